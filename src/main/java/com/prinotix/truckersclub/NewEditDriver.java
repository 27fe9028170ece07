/*
 * Loads one driver record from the driver_licence_details table, using the "id" string passed in
 * the Intent extras, and shows it in a long form of text fields and spinners. It validates the
 * edits and writes them back to the same row. Each spinner listener copies the chosen item's text
 * into a matching String field. Some listeners also hide dependent sections and reset their
 * inputs. The submit button runs the validators in a fixed order and stops at the first failure.
 * Only when all of them pass does goForUpdate collect the field texts and those String fields into
 * ContentValues. It then updates the row and closes the screen. The adapters must be attached
 * before asignFormValue runs, because it turns stored text back into spinner positions through
 * them.
 */
package com.prinotix.truckersclub;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotix.truckersclub.DbHelper.DbBase;
import com.prinotix.truckersclub.DbHelper.DbConfig;
import com.prinotix.truckersclub.Models.DialogModel;
import com.prinotix.truckersclub.Utils.AadharCardValidation;
import com.prinotix.truckersclub.Utils.AppUtils;
import com.prinotix.truckersclub.Utils.DriverData;
import com.prinotix.truckersclub.dbhelpers.DatabaseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Edit screen for a single driver row; the row key arrives as the "id" extra and is kept in the id
 * field for both loading and saving.
 */
public class NewEditDriver extends BaseActivity {

    private DatabaseHandler db;
    /**
     * This Activity itself, used as the Context for the date picker, the state popup and the
     * DbBase calls, and finished after a save.
     */
    private Activity context;
    private ScrollView scrollView;
    /**
     * Wrappers around the text fields; a validator calls setErrorEnabled(false) on its wrapper
     * when the field passes, and focusOnView scrolls to some of them when a check fails.
     */
    private TextInputLayout inputLayoutName, inputLayoutLicence, input_layout_phone, input_layout_alternate_phone,
            input_layout_permanent_residence_state, input_layout_permanent_residence_dist,
            inputLayout_income, inputLayout_expense,
            input_layout_daywithfamily, inputLayoutNomineeName, input_layout_age, input_layout_age_of_spouse,
            input_layout_permanent_residence_village, input_layout_txt_driving_experience, input_layout_bank_acc_number, input_layout_adher_number;
    /**
     * Labels above the spinners; when a spinner check fails, focusOnView scrolls to the label
     * rather than to the spinner.
     */
    TextView input_layout_education, input_layout_marrage, input_layout_accommodation, input_layout_alcohol, input_layout_insurance_details,
            input_layout_health, input_layout_family_insurance, input_layout_truck_ownership, input_layout_nominee_gender, input_layout_nominee_relationship;
    /**
     * Option lists loaded from string-array resources in commonInitialization; the listeners and
     * validators compare against their literal texts such as "Select", "No" and "Single", so those
     * entries must stay spelled exactly that way.
     */
    private String[] marriageArray;
    private String[] yesnoArray;
    private String[] spouseOccupationArray;
    private String[] spouseEduQualArray;
    private String[] accommodationArray;
    private String[] truckOwnerShipArray;
    private String[] relationshipArray;
    private String[] genderArray;
    /**
     * Each spinner reports its selection through a listener set in onCreate into one of the String
     * fields declared below.
     */
    Spinner spMarrSelection, spChildschoolSelection, spAccommodationSelection, spInsuranceSelection,
            spFamilyInsuranceSelection, spHealthSelection, spAlcoholSelection,
            spWorkingSpouseSelection, spTruckOwnerShip,
            spOccupationOdSpouseSelection, spEduOfSpouseSelection, spEducationQualificationSelction,
            spNomineeRelationshop, spNomineeGender;
    /**
     * One adapter per spinner; asignFormValue calls getPosition on the adapter attached to each
     * spinner, so the pairing here must not change. dataAdapter2, 4, 7, 8, 9 and 10 all wrap the
     * same yes/no array.
     */
    ArrayAdapter<String> dataAdapter, dataAdapter2, dataAdapter3, dataAdapter4, dataAdapter5,
            dataAdapter6, dataAdapter7, dataAdapter8, dataAdapter9, dataAdapter10, dataAdapter11, dataAdapter12, dataAdapter13
            , dataAdapter14;
    /**
     * Current spinner texts, written only by the onItemSelected listeners and read by the
     * validators and goForUpdate; they stay null until the matching listener first fires.
     */
    String marrSelection, stringEducationQualification, stringDayWithFamily, childschoolSelection,
            accommodationSelection, workingSpouseSelection, occupationOdSpouseSelection,
            eduOfSpouseSelection, insuranceSelection, alcoholSelection, healthSelection, familyInsuranceSelection,
            stringTruckOwnerShip, stringNomineeRelationship, stringNomineeGender;
    private EditText name, phoneNumber, alterPhoneNumber, state, dist, village, age,
            ageOfSpouse, noChildren, ageOfEldestChildren, drivingExperience, licenceNumber,
            expensesPerMonth, dayWithFamily, bankAccNumber, adharNumber, familyIncome, et_nominee_name, et_nomineeDob;
    /**
     * Last whole number parsed from dayWithFamily by its TextWatcher; validateDayspendwithfamili
     * compares it against 366.
     */
    int day;
    private Button btnSubmit;
    /**
     * Names of every row in the state table, in query order, offered by the popup opened from the
     * state field.
     */
    private String[] allState;
    private ArrayList<HashMap<String, String>> stateData;
    /**
     * Value of the "id" extra, pasted as-is into the "mid = " conditions for both the read and the
     * update, so it must be the numeric text of an existing row.
     */
    String id;
    private ProgressDialog pDialog;
    LinearLayout familyLayout, spouse_layout, spouse_occupation_layout, insurance_layout, children_layout;
    private List<DriverData> driverList = new ArrayList<DriverData>();
    List<String> marriage = new ArrayList<String>();


    /**
     * Binds every view and loads the resource arrays; it uses findViewById, so it must run after
     * the layout has been inflated in onCreate.
     */
    private void commonInitialization() {
        context = this;
        db = new DatabaseHandler(this);
        pDialog = new ProgressDialog(this, -1);
        marriageArray = getResources().getStringArray(R.array.sp_maratail_status);
        yesnoArray = getResources().getStringArray(R.array.sp_yes_no);
        truckOwnerShipArray = getResources().getStringArray(R.array.sp_truck_ownership);
        accommodationArray = getResources().getStringArray(R.array.sp_accommodation);
        spouseOccupationArray = getResources().getStringArray(R.array.sp_spouse_occupation);
        spouseEduQualArray = getResources().getStringArray(R.array.sp_edu_qual);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        familyLayout = (LinearLayout) findViewById(R.id.family_layout);
        spouse_layout = (LinearLayout) findViewById(R.id.spouse_layout);
        insurance_layout = (LinearLayout) findViewById(R.id.insurance_layout);
        children_layout = (LinearLayout) findViewById(R.id.children_layout);

        genderArray = getResources().getStringArray(R.array.sp_nominee_gender);
        relationshipArray = getResources().getStringArray(R.array.sp_nominee_relationship);

        spNomineeGender = (Spinner) findViewById(R.id.nominee_gender_Selction);
        spNomineeRelationshop = (Spinner) findViewById(R.id.nominee_relationship);
        et_nominee_name = (EditText) findViewById(R.id.nominee_name);
        et_nomineeDob = (EditText) findViewById(R.id.nominee_dob);

        inputLayoutNomineeName = (TextInputLayout) findViewById(R.id.input_layout_nominee_name);
        input_layout_nominee_gender = (TextView) findViewById(R.id.tv_nominee_gender);
        input_layout_nominee_relationship = (TextView) findViewById(R.id.tv_nomineeRelationship);

        spouse_occupation_layout = (LinearLayout) findViewById(R.id.spouse_occupation_layout);
        name = (EditText) findViewById(R.id.name);
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        alterPhoneNumber = (EditText) findViewById(R.id.phoneNumber2);
        state = (EditText) findViewById(R.id.state);
        dist = (EditText) findViewById(R.id.dist);
        village = (EditText) findViewById(R.id.village);
        age = (EditText) findViewById(R.id.age);

        spEducationQualificationSelction = (Spinner) findViewById(R.id.spEducationQualificationSelction);
        spMarrSelection = (Spinner) findViewById(R.id.spMarrSelction);
        ageOfSpouse = (EditText) findViewById(R.id.ageOfSpouse);
        noChildren = (EditText) findViewById(R.id.noChildren);
        ageOfEldestChildren = (EditText) findViewById(R.id.ageChildren);
        spChildschoolSelection = (Spinner) findViewById(R.id.spChildschoolSelction);
        spAccommodationSelection = (Spinner) findViewById(R.id.spAccomadationSelction);
        spWorkingSpouseSelection = (Spinner) findViewById(R.id.spWorkingSpouseSelection);
        spOccupationOdSpouseSelection = (Spinner) findViewById(R.id.spOccupationOdSpouseSelection);
        spEduOfSpouseSelection = (Spinner) findViewById(R.id.spEduDfSpouseSelction);
        familyIncome = (EditText) findViewById(R.id.familyIncome);
        expensesPerMonth = (EditText) findViewById(R.id.expensesPerMonth);

        spTruckOwnerShip = (Spinner) findViewById(R.id.spTruckOwnerShip);
        drivingExperience = (EditText) findViewById(R.id.drivingExperience);
        dayWithFamily = (EditText) findViewById(R.id.dayWithFamily);
        spAlcoholSelection = (Spinner) findViewById(R.id.spAlcoholSelection);
        spHealthSelection = (Spinner) findViewById(R.id.spHealthSelection);
        spFamilyInsuranceSelection = (Spinner) findViewById(R.id.spFamilyInsuranceSelection);
        spInsuranceSelection = (Spinner) findViewById(R.id.spInsuranceSelection);
        bankAccNumber = (EditText) findViewById(R.id.bankAccNumber);
        adharNumber = (EditText) findViewById(R.id.adharNumber);
        licenceNumber = (EditText) findViewById(R.id.licenceNumber);
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputLayoutLicence = (TextInputLayout) findViewById(R.id.inputLayoutLicence);
        input_layout_phone = (TextInputLayout) findViewById(R.id.input_layout_phone);
        input_layout_alternate_phone = (TextInputLayout) findViewById(R.id.input_layout_alternate_phone);
        input_layout_permanent_residence_state = (TextInputLayout) findViewById(R.id.input_layout_permanent_residence_state);
        input_layout_permanent_residence_dist = (TextInputLayout) findViewById(R.id.input_layout_permanent_residence_dist);
        input_layout_permanent_residence_village = (TextInputLayout) findViewById(R.id.input_layout_permanent_residence_village);
        inputLayout_income = (TextInputLayout) findViewById(R.id.input_layout_income);
        inputLayout_expense = (TextInputLayout) findViewById(R.id.input_text_layout_expense);
        input_layout_daywithfamily = (TextInputLayout) findViewById(R.id.input_layout_daywithfamily);
        input_layout_age = (TextInputLayout) findViewById(R.id.input_layout_age);
        input_layout_education = (TextView) findViewById(R.id.input_layout_education);
        input_layout_marrage = (TextView) findViewById(R.id.input_layout_marrage);
        input_layout_accommodation = (TextView) findViewById(R.id.input_layout_accommodation);
        input_layout_truck_ownership = (TextView) findViewById(R.id.input_layout_truck_ownership);
        input_layout_txt_driving_experience = (TextInputLayout) findViewById(R.id.input_layout_txt_driving_experience);
        input_layout_alcohol = (TextView) findViewById(R.id.input_layout_alcohol);
        input_layout_insurance_details = (TextView) findViewById(R.id.input_layout_insurance_details);
        input_layout_health = (TextView) findViewById(R.id.input_layout_health);
        input_layout_family_insurance = (TextView) findViewById(R.id.input_layout_family_insurance);
        input_layout_bank_acc_number = (TextInputLayout) findViewById(R.id.input_layout_bank_acc_number);
        input_layout_adher_number = (TextInputLayout) findViewById(R.id.input_layout_adher_number);
        input_layout_age_of_spouse = (TextInputLayout) findViewById(R.id.input_layout_age_of_spouse);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commonInitialization comes after this line so that its findViewById lookups find the
        // views of this layout.
        inflateView(R.layout.new_activity_edit);
        commonInitialization();
        // Reads all rows of the state table as a list of column maps. Each row's "name" value is
        // then copied into allState in the same order. An empty table gives a zero-length array.
        stateData = (ArrayList) new DbBase().getAll(getBaseContext(), "state", "", DbConfig.getDataReturnTypeArrayList);
        allState = new String[stateData.size()];
        for (int i = 0; i < stateData.size(); i++) {
            allState[i] = stateData.get(i).get("name").toString();
        }
        // Wires the state field to the selection popup; allState must already be filled at this
        // point.
        setStateListener();

        // The Activity must be started with an extras bundle; getExtras() returns null otherwise
        // and this call would throw.
        id = getIntent().getExtras().getString("id");

        // Marital status adapter; its texts drive the family and spouse visibility rules in the
        // listener set further down.
        dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, marriageArray);

        // Drop down style will be listview with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spMarrSelection.setAdapter(dataAdapter);

        // The yes/no list is wrapped in a separate adapter for each spinner, so each spinner keeps
        // its own adapter even though the items are the same.
        dataAdapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);

        // Drop down style will be listview with radio button
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spChildschoolSelection.setAdapter(dataAdapter2);


        dataAdapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, accommodationArray);

        // Drop down style will be listview with radio button
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spAccommodationSelection.setAdapter(dataAdapter3);

        dataAdapter4 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);

        // Drop down style will be listview with radio button
        dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spWorkingSpouseSelection.setAdapter(dataAdapter4);

        dataAdapter5 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spouseOccupationArray);

        // Drop down style will be listview with radio button
        dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spOccupationOdSpouseSelection.setAdapter(dataAdapter5);

        dataAdapter6 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spouseEduQualArray);

        // Drop down style will be listview with radio button
        dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spEduOfSpouseSelection.setAdapter(dataAdapter6);

        dataAdapter7 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);

        // Drop down style will be listview with radio button
        dataAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spInsuranceSelection.setAdapter(dataAdapter7);

        dataAdapter8 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);

        // Drop down style will be listview with radio button
        dataAdapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spHealthSelection.setAdapter(dataAdapter8);

        dataAdapter9 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);

        // Drop down style will be listview with radio button
        dataAdapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spFamilyInsuranceSelection.setAdapter(dataAdapter9);

        dataAdapter10 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);

        // Drop down style will be listview with radio button
        dataAdapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spAlcoholSelection.setAdapter(dataAdapter10);

        // The driver's own education spinner reuses the spouse education list, so both spinners
        // offer identical choices and store identical texts.
        dataAdapter11 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spouseEduQualArray);

        // Drop down style will be listview with radio button
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spEducationQualificationSelction.setAdapter(dataAdapter11);

        // Truck ownership adapter; validateTruckOwnerShip rejects its "Select" entry.
        dataAdapter12 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, truckOwnerShipArray);

        // Drop down style will be listview with radio button
        dataAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spTruckOwnerShip.setAdapter(dataAdapter12);

        // setting gender to the spinner
        dataAdapter13 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, genderArray);

        // Drop down style will be listview with radio button
        dataAdapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spNomineeGender.setAdapter(dataAdapter13);

        // Nominee relationship adapter; it is the last adapter attached, so asignFormValue can
        // safely run after it.
        dataAdapter14 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, relationshipArray);

        // Drop down style will be listview with radio button
        dataAdapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spNomineeRelationshop.setAdapter(dataAdapter14);

        // Fills the form from the database now that every adapter is attached; getPosition on an
        // adapter that is not yet attached would throw. onStart repeats this load, so the form is
        // filled twice on first launch.
        asignFormValue(id);

        // Tapping the nominee date field opens a picker that starts on today's date and writes the
        // chosen date back into the field.
        et_nomineeDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based
                                String enteredDate = view.getDayOfMonth() + "/" + (view.getMonth() + 1) + "/" + view.getYear();
                                // The text has no zero padding and the month is shifted from
                                // zero-based: picking 5 March 1990 gives month index 2, so the
                                // result is "5/3/1990". validateNomineeDOB only checks that this
                                // text is present.
                                et_nomineeDob.setText(enteredDate);
                            }
                        }, mYear, mMonth, mDay);

                datePickerDialog.show();
            }
        });

        // Keeps the day field in step with the text so the validator can compare a number instead
        // of parsing again.
        dayWithFamily.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field leaves day at its previous number; validateDayspendwithfamili
                // catches the empty text on its own. parseInt throws on text that is not an int,
                // such as a value above 2147483647.
                if (editable.length() != 0) {
                    day = Integer.parseInt(editable.toString());
                }

            }
        });

        // Shows or hides the eldest-child block depending on the children count.
        noChildren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only the exact text "0" hides the block. "00", an empty field or any other
                // number keeps it visible. Hiding also clears the eldest child age and puts the
                // school spinner back to index 0, so stale values are not saved.
                if (s.toString().equals("0")) {
                    children_layout.setVisibility(View.GONE);
                    ageOfEldestChildren.setText("");
                    spChildschoolSelection.setSelection(0);
                } else {
                    children_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Marital choice drives three layouts: the whole family block, the spouse block inside it,
        // and the spouse age field.
        spMarrSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting married option
                marrSelection = parent.getItemAtPosition(position).toString();
                // The texts "Single", "Widower" and "Divorced" must match the resource entries
                // exactly. "Single" hides the whole family block and blanks the spouse and
                // children inputs, so goForUpdate saves empty values for them. Spinners go back to
                // index 0.
                if (marrSelection.equals("Single")) {
                    familyLayout.setVisibility(View.GONE);
                    ageOfSpouse.setText("");
                    noChildren.setText("");
                    ageOfEldestChildren.setText("");
                    spChildschoolSelection.setSelection(0);
                    spChildschoolSelection.setSelection(0);
                    spOccupationOdSpouseSelection.setSelection(0);
                    spWorkingSpouseSelection.setSelection(0);
                    spEduOfSpouseSelection.setSelection(0);

                } else if (marrSelection.equals("Widower") || marrSelection.equals("Divorced")) {
                    // Widowers and divorcees keep the children part of the family block but lose
                    // the spouse part. The spouse age field and its wrapper are hidden on their
                    // own, and the spouse inputs are reset.
                    spouse_layout.setVisibility(View.GONE);
                    ageOfSpouse.setText("");
                    spOccupationOdSpouseSelection.setSelection(0);
                    spWorkingSpouseSelection.setSelection(0);
                    spEduOfSpouseSelection.setSelection(0);
                    input_layout_age_of_spouse.setVisibility(View.GONE);
                    ageOfSpouse.setVisibility(View.GONE);
                    familyLayout.setVisibility(View.VISIBLE);
                } else {
                    // Any other text, including "Select", shows the family block, the spouse block
                    // and the spouse age field again, undoing the hiding done by the two branches
                    // above.
                    familyLayout.setVisibility(View.VISIBLE);
                    spouse_layout.setVisibility(View.VISIBLE);
                    ageOfSpouse.setVisibility(View.VISIBLE);
                    input_layout_age_of_spouse.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Like the other plain listeners below, this one only records the chosen text; the
        // matching validator later rejects the "Select" entry.
        spEducationQualificationSelction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringEducationQualification = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spTruckOwnerShip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringTruckOwnerShip = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spChildschoolSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                childschoolSelection = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spAccommodationSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                accommodationSelection = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Answering "No" resets the spouse occupation spinner to index 0 and hides its layout. The
        // occupation listener then records the text at index 0, and that text is what gets saved.
        spWorkingSpouseSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                workingSpouseSelection = parent.getItemAtPosition(position).toString();
                if (workingSpouseSelection.equals("No")) {
                    spOccupationOdSpouseSelection.setSelection(0);
                    spouse_occupation_layout.setVisibility(View.GONE);

                } else {
                    spouse_occupation_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spOccupationOdSpouseSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                occupationOdSpouseSelection = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spEduOfSpouseSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                eduOfSpouseSelection = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Answering "No" hides the insurance details and resets health and family insurance to
        // index 0. validateHealth and validateFamilyInsurance skip their checks when this text is
        // "No", so the reset values do not block a submit.
        spInsuranceSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                insuranceSelection = parent.getItemAtPosition(position).toString();
                if (insuranceSelection.equals("No")) {
                    insurance_layout.setVisibility(View.GONE);
                    spHealthSelection.setSelection(0);
                    spFamilyInsuranceSelection.setSelection(0);
                } else {
                    insurance_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spHealthSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                healthSelection = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spFamilyInsuranceSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                familyInsuranceSelection = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spAlcoholSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                alcoholSelection = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // spinner on selecting option for nominee gender
        spNomineeGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringNomineeGender = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // spinner on selecting option for nominee relationship
        spNomineeRelationshop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringNomineeRelationship = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Validation and save run only from this button.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stringDayWithFamily = dayWithFamily.getText().toString();
                if (stringDayWithFamily.equals("")) {
                    stringDayWithFamily = "0";
                }
                // Each validator shows its own snackbar and scrolls to its field on failure, and
                // the first failure returns at once. Only one message therefore appears, and the
                // fields are checked in the order written here, not in the order they appear on
                // the screen.
                if (!validateName()) {
                    return;
                }
                if (!validatePhoneNumber()) {
                    return;
                }
                if (!validateAlternatePhoneNumber()) {
                    return;
                }
                if (!validateState()) {
                    return;
                }
                if (!validateDist()) {
                    return;
                }

                if (!validateAge()) {
                    return;
                }
                if (!validateEducationQualification()) {
                    return;
                }

                if (!validateMarrSelection()) {
                    return;
                }
                if (!validateaccommodation()) {
                    return;
                }

                if (!validateincomeperMonths()) {
                    return;
                }

                if (!validateexpenseMonths()) {
                    return;
                }

                if (!validateNomineeName()) {
                    return;
                }

                if (!validateNomineeGender()) {
                    return;
                }

                if (!validateNomineeDOB()) {
                    return;
                }

                if (!validateNomineeRelationship()) {
                    return;
                }

                if (!validateTruckOwnerShip()) {
                    return;
                }

                if (!validateDrivingExperience()) {
                    return;
                }
                if (!validateDayspendwithfamili()) {
                    return;
                }
                if (!validateTakeAlcohol()) {
                    return;
                }
                if (!validateInsurance()) {
                    return;
                }
                if (!validateHealth()) {
                    return;
                }
                if (!validateFamilyInsurance()) {
                    return;
                }

                if (!validateAdherNumber()) {
                    return;
                }

                if (!validateBankAccountNumber()) {
                    return;
                }
                if (!validateLicence()) {
                    return;
                }


                // Reached only after every check above has returned true.
                goForUpdate();
            }
        });


    }

    // Update the form details and saved in database
    private void goForUpdate() {
        // The keys must match the ones read back in asignFormValue; for example "spMarrSelection"
        // is written here and read there, so the saved row fills the same widgets on the next
        // load. Text fields are stored untrimmed. Spinners are stored as their displayed text, not
        // their index, so renaming a resource entry makes getPosition return -1 for older rows.
        ContentValues cv = new ContentValues();
        cv.put("name", name.getText().toString());
        cv.put("licenceNumber", licenceNumber.getText().toString());
        cv.put("phoneNumber", phoneNumber.getText().toString());
        cv.put("alterPhoneNumber", alterPhoneNumber.getText().toString());
        cv.put("state", state.getText().toString());
        cv.put("dist", dist.getText().toString());
        cv.put("village", village.getText().toString());
        cv.put("age", age.getText().toString());
        cv.put("educationQualification", stringEducationQualification);
        cv.put("spMarrSelection", marrSelection);
        cv.put("ageOfSpouse", ageOfSpouse.getText().toString());
        cv.put("noChildren", noChildren.getText().toString());
        cv.put("ageOfEldestChildren", ageOfEldestChildren.getText().toString());
        cv.put("spChildrenAttendingSchoolSelection", childschoolSelection);
        cv.put("spAccommodationSelection", accommodationSelection);
        cv.put("spWorkingSpouseSelection", workingSpouseSelection);
        cv.put("spOccupationOdSpouseSelection", occupationOdSpouseSelection);
        cv.put("spEduOfSpouseSelection", eduOfSpouseSelection);
        cv.put("familyIncome", familyIncome.getText().toString());
        cv.put("expensesPerMonth", expensesPerMonth.getText().toString());
        cv.put("truckOwnerShip", stringTruckOwnerShip);
        cv.put("drivingExperience", drivingExperience.getText().toString());
        cv.put("dayWithFamily", dayWithFamily.getText().toString());
        cv.put("spAlcoholSelection", alcoholSelection);
        cv.put("spInsuranceSelection", insuranceSelection);
        cv.put("spHealthSelection", healthSelection);
        cv.put("spFamilyInsuranceSelection", familyInsuranceSelection);
        cv.put("bankAccNumber", bankAccNumber.getText().toString());
        cv.put("adharNumber", adharNumber.getText().toString());
        cv.put("nomineeName", et_nominee_name.getText().toString());
        cv.put("nomineeGender", stringNomineeGender);
        cv.put("nomineeDob", et_nomineeDob.getText().toString());
        cv.put("nomineeRelationship", stringNomineeRelationship);


        // Closes the screen right after the update, so the user returns to the previous Activity.
        updateTable(cv, id);
        context.finish();


    }

    private void updateTable(ContentValues cv, String id) {
        // The toast is shown before the update call is made.
        Toast.makeText(getApplicationContext(), "Successfully Save Details!", Toast.LENGTH_SHORT).show();

        // Builds the condition from id, so an id of "7" gives "mid = 7"; this matches only if id
        // is the numeric text of that column.
        new DbBase().update(context, "driver_licence_details", cv, "mid = " + id);
    }

    private void setStateListener() {

        // A click on the state field builds a DialogModel with the field and the list of state
        // names and shows its popup.
        state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogModel dm = new DialogModel(context, state, allState);
                dm.getStatePopup();
            }
        });
    }

    private boolean validateName() {
        // Text validators that start from false pass only when the trimmed text is not empty. A
        // passing field has its wrapper error cleared.
        boolean flag = false;
        if (name.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(phoneNumber,getString(R.string.txt_name_validate));
            focusOnView(name);
        } else {
            inputLayoutName.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private final void focusOnView(final View view) {
        // The scroll is posted to the ScrollView's queue so it runs after any layout already
        // pending. getTop() is measured from the view's direct parent, so for a field nested
        // inside an inner layout, the scroll offset is its position within that layout.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, view.getTop());
                // The soft keyboard is hidden only if the view actually took focus.
                if (view.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        });
    }

    private boolean validateEducationQualification() {
        // The text "Select" stands for no choice; any other entry passes.
        if (stringEducationQualification.equals("Select")) {
            AppUtils.showMessageSnackbar(spEducationQualificationSelction, getString(R.string.txt_education_validate));
            focusOnView(input_layout_education);
            return false;
        }
        return true;
    }

    private boolean validateBankAccountNumber() {
        // The account number is optional: empty or all-space text passes. Otherwise the raw text,
        // spaces included, must be exactly 10 characters long, so "123456789" with 9 characters
        // fails.
        boolean flag = true;
        if (!bankAccNumber.getText().toString().trim().isEmpty()) {
            if (bankAccNumber.getText().length() != 10) {
                AppUtils.showMessageSnackbar(bankAccNumber,"Enter 10 Digit PAN number");
                focusOnView(input_layout_bank_acc_number);
                flag = false;
            } else {
                input_layout_bank_acc_number.setErrorEnabled(false);
            }
        }
        return flag;
    }

    private boolean validateAdherNumber() {
        boolean flag = true;

        // The regex needs exactly twelve digits. It is compiled and matched on every call, before
        // the emptiness check.
        Pattern aadharPattern = Pattern.compile("\\d{12}");
        boolean isValidAadhar = aadharPattern.matcher(adharNumber.getText().toString()).matches();

        // Empty passes. A length other than 12 fails. A 12-character value must also be all digits
        // and pass AadharCardValidation.validateVerhoeff; "12345678901a" fails the regex. Both
        // failures show the same message.
        if (!adharNumber.getText().toString().trim().isEmpty()) {
            if (adharNumber.getText().length() != 12) {
                AppUtils.showMessageSnackbar(adharNumber,getString(R.string.txt_val_valid_adher_number));
                focusOnView(input_layout_adher_number);
                flag = false;
            } else if (!isValidAadhar || !AadharCardValidation.validateVerhoeff(adharNumber.getText().toString())) {
                AppUtils.showMessageSnackbar(adharNumber,getString(R.string.txt_val_valid_adher_number));
                focusOnView(input_layout_adher_number);
                flag = false;
            } else {
                input_layout_adher_number.setErrorEnabled(false);
            }
        }
        return flag;
    }

    private boolean validateDayspendwithfamili() {
        // Fails on empty text, then on day above 366, so 366 passes and 367 fails. day comes from
        // the TextWatcher, not from the text read here.
        boolean flag = false;
        if (dayWithFamily.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(dayWithFamily,getString(R.string.txt_val_day_withfamily2));
            focusOnView(dayWithFamily);
        } else if (day > 366) {
            AppUtils.showMessageSnackbar(dayWithFamily,getString(R.string.txt_val_day_withfamily));
            focusOnView(dayWithFamily);
        } else {
            input_layout_daywithfamily.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateTruckOwnerShip() {
        // Throws if the truck ownership listener has not fired yet, because the field would still
        // be null.
        if (stringTruckOwnerShip.equals("Select")) {
            AppUtils.showMessageSnackbar(spTruckOwnerShip, getString(R.string.txt_val_truck_ownership));
            focusOnView(input_layout_truck_ownership);
            return false;
        }
        return true;
    }

    private boolean validateDrivingExperience() {
        // Only presence is checked; any non-blank text is accepted as driving experience.
        boolean flag = false;
        if (drivingExperience.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(drivingExperience,getString(R.string.txt_val_driving_experience));
            focusOnView(drivingExperience);
        } else {
            input_layout_txt_driving_experience.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateTakeAlcohol() {
        // The alcohol answer must be something other than "Select".
        if (alcoholSelection.equals("Select")) {
            AppUtils.showMessageSnackbar(spAlcoholSelection, getString(R.string.txt_val_alcohol));
            focusOnView(input_layout_alcohol);
            return false;
        }
        return true;
    }

    private boolean validateInsurance() {
        // Runs before validateHealth and validateFamilyInsurance, so by the time they run,
        // "Select" has already been rejected here.
        if (insuranceSelection.equals("Select")) {
            AppUtils.showMessageSnackbar(spInsuranceSelection, getString(R.string.txt_val_insurance_life));
            focusOnView(input_layout_insurance_details);
            return false;
        }
        return true;
    }

    private boolean validateFamilyInsurance() {
        // The family insurance answer is required only when the life insurance answer is not "No".
        if (!insuranceSelection.equals("No")) {
            if (familyInsuranceSelection.equals("Select")) {
                AppUtils.showMessageSnackbar(spFamilyInsuranceSelection, getString(R.string.txt_val_family_insurance));
                focusOnView(input_layout_family_insurance);
                return false;
            }
        }
        return true;
    }

    private boolean validateHealth() {
        // Same rule as family insurance: the health answer is required unless life insurance is
        // "No".
        if (!insuranceSelection.equals("No")) {
            if (healthSelection.equals("Select")) {
                AppUtils.showMessageSnackbar(spHealthSelection, getString(R.string.txt_val_health));
                focusOnView(input_layout_health);
                return false;
            }
        }
        return true;
    }

    private boolean validateMarrSelection() {
        // Rejects only "Select"; the visibility rules above handle the other marital texts.
        if (marrSelection.equals("Select")) {
            AppUtils.showMessageSnackbar(spMarrSelection, getString(R.string.txt_marital_validate));
            focusOnView(input_layout_marrage);
            return false;
        }
        return true;
    }

    private boolean validateAgeOfSpouse() {
        boolean flag = false;
        if (ageOfSpouse.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(ageOfSpouse,getString(R.string.txt_licence_validate));
            focusOnView(ageOfSpouse);
        } else {
            inputLayoutLicence.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateDist() {
        // The district is required; only presence is checked.
        boolean flag = false;
        if (dist.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(dist,getString(R.string.txt_dist_validate));
            focusOnView(dist);
        } else {
            input_layout_permanent_residence_dist.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateAge() {
        // Starts from true and flips to false on empty text, which gives the same result as the
        // validators that start from false.
        boolean flag = true;
        if (age.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(age,getString(R.string.txt_age_validate));
            focusOnView(age);
            flag = false;
        } else {
            input_layout_age.setErrorEnabled(false);
        }
        return flag;
    }

    private boolean validateVillage() {
        // Requires non-blank village text, in the same style as the district check.
        boolean flag = false;
        if (village.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(village,getString(R.string.txt_village_validate));
            focusOnView(village);
        } else {
            input_layout_permanent_residence_village.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateLicence() {
        // The licence number needs only non-blank text; no format is checked. This is the last
        // check before saving.
        boolean flag = false;
        if (licenceNumber.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(licenceNumber,getString(R.string.txt_licence_validate));
            focusOnView(licenceNumber);
        } else {
            inputLayoutLicence.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateState() {
        // The state text is usually set through the popup, but only its non-blank presence is
        // tested here.
        boolean flag = false;
        if (state.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(state,getString(R.string.txt_state_validate));
            focusOnView(state);
        } else {
            input_layout_permanent_residence_state.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validatePhoneNumber() {
        // Fails when blank or when the raw length is not 10, with the same message in both cases;
        // " 123456789" passes because its length counts the leading space.
        boolean flag = false;
        if (phoneNumber.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(phoneNumber,getString(R.string.txt_phone_no_validate));
            focusOnView(phoneNumber);
        } else if (phoneNumber.getText().length() != 10) {
            AppUtils.showMessageSnackbar(phoneNumber,getString(R.string.txt_phone_no_validate));
            focusOnView(phoneNumber);
        } else {
            input_layout_phone.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateAlternatePhoneNumber() {
        // Optional: blank text passes. Any other value must be exactly 10 characters, like the
        // main number. The snackbar is anchored on the main phone field, but the scroll goes to
        // this one.
        boolean flag = true;
        if (!alterPhoneNumber.getText().toString().trim().isEmpty()) {
            if (alterPhoneNumber.getText().length() != 10) {
                AppUtils.showMessageSnackbar(phoneNumber,getString(R.string.txt_phone_no_validate));
                focusOnView(alterPhoneNumber);
                flag = false;
            } else {
                input_layout_alternate_phone.setErrorEnabled(false);
            }
        }
        return flag;
    }

    private boolean validateaccommodation() {
        // The accommodation choice must not be "Select".
        if (accommodationSelection.equals("Select")) {
            AppUtils.showMessageSnackbar(spAccommodationSelection, getString(R.string.txt_acommodation_no_validate));
            focusOnView(input_layout_accommodation);
            return false;
        }
        return true;
    }

    private boolean validateincomeperMonths() {
        // Income needs only non-blank text; the number is not parsed or range-checked.
        boolean flag = false;
        if (familyIncome.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(familyIncome,getString(R.string.txt_income_validate));
            focusOnView(familyIncome);
        } else {
            inputLayout_income.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateexpenseMonths() {
        // Expenses follow the same rule as income: present, with no numeric check.
        boolean flag = false;
        if (expensesPerMonth.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(expensesPerMonth,getString(R.string.txt_expense_validate));
            focusOnView(expensesPerMonth);
        } else {
            inputLayout_expense.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateNomineeName() {
        boolean flag = false;
        // Unlike the name check, there is no trim here, so a value of only spaces passes.
        if (et_nominee_name.getText().toString().isEmpty()) {
            AppUtils.showMessageSnackbar(et_nominee_name,getString(R.string.txt_valid_nominee_name));
            focusOnView(et_nominee_name);
        } else {
            inputLayoutNomineeName.setErrorEnabled(false);
            flag = true;
        }
        return flag;
    }

    private boolean validateNomineeDOB() {
        // Only presence is checked. The picker is the normal source of this text, but it can also
        // come from the stored row.
        if (et_nomineeDob.getText().toString().isEmpty()) {
            AppUtils.showMessageSnackbar(et_nomineeDob,getString(R.string.txt_valid_nominee_dob));
            focusOnView(et_nomineeDob);
            return false;
        }
        return true;
    }

    private boolean validateNomineeGender() {
        // Nominee gender must be chosen; "Select" fails.
        if (stringNomineeGender.equals("Select")) {
            AppUtils.showMessageSnackbar(spNomineeGender, getString(R.string.txt_valid_nominee_gender));
            focusOnView(input_layout_nominee_gender);
            return false;
        }
        return true;
    }

    private boolean validateNomineeRelationship() {
        // Nominee relationship must be chosen; "Select" fails.
        if (stringNomineeRelationship.equals("Select")) {
            AppUtils.showMessageSnackbar(spNomineeRelationshop, getString(R.string.txt_valid_nominee_relationship));
            focusOnView(input_layout_nominee_relationship);
            return false;
        }
        return true;
    }

    // Getting form value from database and show on current model
    private void asignFormValue(String id) {
        // Unlike the state query, the condition here includes the "where" keyword. With zero rows
        // the form is left as it is. With several rows each one overwrites the widgets in turn, so
        // the last row's values remain.
        ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, "driver_licence_details", "where mid = " + id, DbConfig.getDataReturnTypeArrayList);
        for (int i = 0; i < data.size(); i++) {
            name.setText(data.get(i).get("name"));
            phoneNumber.setText(data.get(i).get("phoneNumber"));
            alterPhoneNumber.setText(data.get(i).get("alterPhoneNumber"));
            state.setText(data.get(i).get("state"));
            dist.setText(data.get(i).get("dist"));
            village.setText(data.get(i).get("village"));
            age.setText(data.get(i).get("age"));
            // A stored text missing from the adapter makes getPosition return -1. A setSelection
            // that changes the spinner also fires its listener later, which updates the String
            // fields and the visibility; a stored "Single", for example, hides the family block.
            spEducationQualificationSelction.setSelection(dataAdapter11.getPosition(data.get(i).get("educationQualification")));
            spMarrSelection.setSelection(dataAdapter.getPosition(data.get(i).get("spMarrSelection")));
            ageOfSpouse.setText(data.get(i).get("ageOfSpouse"));
            noChildren.setText(data.get(i).get("noChildren"));
            ageOfEldestChildren.setText(data.get(i).get("ageOfEldestChildren"));
            spChildschoolSelection.setSelection(dataAdapter2.getPosition(data.get(i).get("spChildrenAttendingSchoolSelection")));
            spWorkingSpouseSelection.setSelection(dataAdapter4.getPosition(data.get(i).get("spWorkingSpouseSelection")));
            spOccupationOdSpouseSelection.setSelection(dataAdapter5.getPosition(data.get(i).get("spOccupationOdSpouseSelection")));
            spEduOfSpouseSelection.setSelection(dataAdapter6.getPosition(data.get(i).get("spEduOfSpouseSelection")));
            spAccommodationSelection.setSelection(dataAdapter3.getPosition(data.get(i).get("spAccommodationSelection")));
            familyIncome.setText(data.get(i).get("familyIncome"));
            expensesPerMonth.setText(data.get(i).get("expensesPerMonth"));
            spTruckOwnerShip.setSelection(dataAdapter12.getPosition(data.get(i).get("truckOwnerShip")));
            drivingExperience.setText(data.get(i).get("drivingExperience"));
            dayWithFamily.setText(data.get(i).get("dayWithFamily"));
            spAlcoholSelection.setSelection(dataAdapter10.getPosition(data.get(i).get("spAlcoholSelection")));
            spInsuranceSelection.setSelection(dataAdapter7.getPosition(data.get(i).get("spInsuranceSelection")));
            spHealthSelection.setSelection(dataAdapter8.getPosition(data.get(i).get("spHealthSelection")));
            spFamilyInsuranceSelection.setSelection(dataAdapter9.getPosition(data.get(i).get("spFamilyInsuranceSelection")));
            bankAccNumber.setText(data.get(i).get("bankAccNumber"));
            adharNumber.setText(data.get(i).get("adharNumber"));
            licenceNumber.setText(data.get(i).get("licenceNumber"));
            et_nominee_name.setText(data.get(i).get("nomineeName"));
            spNomineeGender.setSelection(dataAdapter13.getPosition(data.get(i).get("nomineeGender")));
            et_nomineeDob.setText(data.get(i).get("nomineeDob"));
            spNomineeRelationshop.setSelection(dataAdapter14.getPosition(data.get(i).get("nomineeRelationship")));
        }

    }

    @Override
    protected void onStart() {
        // Reloads from the database every time the screen becomes visible. Unsaved edits are
        // therefore replaced when the user comes back from another Activity, and the first launch
        // loads twice, once here and once in onCreate.
        asignFormValue(id);
        super.onStart();
    }

    //  Show alert message on back pressed
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It asks first: "Yes" finishes without saving and
        // "No" dismisses the dialog, leaving the form as it was.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure to exit?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
