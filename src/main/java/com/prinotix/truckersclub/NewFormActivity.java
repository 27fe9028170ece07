/*
 * Collects a driver's personal, family, finance, insurance and nominee answers and validates them
 * on submit. It then either posts them to a server or saves them as a row in a local table.
 * onCreate binds the views, fills the spinners from string-array resources and adds listeners that
 * copy each choice into a String field and show or hide dependent sections. When every check
 * passes, submit raises a "filled" counter. Offline it stores the row with flag "2"; online it
 * uploads through pushInformation and apiRequest. A failed or rejected upload falls back to the
 * same local row, and only an accepted one raises "synced".
 */
package com.prinotix.truckersclub;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prinotix.truckersclub.DbHelper.DbBase;
import com.prinotix.truckersclub.DbHelper.DbConfig;
import com.prinotix.truckersclub.Models.DialogModel;
import com.prinotix.truckersclub.Utils.AadharCardValidation;
import com.prinotix.truckersclub.Utils.AppUtils;
import com.prinotix.truckersclub.Utils.DriverData;
import com.prinotix.truckersclub.app.TruckersCludApplication;
import com.prinotix.truckersclub.constants.AppConstants;
import com.prinotix.truckersclub.dbhelpers.DatabaseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NewFormActivity lets the user fill in the driver form.
 */
public class NewFormActivity extends BaseActivity {
    /**
     * Last number parsed from dayWithFamily by its text watcher. Clearing the field leaves the old
     * value in place, which is why validateDayspendwithfamili checks for empty text before it
     * compares this number.
     */
    int day;
    private EditText noChildren, ageOfEldestChildren, ageOfSpouse, dayWithFamily;
    private EditText familyIncome, expensesPerMonth;
    private EditText name, phoneNumber, alterPhoneNumber, state, dist, village, age,
            drivingExperience, bankAccNumber, adharNumber, licenceNumber;
    /**
     * Wrappers around text fields; validators switch their error state off when the field passes.
     */
    private TextInputLayout inputLayout_income, inputLayout_expense, input_layout_daywithfamily,
            input_layout_txt_driving_experience, input_layout_age_of_spouse;
    private TextInputLayout input_layout_phone, input_layout_alternate_phone,
            input_layout_permanent_residence_state, input_layout_permanent_residence_dist,
            input_layout_permanent_residence_village, input_layout_age;
    /**
     * Label views next to the spinners. When a spinner check fails, the snackbar is anchored on
     * the spinner and focusOnView scrolls to the matching label here.
     */
    TextView input_layout_education, input_layout_marrage, input_layout_accommodation,
            input_layout_truck_ownership, input_layout_alcohol, input_layout_insurance_details,
            input_layout_health, input_layout_family_insurance, input_layout_nominee_gender;
    TextView input_layout_nominee_relationship;
    private TextInputLayout input_layout_bank_acc_number, input_layout_adher_number;
    private EditText et_nomineeDob;
    private EditText et_nominee_name;
    private Button btnSubmit;
    /**
     * Progress dialog for uploads, shown by pushInformation and dismissed by both the response and
     * error callbacks in apiRequest.
     */
    private ProgressDialog pDialog;
    /**
     * Item lists for the spinners, loaded from resources in commonInitialization. yesnoArray backs
     * several spinners, each through its own adapter.
     */
    private String[] marriageArray, yesnoArray, truckOwnerShipArray, accommodationArray;
    /**
     * Sections the listeners in onCreate hide or show. Marital status drives family_layout and
     * spouse_layout, the child count drives children_layout, the insurance answer drives
     * insurance_layout and the working-spouse answer drives spouse_occupation_layout.
     */
    LinearLayout family_layout, spouse_layout, insurance_layout, children_layout, spouse_occupation_layout;
    private String[] spouseOccupationArray;
    private String[] spouseEduQualArray;
    private String[] genderArray;
    private String[] relationshipArray;
    /**
     * Set to this activity in commonInitialization. It serves as the Context for dialogs, the
     * database and the state popup, and as the target of finish after a save or upload.
     */
    private Activity context;
    private DatabaseHandler db;
    private TextInputLayout inputLayoutName, inputLayoutLicence;
    private TextInputLayout inputLauoutNomineeDob;
    private TextInputLayout inputLayoutNomineeName;
    List<String> marriage = new ArrayList<String>();
    private List<DriverData> driverList = new ArrayList<DriverData>();
    Spinner spMarrSelection, spOccupationOdSpouseSelection, spEduOfSpouseSelection,
            spWorkingSpouseSelection, spAccommodationSelection, spChildschoolSelection,
            spTruckOwnerShip, spEducationQualificationSelction, spAlcoholSelection, spInsuranceSelection,
            spHealthSelection, spFamilyInsuranceSelection, spNomineeGender, spNomineeRelationshop;
    private ScrollView scrollView;
    /**
     * Text of the current spinner choices, written by each spinner's onItemSelected listener and
     * read by the validators, storeInDataBase and pushInformation. The validators call equals on
     * these fields, so each must have been set by its listener before submit. stringDayWithFamily
     * is the exception: the submit handler copies it from the dayWithFamily text.
     */
    String stringEducationQualification, marrSelection,
            childschoolSelection, workingSpouseSelection, occupationOdSpouseSelection,
            eduOfSpouseSelection, stringTruckOwnerShip, alcoholSelection,
            insuranceSelection, healthSelection, familyInsuranceSelection,
            stringDayWithFamily, accommodationSelection, stringNomineeGender, stringNomineeRelationship;
    /**
     * Rows of the local state table as maps from column name to value. allState holds each row's
     * name in the same order and supplies the names to the state picker.
     */
    private ArrayList<HashMap<String, String>> stateData;
    private String[] allState;

    /**
     * commonInitialization common initialization task
     */
    private void commonInitialization() {
        // Must run after the layout is inflated in onCreate, because every findViewById below
        // searches that layout. The fields it fills are used by all later listeners and
        // validators.
        context = this;
        db = new DatabaseHandler(this);
        pDialog = new ProgressDialog(this, -1);

        // Each resource array becomes the items of one or more spinners in onCreate.
        // setSelection(0) in the listeners returns a spinner to the first item of its array.
        marriageArray = getResources().getStringArray(R.array.sp_maratail_status);
        yesnoArray = getResources().getStringArray(R.array.sp_yes_no);
        truckOwnerShipArray = getResources().getStringArray(R.array.sp_truck_ownership);
        accommodationArray = getResources().getStringArray(R.array.sp_accommodation);
        spouseOccupationArray = getResources().getStringArray(R.array.sp_spouse_occupation);
        spouseEduQualArray = getResources().getStringArray(R.array.sp_edu_qual);
        // scrollView is the container that focusOnView scrolls when a validation fails.
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        family_layout = (LinearLayout) findViewById(R.id.family_layout);
        spouse_layout = (LinearLayout) findViewById(R.id.spouse_layout);
        insurance_layout = (LinearLayout) findViewById(R.id.insurance_layout);
        children_layout = (LinearLayout) findViewById(R.id.children_layout);
        genderArray = getResources().getStringArray(R.array.sp_nominee_gender);
        relationshipArray = getResources().getStringArray(R.array.sp_nominee_relationship);

        // The nominee spinners and fields are handled like the rest: their listeners store text,
        // and validateNomineeGender, validateNomineeRelationship, validateNomineeName and
        // validateNomineeDOB check it.
        spNomineeGender = (Spinner) findViewById(R.id.nominee_gender_Selction);
        spNomineeRelationshop = (Spinner) findViewById(R.id.nominee_relationship);

        et_nominee_name = (EditText) findViewById(R.id.nominee_name);
        et_nomineeDob = (EditText) findViewById(R.id.nominee_dob);
        inputLayoutNomineeName = (TextInputLayout) findViewById(R.id.input_layout_nominee_name);
        input_layout_nominee_gender = (TextView) findViewById(R.id.tv_nominee_gender);
        input_layout_nominee_relationship = (TextView) findViewById(R.id.tv_nomineeRelationship);

        spouse_occupation_layout = (LinearLayout) findViewById(R.id.spouse_occupation_layout);


        // Text inputs whose contents are read directly, at submit time, by the validators,
        // storeInDataBase and pushInformation.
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
        input_layout_age = (TextInputLayout) findViewById(R.id.input_layout_age);
        input_layout_education = (TextView) findViewById(R.id.input_layout_education);
        input_layout_marrage = (TextView) findViewById(R.id.input_layout_marrage);
        input_layout_accommodation = (TextView) findViewById(R.id.input_layout_accommodation);
        inputLayout_income = (TextInputLayout) findViewById(R.id.input_layout_income);
        input_layout_daywithfamily = (TextInputLayout) findViewById(R.id.input_layout_daywithfamily);
        inputLayout_expense = (TextInputLayout) findViewById(R.id.input_text_layout_expense);
        input_layout_truck_ownership = (TextView) findViewById(R.id.input_layout_truck_ownership);
        input_layout_txt_driving_experience = (TextInputLayout) findViewById(R.id.input_layout_txt_driving_experience);
        input_layout_alcohol = (TextView) findViewById(R.id.input_layout_alcohol);
        input_layout_insurance_details = (TextView) findViewById(R.id.input_layout_insurance_details);
        input_layout_health = (TextView) findViewById(R.id.input_layout_health);
        input_layout_family_insurance = (TextView) findViewById(R.id.input_layout_family_insurance);
        input_layout_bank_acc_number = (TextInputLayout) findViewById(R.id.input_layout_bank_acc_number);
        input_layout_adher_number = (TextInputLayout) findViewById(R.id.input_layout_adher_number);
        input_layout_age_of_spouse = (TextInputLayout) findViewById(R.id.input_layout_age_of_spouse);

        // The submit button; its click listener in onCreate runs validation and then saves or
        // uploads.
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflateView comes from BaseActivity. commonInitialization has to follow it so that its
        // view lookups find the form's views.
        inflateView(R.layout.activity_form);
        commonInitialization();


        // Reads every row of the state table as a list of maps and copies each row's name into
        // allState, keeping table order. With zero rows allState is an empty array.
        stateData = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, "state", "", DbConfig.getDataReturnTypeArrayList);
        allState = new String[stateData.size()];
        for (int i = 0; i < stateData.size(); i++) {
            allState[i] = stateData.get(i).get("name").toString();
        }

        stateData = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, "state", "", DbConfig.getDataReturnTypeArrayList);

        // Registered after allState is filled, because each click hands allState to DialogModel to
        // build the state popup.
        setStateListener();

        // Each spinner gets its own ArrayAdapter using the platform's simple item layout for the
        // closed spinner and the dropdown item layout for the open list. The order of calls is
        // adapter, dropdown resource, then setAdapter.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, marriageArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMarrSelection.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // spChildschoolSelection, spWorkingSpouseSelection, spInsuranceSelection,
        // spHealthSelection, spFamilyInsuranceSelection and spAlcoholSelection all list
        // yesnoArray. The "No" checks in the listeners compare against text taken from this array.
        spChildschoolSelection.setAdapter(dataAdapter2);

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, accommodationArray);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAccommodationSelection.setAdapter(dataAdapter3);

        ArrayAdapter<String> dataAdapter4 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);
        dataAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWorkingSpouseSelection.setAdapter(dataAdapter4);


        ArrayAdapter<String> dataAdapter5 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spouseOccupationArray);
        dataAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spOccupationOdSpouseSelection.setAdapter(dataAdapter5);


        ArrayAdapter<String> dataAdapter6 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spouseEduQualArray);
        dataAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEduOfSpouseSelection.setAdapter(dataAdapter6);

        ArrayAdapter<String> dataAdapter7 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);
        dataAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spInsuranceSelection.setAdapter(dataAdapter7);
        ArrayAdapter<String> dataAdapter8 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);
        dataAdapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHealthSelection.setAdapter(dataAdapter8);
        ArrayAdapter<String> dataAdapter9 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);
        dataAdapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFamilyInsuranceSelection.setAdapter(dataAdapter9);
        ArrayAdapter<String> dataAdapter10 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yesnoArray);
        dataAdapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAlcoholSelection.setAdapter(dataAdapter10);
        ArrayAdapter<String> dataAdapter11 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spouseEduQualArray);
        dataAdapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Education qualification uses the same spouseEduQualArray as the spouse education
        // spinner, through a separate adapter.
        spEducationQualificationSelction.setAdapter(dataAdapter11);
        ArrayAdapter<String> dataAdapter12 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, truckOwnerShipArray);
        dataAdapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTruckOwnerShip.setAdapter(dataAdapter12);

        ArrayAdapter<String> dataAdapter13 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, genderArray);
        dataAdapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spNomineeGender.setAdapter(dataAdapter13);

        ArrayAdapter<String> dataAdapter14 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, relationshipArray);
        dataAdapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spNomineeRelationshop.setAdapter(dataAdapter14);

        // Tapping the nominee date field opens a date picker instead of relying on typing.
        // validateNomineeDOB then only needs to check that the field is non-empty.
        et_nomineeDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reads the current time, so the dialog always opens on today's date
                // rather than on a previously picked one.
                final Calendar c = Calendar.getInstance();
                final int year = c.get(Calendar.YEAR);
                final int month = c.get(Calendar.MONTH);
                final int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog date_ship_dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    // Reads the date back from the picker view rather than from the callback
                    // arguments and writes it as day/month/year without zero padding. For example,
                    // day 5 with month index 2 becomes 5/3 followed by the year.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based
                        et_nomineeDob.setText(view.getDayOfMonth() + "/" + (view.getMonth() + 1) + "/" + view.getYear());

                    }
                }, year, month, day);
                // The dialog uses the activity as its Context, which it needs in order to show.
                date_ship_dialog.show();
            }
        });
        noChildren.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the exact text "0" hides children_layout and resets its fields. Empty text,
            // "00" or any other number shows the section again.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("0")) {
                    children_layout.setVisibility(View.GONE);
                    // Clearing the eldest child's age and resetting the school spinner to index 0
                    // keeps answers from a hidden section out of the saved row and the upload.
                    ageOfEldestChildren.setText("");
                    spChildschoolSelection.setSelection(0);

                } else {

                    children_layout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Drives the family sections from the chosen text. "Single" clears spouse and children
        // fields and hides family_layout. "Widower" or "Divorced" keeps family_layout but hides
        // and clears the spouse fields. Any other text shows every section.
        spMarrSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored for validateMarrSelection and both save paths; that check rejects the
                // text "Select".
                marrSelection = parent.getItemAtPosition(position).toString();
                if (marrSelection.equals("Single")) {
                    ageOfSpouse.setText("");
                    // Setting noChildren to empty text also runs its watcher, which makes
                    // children_layout visible because only "0" hides it.
                    noChildren.setText("");
                    ageOfEldestChildren.setText("");
                    spChildschoolSelection.setSelection(0);
                    spChildschoolSelection.setSelection(0);
                    // setSelection(0) on these spinners fires their own listeners when it changes
                    // the position, which overwrites the stored selection strings and may toggle
                    // spouse_occupation_layout.
                    spWorkingSpouseSelection.setSelection(0);
                    spEduOfSpouseSelection.setSelection(0);
                    spOccupationOdSpouseSelection.setSelection(0);
                    family_layout.setVisibility(View.GONE);
                } else if (marrSelection.equals("Widower") || marrSelection.equals("Divorced")) {
                    // Hides spouse_layout but leaves family_layout shown, so the children fields
                    // stay available for these two statuses.
                    spouse_layout.setVisibility(View.GONE);
                    ageOfSpouse.setText("");
                    spOccupationOdSpouseSelection.setSelection(0);
                    spWorkingSpouseSelection.setSelection(0);
                    spEduOfSpouseSelection.setSelection(0);
                    // Both the age wrapper and the field itself are hidden. The final branch has
                    // to show both again, which it does.
                    input_layout_age_of_spouse.setVisibility(View.GONE);
                    ageOfSpouse.setVisibility(View.GONE);
                    family_layout.setVisibility(View.VISIBLE);
                } else {
                    // Reached for any status other than the three named ones, including "Select",
                    // which validateMarrSelection rejects later.
                    family_layout.setVisibility(View.VISIBLE);
                    spouse_layout.setVisibility(View.VISIBLE);
                    ageOfSpouse.setVisibility(View.VISIBLE);
                    input_layout_age_of_spouse.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only stores the chosen text. validateEducationQualification rejects it while it is
        // "Select".
        spEducationQualificationSelction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringEducationQualification = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Stores the truck ownership text for validateTruckOwnerShip and for both save paths.
        spTruckOwnerShip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringTruckOwnerShip = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the school answer. The noChildren watcher and the marital listener reset this
        // spinner to index 0 when children do not apply.
        spChildschoolSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                childschoolSelection = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the accommodation text; validateaccommodation rejects "Select".
        spAccommodationSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                accommodationSelection = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // "No" hides the occupation section and resets its spinner to index 0, so a stale
        // occupation is not saved. Any other answer shows the section.
        spWorkingSpouseSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                workingSpouseSelection = parent.getItemAtPosition(position).toString();
                if (workingSpouseSelection.equals("No")) {
                    spouse_occupation_layout.setVisibility(View.GONE);
                    spOccupationOdSpouseSelection.setSelection(0);
                } else {
                    spouse_occupation_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Stores the spouse occupation text. No validator checks it, so it is saved as selected,
        // reset value included.
        spOccupationOdSpouseSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                occupationOdSpouseSelection = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the spouse education text, which is saved without a validator.
        spEduOfSpouseSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                eduOfSpouseSelection = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // "No" hides insurance_layout and resets the health and family-insurance spinners.
        // validateHealth and validateFamilyInsurance skip their checks in that case, so the reset
        // values are not rejected.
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

        // Stores the health answer, which validateHealth checks only when life insurance is not
        // "No".
        spHealthSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                healthSelection = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the family-insurance answer, which validateFamilyInsurance checks only when life
        // insurance is not "No".
        spFamilyInsuranceSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                familyInsuranceSelection = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the nominee gender; validateNomineeGender rejects "Select".
        spNomineeGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringNomineeGender = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the nominee relationship; validateNomineeRelationship rejects "Select".
        spNomineeRelationshop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stringNomineeRelationship = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the alcohol answer; validateTakeAlcohol rejects "Select".
        spAlcoholSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                alcoholSelection = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dayWithFamily.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit. Non-empty text is parsed into day, so "120" gives 120, which
            // validateDayspendwithfamili compares with 366. Empty text leaves day unchanged.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    day = Integer.parseInt(s.toString());
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Captured before validation so that storeInDataBase and pushInformation can read
                // it. Empty text becomes "0".
                stringDayWithFamily = dayWithFamily.getText().toString();
                if (stringDayWithFamily.equals("")) {
                    stringDayWithFamily = "0";
                }

                // && stops at the first false check, so only that check shows a snackbar and
                // scrolls to its view. The order of this chain is the order in which problems are
                // reported. Each validator reads the live field text or the stored selection
                // string.
                if (validateName() && validatePhoneNumber() && validateAlternatePhoneNumber()
                        && validateState() && validateDist() && validateAge() && validateEducationQualification()
                        && validateMarrSelection() && validateaccommodation() && validateincomeperMonths()
                        && validateexpenseMonths() && validateNomineeName() && validateNomineeGender() &&
                        validateNomineeDOB() && validateNomineeRelationship() &&
                        validateTruckOwnerShip() && validateDrivingExperience() && validateDayspendwithfamili() &&
                        validateTakeAlcohol() && validateInsurance() && validateHealth() && validateFamilyInsurance()
                        && validateAdherNumber() && validateBankAccountNumber() && validateLicence()) {
                    // The "Total_count" preferences hold two counters. "filled" rises on every
                    // submit that passes validation. "synced" rises in apiRequest only when the
                    // server accepts the form. A missing key reads as 0.
                    SharedPreferences sp = getSharedPreferences("Total_count", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();

                    int i = sp.getInt("filled", 0);

                    // Without a network the form is saved locally with flag "2" and the screen
                    // closes at once. With a network the counter is committed first, and the
                    // outcome depends on the reply handled in apiRequest.
                    if (!AppUtils.checkNetwork(context)) {
                        storeInDataBase("2");
                        Toast.makeText(getApplicationContext(), " Form Details Saved!", Toast.LENGTH_SHORT).show();



                        // commit writes synchronously before finish, so a stored 4 becomes 5
                        // before the activity closes.
                        edit.putInt("filled",(i +1));
                        edit.commit();

                        context.finish();
                    } else {

                        // Both branches add to "filled" exactly once per valid submit, whether or
                        // not the later upload succeeds.
                        edit.putInt("filled",(i +1));
                        edit.commit();

                        // The activity stays open until a callback in apiRequest finishes it.
                        pushInformation(licenceNumber.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * On each tap the state field opens a popup built by DialogModel from the activity, the state
     * EditText and allState.
     */
    private void setStateListener() {
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogModel(context, state, allState).getStatePopup();
            }
        });
    }

    /**
     * Validating name
     */
    private boolean validateName() {

        // Empty or whitespace-only names fail. On success, any error state on inputLayoutName is
        // switched off.
        if (name.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(phoneNumber, getString(R.string.txt_name_validate));
            focusOnView(name);
            return false;
        } else {
            inputLayoutName.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Posts to the scroll view's queue so the scroll runs after pending layout, then scrolls
     * vertically to the view's top offset. When the view accepts focus, the window's soft-input
     * mode is set to always hidden. That mode stays on the window afterwards.
     */
    private final void focusOnView(final View view) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, view.getTop());
                if (view.requestFocus())
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
    }

    private boolean validateEducationQualification() {
        boolean valid = true;
        // Fails only on the exact text "Select", so any real choice passes.
        if (stringEducationQualification.equals("Select")) {
            AppUtils.showMessageSnackbar(spEducationQualificationSelction, getString(R.string.txt_education_validate));
            focusOnView(input_layout_education);
            valid = false;
        }
        return valid;
    }

    private boolean validateBankAccountNumber() {
        boolean valid = true;
        // Optional: empty or whitespace-only text passes. Otherwise the raw text must be exactly
        // 10 characters, so 9 characters fail and 10 pass; the characters themselves are not
        // checked here.
        if (!bankAccNumber.getText().toString().trim().isEmpty()) {
            if (bankAccNumber.getText().length() != 10) {
                AppUtils.showMessageSnackbar(bankAccNumber, "Enter 10 Digit PAN number");
                focusOnView(input_layout_bank_acc_number);
                valid = false;
            } else {
                input_layout_bank_acc_number.setErrorEnabled(false);
            }
        }
        return valid;
    }

    private boolean validateAdherNumber() {
        // Optional like the bank number. A non-empty value must be 12 characters long, must match
        // twelve digits as a whole, and must pass AadharCardValidation.validateVerhoeff. Eleven
        // digits fail on length; 12 characters containing a letter fail on the pattern; 12 digits
        // that the checksum method rejects fail in that same branch, with the same message.
        Pattern aadharPattern = Pattern.compile("\\d{12}");
        boolean valid = true;
        boolean isValidAadhar = aadharPattern.matcher(adharNumber.getText().toString()).matches();
        if (!adharNumber.getText().toString().trim().isEmpty()) {
            if (adharNumber.getText().length() != 12) {
                AppUtils.showMessageSnackbar(adharNumber, getString(R.string.txt_val_valid_adher_number));
                focusOnView(input_layout_adher_number);
                valid = false;
            } else if (!isValidAadhar || !AadharCardValidation.validateVerhoeff(adharNumber.getText().toString())) {
                AppUtils.showMessageSnackbar(adharNumber, getString(R.string.txt_val_valid_adher_number));
                focusOnView(input_layout_adher_number);
                valid = false;
            } else {
                input_layout_adher_number.setErrorEnabled(false);
            }
        }
        return valid;
    }

    private boolean validateTruckOwnerShip() {
        boolean valid = true;
        // Fails only on "Select" for the stored truck ownership text.
        if (stringTruckOwnerShip.equals("Select")) {
            AppUtils.showMessageSnackbar(spTruckOwnerShip, getString(R.string.txt_val_truck_ownership));
            focusOnView(input_layout_truck_ownership);
            valid = false;
        }
        return valid;
    }

    private boolean validateDrivingExperience() {
        // Only emptiness is checked; any non-blank experience text passes.
        if (drivingExperience.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(drivingExperience, getString(R.string.txt_val_driving_experience));
            focusOnView(drivingExperience);
            return false;
        } else {
            input_layout_txt_driving_experience.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateDayspendwithfamili() {
        if (dayWithFamily.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(dayWithFamily, getString(R.string.txt_val_day_withfamily2));
            focusOnView(dayWithFamily);
            return false;

        } else {
            // Reached only for non-empty text, so day holds the field's current number. 366 passes
            // and 367 fails; smaller values, including 0, pass.
            if (day > 366) {
                AppUtils.showMessageSnackbar(dayWithFamily, getString(R.string.txt_val_day_withfamily));
                focusOnView(dayWithFamily);
                return false;
            } else {
                input_layout_daywithfamily.setErrorEnabled(false);
            }
        }

        return true;
    }

    private boolean validateTakeAlcohol() {
        boolean valid = true;
        // Fails only when the stored alcohol answer is "Select".
        if (alcoholSelection.equals("Select")) {
            AppUtils.showMessageSnackbar(spAlcoholSelection, getString(R.string.txt_val_alcohol));
            focusOnView(input_layout_alcohol);
            valid = false;
        }
        return valid;

    }

    private boolean validateInsurance() {
        boolean valid = true;
        // Life insurance must be answered. A "No" answer turns off the two insurance checks that
        // follow it in the submit chain.
        if (insuranceSelection.equals("Select")) {
            AppUtils.showMessageSnackbar(spInsuranceSelection, getString(R.string.txt_val_insurance_life));
            focusOnView(input_layout_insurance_details);
            valid = false;
        }
        return valid;
    }

    private boolean validateFamilyInsurance() {
        boolean valid = true;
        // Skipped when life insurance is "No". validateInsurance runs earlier in the chain, so by
        // this point the value is a real answer.
        if (!insuranceSelection.equals("No")) {
            if (familyInsuranceSelection.equals("Select")) {
                AppUtils.showMessageSnackbar(spFamilyInsuranceSelection, getString(R.string.txt_val_family_insurance));
                focusOnView(input_layout_family_insurance);
                valid = false;
            }
        }
        return valid;
    }

    private boolean validateHealth() {
        boolean valid = true;
        // Same rule as validateFamilyInsurance: health is required only when life insurance is not
        // "No".
        if (!insuranceSelection.equals("No")) {
            if (healthSelection.equals("Select")) {
                AppUtils.showMessageSnackbar(spHealthSelection, getString(R.string.txt_val_health));
                focusOnView(input_layout_health);
                valid = false;
            }
        }

        return valid;
    }

    private boolean validateMarrSelection() {
        boolean valid = true;
        // Fails on "Select"; the marital listener shows or hides sections for every other value.
        if (marrSelection.equals("Select")) {
            AppUtils.showMessageSnackbar(spMarrSelection, getString(R.string.txt_marital_validate));
            focusOnView(input_layout_marrage);
            valid = false;
        }
        return valid;
    }

    private boolean validateAgeOfSpouse() {
        // Non-empty check on the spouse age field, with no bound on the number.
        if (ageOfSpouse.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(ageOfSpouse, getString(R.string.txt_licence_validate));
            focusOnView(ageOfSpouse);
            return false;
        } else {
            inputLayoutLicence.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateDist() {
        // Only emptiness is checked for the district.
        if (dist.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(dist, getString(R.string.txt_dist_validate));
            focusOnView(dist);
            return false;
        } else {
            input_layout_permanent_residence_dist.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateAge() {
        boolean valid = true;
        // Only emptiness is checked; the age is not bounded here.
        if (age.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(age, getString(R.string.txt_age_validate));
            focusOnView(age);
            valid = false;
        } else {
            input_layout_age.setErrorEnabled(false);
        }

        return valid;
    }

    private boolean validateVillage() {
        // Non-empty check of the village field, with the same shape as validateDist.
        if (village.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(village, getString(R.string.txt_village_validate));
            focusOnView(village);
            return false;
        } else {
            input_layout_permanent_residence_village.setErrorEnabled(false);
        }

        return true;

    }

    private boolean validateLicence() {
        // The licence field must be non-blank. Its text is what the submit handler passes to
        // pushInformation and what storeInDataBase saves under licenceNumber.
        if (licenceNumber.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(licenceNumber, getString(R.string.txt_licence_validate));
            focusOnView(licenceNumber);
            return false;
        } else {
            inputLayoutLicence.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Validating state
     */
    private boolean validateState() {
        // The state field is filled from the popup opened by setStateListener; this only checks
        // that it is non-blank.
        if (state.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(state, getString(R.string.txt_state_validate));
            focusOnView(state);
            return false;
        } else {
            input_layout_permanent_residence_state.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Validating phone
     */
    private boolean validatePhoneNumber() {
        // After the emptiness check the raw text must be exactly 10 characters, so 9 or 11 fail.
        // Both failures show the same message.
        if (phoneNumber.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(phoneNumber, getString(R.string.txt_phone_no_validate));
            focusOnView(phoneNumber);
            return false;
        } else if (phoneNumber.getText().length() != 10) {
            AppUtils.showMessageSnackbar(phoneNumber, getString(R.string.txt_phone_no_validate));
            focusOnView(phoneNumber);
            return false;
        } else {
            input_layout_phone.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateaccommodation() {
        boolean valid = true;
        // Fails only on "Select" for the accommodation answer.
        if (accommodationSelection.equals("Select")) {
            AppUtils.showMessageSnackbar(spAccommodationSelection, getString(R.string.txt_acommodation_no_validate));
            focusOnView(input_layout_accommodation);
            valid = false;
        }
        return valid;
    }

    /**
     * Validating Alternate Phone Number
     */
    private boolean validateAlternatePhoneNumber() {
        boolean valid = true;
        // Optional. When filled it must be 10 characters like the main number. The snackbar
        // anchors on phoneNumber while the scroll goes to alterPhoneNumber.
        if (!alterPhoneNumber.getText().toString().trim().isEmpty()) {
            if (alterPhoneNumber.getText().length() != 10) {
                AppUtils.showMessageSnackbar(phoneNumber, getString(R.string.txt_phone_no_validate));
                focusOnView(alterPhoneNumber);
                valid = false;
            } else {
                input_layout_alternate_phone.setErrorEnabled(false);
            }
        }

        return valid;
    }

    private boolean validateincomeperMonths() {
        // Only emptiness is checked; the income is sent as typed.
        if (familyIncome.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(familyIncome, getString(R.string.txt_income_validate));
            focusOnView(familyIncome);
            return false;
        } else {
            inputLayout_income.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateexpenseMonths() {
        // Only emptiness is checked; the expenses are sent as typed.
        if (expensesPerMonth.getText().toString().trim().isEmpty()) {
            AppUtils.showMessageSnackbar(expensesPerMonth, getString(R.string.txt_expense_validate));
            focusOnView(expensesPerMonth);
            return false;
        } else {
            inputLayout_expense.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateNomineeName() {
        // Requires non-empty nominee name text; on success the error state of
        // inputLayoutNomineeName is switched off.
        if (et_nominee_name.getText().toString().isEmpty()) {
            AppUtils.showMessageSnackbar(et_nominee_name, getString(R.string.txt_valid_nominee_name));
            focusOnView(et_nominee_name);
            return false;
        } else {

            inputLayoutNomineeName.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateNomineeDOB() {
        boolean valid = true;
        // Only checks that the field filled by the date picker is non-empty; the date format is
        // not parsed.
        if (et_nomineeDob.getText().toString().isEmpty()) {
            AppUtils.showMessageSnackbar(et_nomineeDob, getString(R.string.txt_valid_nominee_dob));
            focusOnView(et_nomineeDob);
            valid = false;
        }
        return valid;
    }

    private boolean validateNomineeGender() {
        boolean valid = true;
        // Fails on "Select" for the nominee gender.
        if (stringNomineeGender.equals("Select")) {
            AppUtils.showMessageSnackbar(spNomineeGender, getString(R.string.txt_valid_nominee_gender));
            focusOnView(input_layout_nominee_gender);
            valid = false;
        }
        return valid;
    }

    private boolean validateNomineeRelationship() {
        boolean valid = true;
        // Fails on "Select" for the nominee relationship.
        if (stringNomineeRelationship.equals("Select")) {
            AppUtils.showMessageSnackbar(spNomineeRelationshop, getString(R.string.txt_valid_nominee_relationship));
            focusOnView(input_layout_nominee_relationship);
            valid = false;
        }
        return valid;
    }

    /**
     * creates tables
     *
     * @param values content values
     */
    private void createTable(ContentValues values) {
        // Passes the table name, "licenceNumber" and the full column list to
        // DbBase.createAnyTable, then inserts the values into the same table. Every key that
        // storeInDataBase puts into values appears in this list, so adding a form field means
        // adding it in both places.
        new DbBase().createAnyTable("driver_licence_details", "licenceNumber", new JSONArray() {{
            put("name");
            put("phoneNumber");
            put("alterPhoneNumber");
            put("state");
            put("dist");
            put("village");
            put("age");
            put("educationQualification");
            put("spMarrSelection");
            put("ageOfSpouse");
            put("noChildren");
            put("ageOfEldestChildren");
            put("spChildrenAttendingSchoolSelection");
            put("spAccommodationSelection");
            put("spWorkingSpouseSelection");
            put("spOccupationOdSpouseSelection");
            put("spEduOfSpouseSelection");
            put("familyIncome");
            put("expensesPerMonth");
            put("truckOwnerShip");
            put("drivingExperience");
            put("dayWithFamily");
            put("spAlcoholSelection");
            put("spInsuranceSelection");
            put("spHealthSelection");
            put("spFamilyInsuranceSelection");
            put("bankAccNumber");
            put("adharNumber");
            put("licenceNumber");
            put("nomineeName");
            put("nomineeGender");
            put("nomineeDob");
            put("nomineeRelationship");
            // flag holds the status string passed to storeInDataBase; every caller in this class
            // passes "2".
            put("flag");
        }}, context);

        // One row is inserted per call through a new DbBase instance, using the context field.
        new DbBase().insert(context, "driver_licence_details", values);

    }

    /**
     * pushes information to server
     *
     * @param stringLicenceNumber licence number of the form being sent
     */
    public void pushInformation(String stringLicenceNumber) {
        // Shown before the request is built and made non-cancelable, so it stays up until a
        // callback in apiRequest dismisses it.
        pDialog.show();
        pDialog.setMessage("Pushing Data");
        pDialog.setCancelable(false);
        // Keys are the server's field names and differ from the local column names: the licence
        // goes as dl_details and the marital status as marital_status. Spinner values are the
        // stored selection strings and text fields are read as they stand, so hidden sections send
        // the values the listeners reset them to.
        Map<String, String> params = new HashMap<>();
        params.put("name", name.getText().toString());
        params.put("phonenumber", phoneNumber.getText().toString());
        params.put("alternative_phonenumber", alterPhoneNumber.getText().toString());
        params.put("permanent_residence_state", state.getText().toString());
        params.put("permanent_residence_district", dist.getText().toString());
        params.put("permanent_residence_village", village.getText().toString());
        params.put("age", age.getText().toString());
        params.put("educational_qualification", stringEducationQualification);
        params.put("marital_status", marrSelection);
        params.put("age_of_spouse", ageOfSpouse.getText().toString());
        params.put("number_of_children", noChildren.getText().toString());
        params.put("age_ofall_children", ageOfEldestChildren.getText().toString());
        params.put("are_children_attending_school", childschoolSelection);
        params.put("accomodation_type", accommodationSelection);
        params.put("is_spouse_working", workingSpouseSelection);
        params.put("spouse_occupation", occupationOdSpouseSelection);
        params.put("spouse_edu_qualification", eduOfSpouseSelection);
        params.put("permonth_family_income", familyIncome.getText().toString());
        params.put("permonth_expenses", expensesPerMonth.getText().toString());
        params.put("truck_ownership", stringTruckOwnerShip);
        params.put("years_driving", drivingExperience.getText().toString());
        // Uses the copy made in the submit handler, so an empty field would be sent as "0".
        params.put("time_spend_with_family", stringDayWithFamily);
        params.put("take_alcohol", alcoholSelection);
        params.put("insured_life", insuranceSelection);
        params.put("health", healthSelection);
        params.put("family_insurance", familyInsuranceSelection);
        params.put("bank_account", bankAccNumber.getText().toString());
        params.put("aadhar_card", adharNumber.getText().toString());
        params.put("dl_details", licenceNumber.getText().toString());
        params.put("nomineeName", et_nominee_name.getText().toString());
        params.put("nomineeGender", stringNomineeGender);
        params.put("nomineeDob", et_nomineeDob.getText().toString());
        params.put("nomineeRelationship", stringNomineeRelationship);
        // stringLicenceNumber is forwarded together with the parameter map.
        apiRequest(params, stringLicenceNumber);
    }

    /**
     * Copies the same form values as pushInformation into ContentValues under the local column
     * names, adds the given flag and hands them to createTable, which inserts one row. Each call
     * adds a new row. The submit handler and both fallbacks in apiRequest call it with "2".
     */
    private void storeInDataBase(String flag) {
        ContentValues values = new ContentValues();
        values.put("name", name.getText().toString());
        values.put("licenceNumber", licenceNumber.getText().toString());
        values.put("phoneNumber", phoneNumber.getText().toString());
        values.put("alterPhoneNumber", alterPhoneNumber.getText().toString());
        values.put("state", state.getText().toString());
        values.put("dist", dist.getText().toString());
        values.put("village", village.getText().toString());
        values.put("age", age.getText().toString());
        values.put("educationQualification", stringEducationQualification);
        values.put("spMarrSelection", marrSelection);
        values.put("ageOfSpouse", ageOfSpouse.getText().toString());
        values.put("noChildren", noChildren.getText().toString());
        values.put("ageOfEldestChildren", ageOfEldestChildren.getText().toString());
        values.put("spChildrenAttendingSchoolSelection", childschoolSelection);
        values.put("spAccommodationSelection", accommodationSelection);
        values.put("spWorkingSpouseSelection", workingSpouseSelection);
        values.put("spOccupationOdSpouseSelection", occupationOdSpouseSelection);
        values.put("spEduOfSpouseSelection", eduOfSpouseSelection);
        values.put("familyIncome", familyIncome.getText().toString());
        values.put("expensesPerMonth", expensesPerMonth.getText().toString());
        values.put("truckOwnerShip", stringTruckOwnerShip);
        values.put("drivingExperience", drivingExperience.getText().toString());
        values.put("dayWithFamily", stringDayWithFamily);
        values.put("spAlcoholSelection", alcoholSelection);
        values.put("spInsuranceSelection", insuranceSelection);
        values.put("spHealthSelection", healthSelection);
        values.put("spFamilyInsuranceSelection", familyInsuranceSelection);
        values.put("bankAccNumber", bankAccNumber.getText().toString());
        values.put("adharNumber", adharNumber.getText().toString());
        values.put("nomineeName", et_nominee_name.getText().toString());
        values.put("nomineeGender", stringNomineeGender);
        values.put("nomineeDob", et_nomineeDob.getText().toString());
        values.put("nomineeRelationship", stringNomineeRelationship);

        // Added last, so the row records which path saved it.
        values.put("flag", flag);
        createTable(values);
    }

    /**
     * in <code>apiRequest</code> method we push content from mobile to server
     *
     * @param params              params to be sent
     * @param stringLicenceNumber licence number of the form being sent
     */
    private void apiRequest(final Map<String, String> params, String stringLicenceNumber) {
        // Logs only the parameter names, not their values.
        Log.d("SDGDSHSHS", params.keySet().toString());
        // POSTs the map as a JSON object body to the form endpoint on AppConstants.SERVER_HOST.
        // Volley delivers both callbacks on the main thread, so they can touch views and finish
        // the activity.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "http://" + AppConstants.SERVER_HOST + "/projects/truckers-club/truckers-club/server/postForm.php", new JSONObject(params),

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before parsing, so the dialog closes whatever the reply
                        // contains.
                        pDialog.dismiss();
                        try {
                            // Only this exact msg text counts as success: it raises "synced" and
                            // closes the screen. Any other msg saves the form locally with flag
                            // "2" and closes, so the answers are kept. If the reply has no msg,
                            // getString throws JSONException, which is only printed, and the
                            // activity stays open with the dialog already gone.
                            if (response.getString("msg").equals("Successfully Inserted!")) {
                                SharedPreferences sp = getSharedPreferences("Total_count", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sp.edit();

                                // A missing counter reads as 0, so for example a stored 2 becomes
                                // 3, committed before the toast and finish.
                                int j = sp.getInt("synced", 0);
                                edit.putInt("synced",(j +1));
                                edit.commit();

                                Toast.makeText(getApplicationContext(), " Form Details Uploaded!", Toast.LENGTH_SHORT).show();
                                context.finish();
                            } else {
                                storeInDataBase("2");
                                Toast.makeText(getApplicationContext(), " Form Details Saved!", Toast.LENGTH_SHORT).show();
                                context.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("SUTANU", response.toString());
                    }
                }, new Response.ErrorListener() {

            // Network or HTTP failures keep the form by saving it with flag "2", then close the
            // dialog and the activity. "synced" is not raised on this path.
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), " Form Details Saved!", Toast.LENGTH_SHORT).show();
                storeInDataBase("2");
                Log.d("SUTANU123", error.toString());
                pDialog.dismiss();
                context.finish();

            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the body as JSON in UTF-8 on each request, matching the JSONObject body
                // built above.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }


        };

        // Adding request to request queue
        TruckersCludApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Replaces the default back behaviour with a confirmation. super is not called, so back only
     * shows the dialog. "Yes" finishes without saving the form; "No" just closes the dialog and
     * leaves the entries in place.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setMessage("Are you sure to exit?");

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // finish here does not touch the "Total_count" counters or the local table, so
                // unsubmitted answers are discarded.
                finish();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }
}
