/*
 * Keeps truck drivers' survey answers in one SQLite table, one row per driver, keyed by an
 * auto-assigned id and a unique licence number. The Android helper base class opens the database
 * lazily: the first getWritableDatabase or getReadableDatabase call runs onCreate on a new file,
 * or onUpgrade when DATABASE_VERSION has risen. addUser inserts a driver's answers,
 * getDriverDetails reads back id, name and licence for each row, and updateContact and deleteUser
 * find a row by that id. Two methods count rows. addUser, deleteUser and getCount close the
 * connection afterwards; the others leave it open.
 */
package com.prinotix.truckersclub.dbhelpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinotix.truckersclub.Utils.DriverData;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Contacts table name
    private static final String TABLE_CONTACTS = "driver_licence_details";

    // Contacts Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Each KEY_ string is both a column name in the CREATE TABLE text and a ContentValues key.
     * Changing one only alters the table on new installs; an existing database keeps its old
     * columns until DATABASE_VERSION rises and onUpgrade rebuilds it.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_LICENCE_NUMBER = "licenceNumber";
    private static final String KEY_PHONE_NUMBER = "phoneNumber";
    private static final String KEY_STATE = "state";
    private static final String KEY_DIST = "dist";
    private static final String KEY_VILLAGE = "village";
    private static final String KEY_AGE = "age";
    private static final String KEY_EDUCATION_QUALIFICATION = "educationQualification";
    private static final String KEY_SP_MARR_SELECTION = "spMarrSelection";
    private static final String KEY_AGE_OF_SPOUSE = "ageOfSpouse";
    private static final String KEY_NO_CHILDREN = "noChildren";
    private static final String KEY_AGE_CHILDREN = "ageChildren";
    private static final String KEY_SP_CHILDREN_ATTENDING_SCHOOL = "spChildrenAttendingSchoolSelection";
    private static final String KEY_SP_ACCOMMODATION_SELECTION = "spAccommodationSelection";
    private static final String KEY_SP_WORKING_SPOUSE_SELECTION = "spWorkingSpouseSelection";
    private static final String KEY_SP_OCCUPATION_OD_SPOUSE_SELECTION = "spOccupationOdSpouseSelection";
    private static final String KEY_SP_EDU_OF_SPOUSE_SELECTION = "spEduOfSpouseSelection";
    private static final String KEY_FAMILY_INCOME = "familyIncome";
    private static final String KEY_EXPENSES_PER_MONTH = "expensesPerMonth";
    private static final String KEY_TRUCK_OWNER_SHIP = "truckOwnerShip";
    private static final String KEY_DRIVING_YEARS = "drivingYears";
    private static final String KEY_DAY_WITH_FAMILY = "dayWithFamily";
    private static final String KEY_SP_ALCOHOL_SELECTION = "spInsuranceSelection";
    private static final String KEY_SP_INSURANCE_SELECTION = "spInsuranceSelection";
    private static final String KEY_SP_HEALTH_SELECTION = "spHealthSelection";
    private static final String KEY_SP_FAMILY_INSURANCE_SELECTION = "spFamilyHelSelection";
    private static final String KEY_BANK_ACC_NUMBER = "bankAccNumber";
    private static final String KEY_NOMINEE_NAME = "nomineeName";
    private static final String KEY_NOMINEE_GENDER = "nomineeGender";
    private static final String KEY_NOMINEE_DOB = "nomineeDob";
    private static final String KEY_NOMINEE_RELATIONSHIP = "nomineeRelationship";
    private static final String KEY_ADHAR_NUMBER = "adharNumber";
    private static final String KEY_ALTER_PHONE_NUMBER = "alterPhoneNumber";
    /**
     * Only records the name and version; no file is opened until the first get...Database call.
     */
    public DatabaseHandler(Context context) {
        // The file name is shared through MDbHelperConfig; null selects the default cursor
        // factory.
        super(context, MDbHelperConfig.DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here sets the cursor positions that getDriverDetails reads by index (0 id,
        // 1 name, 2 licenceNumber), so inserting or reordering columns shifts those reads. id is
        // INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out. Every other
        // column is TEXT, so numbers such as age or income are stored and compared as strings.
        // licenceNumber is UNIQUE, so two drivers can never share one.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT, "
                + KEY_LICENCE_NUMBER + " TEXT UNIQUE,"
                + KEY_PHONE_NUMBER + " TEXT,"
                + KEY_STATE + " TEXT,"
                + KEY_DIST + " TEXT,"
                + KEY_VILLAGE + " TEXT,"
                + KEY_AGE + " TEXT,"
                + KEY_EDUCATION_QUALIFICATION + " TEXT,"
                + KEY_SP_MARR_SELECTION + " TEXT,"
                + KEY_AGE_OF_SPOUSE + " TEXT,"
                + KEY_NO_CHILDREN + " TEXT,"
                + KEY_AGE_CHILDREN + " TEXT,"
                + KEY_SP_CHILDREN_ATTENDING_SCHOOL + " TEXT,"
                + KEY_SP_ACCOMMODATION_SELECTION + " TEXT,"
                + KEY_SP_WORKING_SPOUSE_SELECTION + " TEXT,"
                + KEY_SP_OCCUPATION_OD_SPOUSE_SELECTION + " TEXT,"
                + KEY_SP_EDU_OF_SPOUSE_SELECTION + " TEXT,"
                + KEY_FAMILY_INCOME + " TEXT,"
                + KEY_EXPENSES_PER_MONTH + " TEXT,"
                + KEY_TRUCK_OWNER_SHIP + " TEXT,"
                + KEY_DRIVING_YEARS + " TEXT,"
                + KEY_DAY_WITH_FAMILY + " TEXT,"
                + KEY_SP_INSURANCE_SELECTION + " TEXT,"
                + KEY_SP_HEALTH_SELECTION + " TEXT,"
                + KEY_SP_FAMILY_INSURANCE_SELECTION + " TEXT,"
                + KEY_BANK_ACC_NUMBER + " TEXT,"
                + KEY_NOMINEE_NAME + " TEXT,"
                + KEY_NOMINEE_GENDER + " TEXT,"
                + KEY_NOMINEE_DOB + " TEXT,"
                + KEY_NOMINEE_RELATIONSHIP + " TEXT,"
                + KEY_ADHAR_NUMBER + " TEXT "
                +")";

        // Runs only when the database file is first created, so schema edits here never reach a
        // device that already has the table; there only onUpgrade changes it.
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    // Adding new contact
    public void addUser(DriverData driver) throws SQLiteConstraintException {
        // A licence number already in the table breaks the UNIQUE constraint, and insertOrThrow
        // reports that by throwing SQLiteConstraintException.
        SQLiteDatabase db = this.getWritableDatabase();
        // Columns given no value here are stored as NULL: KEY_SP_CHILDREN_ATTENDING_SCHOOL,
        // KEY_SP_FAMILY_INSURANCE_SELECTION and the KEY_NOMINEE_ columns. id is also left out, so
        // SQLite picks it.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, driver.getName());
        values.put(KEY_LICENCE_NUMBER, driver.getLicenceNumber());
        values.put(KEY_PHONE_NUMBER, driver.getPhoneNumber());
        values.put(KEY_STATE, driver.getState());
        values.put(KEY_DIST, driver.getDistrict());
        values.put(KEY_VILLAGE, driver.getVillage());
        values.put(KEY_AGE, driver.getAge());
        values.put(KEY_EDUCATION_QUALIFICATION, driver.getEducationQualification());
        values.put(KEY_SP_MARR_SELECTION, driver.getMaritalStatus());
        values.put(KEY_AGE_OF_SPOUSE, driver.getAgeOfSpouse());
        values.put(KEY_NO_CHILDREN, driver.getNumberOfChildren());
        values.put(KEY_AGE_CHILDREN, driver.getAgeAllChildren());
        values.put(KEY_SP_ACCOMMODATION_SELECTION, driver.getTypeOfAccommodation());
        values.put(KEY_SP_WORKING_SPOUSE_SELECTION, driver.getSpouseWorking());
        values.put(KEY_SP_OCCUPATION_OD_SPOUSE_SELECTION, driver.getOccupationOfSpouse());
        values.put(KEY_SP_EDU_OF_SPOUSE_SELECTION, driver.getQualificationOfSpouse());
        values.put(KEY_FAMILY_INCOME, driver.getFamilyIncome());
        values.put(KEY_EXPENSES_PER_MONTH, driver.getExpensePerMonths());
        values.put(KEY_TRUCK_OWNER_SHIP, driver.getTruckOwnership());
        values.put(KEY_DRIVING_YEARS, driver.getDrivingYears());
        values.put(KEY_DAY_WITH_FAMILY, driver.getDaySpendFamily());
        values.put(KEY_SP_INSURANCE_SELECTION, driver.getInsuredLife());
        values.put(KEY_SP_HEALTH_SELECTION, driver.getHealth());
        values.put(KEY_BANK_ACC_NUMBER, driver.getBankAccountNumber());
        values.put(KEY_ADHAR_NUMBER, driver.getAdharCardNumber());

        // Inserting Row
        db.insertOrThrow(TABLE_CONTACTS, null, values);
        // Closes the connection the helper cached; the next get...Database call reopens it.
        db.close(); // Closing database connection
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);

        // Create tables again
        onCreate(db);
    }

    // Getting All Contacts
    public List<DriverData> getDriverDetails() {
        // Reads every row in table order with no filter; an empty table gives an empty list, not
        // null.
        List<DriverData> contactList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DriverData driver = new DriverData();
                // Only the first three columns are copied, by the positions set in onCreate;
                // getString on the INTEGER id returns its text, so row id 7 arrives as "7".
                driver.setId(cursor.getString(0));
                driver.setName(cursor.getString(1));
                driver.setLicenceNumber(cursor.getString(2));

                // Adding contact to list
                contactList.add(driver);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the database handle stays open.
        cursor.close();

        return contactList;
    }

    // Updating single contact
    public int updateContact(DriverData driver) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Rewrites just the name and licence number of the row whose id matches; every other
        // column keeps its value. The id must be one read back by getDriverDetails. The return
        // value is the number of rows changed: 1 for a known id, 0 for an unknown one.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, driver.getName());
        values.put(KEY_LICENCE_NUMBER, driver.getLicenceNumber());

        // updating row
        return db.update(TABLE_CONTACTS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(driver.getId())});
    }

    // Deletes the given driver's row, matched by id
    public void deleteUser(DriverData contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches by id as text. An id with no row deletes nothing and raises no error, and the
        // count of removed rows is discarded.
        db.delete(TABLE_CONTACTS, KEY_ID + " = ?", new String[]{String.valueOf(contact.getId())});
        db.close();
    }

    // Getting contacts Count
    public int getContactsCount() {
        // Builds a cursor over every row just to read its size; getCount below gets the same
        // number from count(*) without fetching rows.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // The cursor's row count is the table's row count, so 3 stored drivers give 3.
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }


    /**
     * The finally block closes the cursor and the database on every exit: the early return, the
     * fall-through return and any exception from rawQuery.
     */
    public int getCount() {
        Cursor c = null;
        int count = 0;
        SQLiteDatabase database = this.getWritableDatabase();
        try {
            String countQuery = "select count(*) from " + TABLE_CONTACTS;
            c = database.rawQuery(countQuery, null);
            // count(*) always yields exactly one row, so an empty table gives 0 here rather than
            // skipping to the last return.
            if (c.moveToFirst()) {
                count = c.getInt(0);
                return count;
            }
        } finally {
            if (c != null)
                c.close();
            if (database != null)
                database.close();
        }
        // Reached only if moveToFirst returns false, in which case count is still 0.
        return count;
    }

}
