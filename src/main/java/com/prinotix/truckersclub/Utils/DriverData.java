/*
 * Holds one driver's profile as plain text fields, filled and read through getters and setters.
 * Every field is a String, including ones that read as numbers such as age, family income, number
 * of children and driving years, so callers must parse them themselves. No setter checks or
 * converts its value, and null is accepted and returned as is. An object is built either empty or
 * with id, licence number and name, and the remaining fields are filled one by one afterwards.
 */
package com.prinotix.truckersclub.Utils;

public class DriverData {
    /**
     * These three are the only fields the three-argument constructor sets; every other field stays
     * null until its setter is called.
     */
    private String id, licenceNumber, name;
    private String state;
    private String district;
    private String village;
    /**
     * Kept as text, so nothing here ensures it holds digits; a value like "35" must be parsed by
     * the caller before any arithmetic.
     */
    private String age;
    private String alterPhoneNumber;
    private String phoneNumber;

    /**
     * Family details are stored independently: nothing keeps, for example, numberOfChildren in
     * step with ageAllChildren or childrenAttendingSchool.
     */
    private String maritalStatus;
    private String ageAllChildren;
    private String ageOfSpouse;
    private String childrenAttendingSchool;
    private String educationQualification;
    /**
     * Unlike the other fields this one starts with a capital letter; its getter and setter still
     * follow the usual getX/setX pattern.
     */
    private String QualificationOfSpouse;
    private String occupationOfSpouse;
    private String familyIncome;
    private String numberOfChildren;
    private String spouseWorking;

    private String typeOfAccommodation;

    /**
     * Held as String, so any leading zeros in these numbers are kept, which a numeric type would
     * drop.
     */
    private String bankAccountNumber;
    private String adharCardNumber;

    private String familyInsurance;
    private String daySpendFamily;
    private String insuredLife;
    private String takeAlcohol;
    private String truckOwnership;
    private String drivingYears;

    private String health;

    private String expensePerMonths;

    /**
     * Leaves every field null; callers are expected to fill the profile through the setters.
     */
    public DriverData() {
    }

    /**
     * Returns null until setExpensePerMonths has been called, as with every getter here.
     */
    public String getExpensePerMonths() {
        return expensePerMonths;
    }

    public void setExpensePerMonths(String expensePerMonths) {
        this.expensePerMonths = expensePerMonths;
    }

    public String getTruckOwnership() {
        return truckOwnership;
    }

    public void setTruckOwnership(String truckOwnership) {
        this.truckOwnership = truckOwnership;
    }

    public String getDrivingYears() {
        return drivingYears;
    }

    public void setDrivingYears(String drivingYears) {
        this.drivingYears = drivingYears;
    }

    public String getDaySpendFamily() {
        return daySpendFamily;
    }

    public void setDaySpendFamily(String daySpendFamily) {
        this.daySpendFamily = daySpendFamily;
    }

    public String getTakeAlcohol() {
        return takeAlcohol;
    }

    public void setTakeAlcohol(String takeAlcohol) {
        this.takeAlcohol = takeAlcohol;
    }

    public String getInsuredLife() {
        return insuredLife;
    }

    public void setInsuredLife(String insuredLife) {
        this.insuredLife = insuredLife;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getFamilyInsurance() {
        return familyInsurance;
    }

    public void setFamilyInsurance(String familyInsurance) {
        this.familyInsurance = familyInsurance;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getAdharCardNumber() {
        return adharCardNumber;
    }

    public void setAdharCardNumber(String adharCardNumber) {
        this.adharCardNumber = adharCardNumber;
    }

    /**
     * Assigns the three arguments to the matching fields; all other fields remain null.
     */
    public DriverData(String id, String licenceNumber, String name) {
        this.licenceNumber = licenceNumber;
        this.name = name;
        this.id = id;
    }

    public String getQualificationOfSpouse() {
        return QualificationOfSpouse;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment below writes the field without needing "this.".
     */
    public void setQualificationOfSpouse(String qualificationOfSpouse) {
        QualificationOfSpouse = qualificationOfSpouse;
    }

    public String getFamilyIncome() {
        return familyIncome;
    }

    public void setFamilyIncome(String familyIncome) {
        this.familyIncome = familyIncome;
    }

    public String getOccupationOfSpouse() {
        return occupationOfSpouse;
    }

    public void setOccupationOfSpouse(String occupationOfSpouse) {
        this.occupationOfSpouse = occupationOfSpouse;
    }

    public String getTypeOfAccommodation() {
        return typeOfAccommodation;
    }

    public void setTypeOfAccommodation(String typeOfAccommodation) {
        this.typeOfAccommodation = typeOfAccommodation;
    }

    public String getSpouseWorking() {
        return spouseWorking;
    }

    public void setSpouseWorking(String spouseWorking) {
        this.spouseWorking = spouseWorking;
    }

    /**
     * Takes the count as text; "0", "" or null are all stored unchanged.
     */
    public void setNumberOfChildren(String numberOfChildren) {
        this.numberOfChildren = numberOfChildren;
    }

    public String getNumberOfChildren() {
        return numberOfChildren;
    }

    public void setAgeAllChildren(String ageAllChildren) {
        this.ageAllChildren = ageAllChildren;
    }

    public String getAgeAllChildren() {
        return ageAllChildren;
    }

    public void setChildrenAttendingSchool(String childrenAttendingSchool) {
        this.childrenAttendingSchool = childrenAttendingSchool;
    }

    public String getChildrenAttendingSchool() {
        return childrenAttendingSchool;
    }

    public void setAgeOfSpouse(String ageOfSpouse) {
        this.ageOfSpouse = ageOfSpouse;
    }

    public String getAgeOfSpouse() {
        return ageOfSpouse;
    }

    public void setEducationQualification(String educationQualification) {
        this.educationQualification = educationQualification;
    }

    public String getEducationQualification() {
        return educationQualification;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getVillage() {
        return village;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setAlterPhoneNumber(String alterPhoneNumber) {
        this.alterPhoneNumber = alterPhoneNumber;
    }

    public String getAlterPhoneNumber() {
        return alterPhoneNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * The id is text and can be replaced at any time, including after construction with the
     * three-argument constructor.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLicenceNumber(String licenceNumber) {
        this.licenceNumber = licenceNumber;
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }


}
