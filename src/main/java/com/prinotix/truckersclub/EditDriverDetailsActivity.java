/*
 * Lets the user edit one stored driver record, keyed by the "id" extra in the starting intent.
 * onCreate inflates the layout and loads state names from the "state" table for the state picker.
 * It then binds every view, fills the ten spinners from string-array resources, and reads the
 * record's row from "driver_licence_details" into the form. On submit, goForUpdate collects each
 * text field and spinner into a ContentValues map, writes it back to the row whose mid matches,
 * and closes the screen. Loading and saving use the same column names, so a renamed column must
 * change in both places.
 */
package com.prinotix.truckersclub;

import android.app.Activity;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.prinotix.truckersclub.DbHelper.DbBase;
import com.prinotix.truckersclub.DbHelper.DbConfig;
import com.prinotix.truckersclub.Models.DialogModel;
import com.prinotix.truckersclub.Models.SpinnerModel;
import com.prinotix.truckersclub.Utils.DriverData;
import com.prinotix.truckersclub.adapters.ListDriverDetailsCustomAdapter;
import com.prinotix.truckersclub.dbhelpers.DatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EditDriverDetailsActivity extends BaseActivity {
    /**
     * The mid value of the record being edited. It is set once in onCreate from the intent and
     * used as the key in both the load query and the update.
     */
    String id;

    private EditText name, phoneNumber, alterPhoneNumber, state, dist, village, age, educationQualification, ageOfSpouse, noChildren, ageChildren, familyIncome, expensesPerMonth, truckOwnerShip, drivingYears, dayWithFamily,
            bankAccNumber, adharNumber, licenceNumber;
    private Spinner spMarrSelection, spChildschoolSelection, spAccommodationSelection, spWorkingSpouseSelection, spOccupationOdSpouseSelection, spEduOfSpouseSelection, spInsuranceSelection, spHealthSelection, spFamilyHelSelection, spAlcoholSelection;
    private ListView listView;
    private ScrollView scrollview;
    private Button btnSubmit;
    private ListDriverDetailsCustomAdapter adapter;
    /**
     * Option lists read from string-array resources. Each array serves its spinner twice: to fill
     * it in onCreate and to find the saved entry's position when loading. Six spinners share
     * yesnoArray.
     */
    private String[] marriageArray, yesnoArray, accommodationArray, spouseOccupationArray, spouseEduQualArray;
    private Activity context;
    private DatabaseHandler db;
    private String[] stateNames = new String[]{"Andaman and Nicobar Islands",
            "Andhra Pradesh",
            "Arunachal Pradesh",
            "Assam",
            "Bihar",
            "Chandigarh",
            "Chhattisgarh",
            "Dadra and Nagar Haveli",
            "Tamil Nadu",
            "Telangana",
            "Uttar Pradesh",
            "Uttarakhand",
            "West Bengal"};

    private String[] stateArrayDist = new String[]{" Ahmedabad",
            "Amreli",
            "Banaskantha",
            "Bharuch",
            "Bhavnagar",
            "Dang",
            "Jamnagar",
            "Junagadh",
            " Kheda"};

    List<String> marriage = new ArrayList<>();
    private List<DriverData> driverList = new ArrayList<>();

    /**
     * Rows of the "state" table as column-name maps. Their "name" column is copied into allState
     * in row order for the state popup.
     */
    private ArrayList<HashMap<String, String>> stateData;
    private String[] allState;


    /**
     * Must run after the layout is inflated, because every findViewById here looks up the inflated
     * views.
     */
    private void commonInitialization() {
        context = this;
        db = new DatabaseHandler(this);

        marriageArray = getResources().getStringArray(R.array.sp_maratail_status);
        yesnoArray = getResources().getStringArray(R.array.sp_yes_no);
        accommodationArray = getResources().getStringArray(R.array.sp_accommodation);
        spouseOccupationArray = getResources().getStringArray(R.array.sp_spouse_occupation);
        spouseEduQualArray = getResources().getStringArray(R.array.sp_edu_qual);

        name = (EditText) findViewById(R.id.name);
        phoneNumber = (EditText) findViewById(R.id.phoneNumber);
        alterPhoneNumber = (EditText) findViewById(R.id.phoneNumber2);
        state = (EditText) findViewById(R.id.state);
        dist = (EditText) findViewById(R.id.dist);
        village = (EditText) findViewById(R.id.village);
        age = (EditText) findViewById(R.id.age);
        educationQualification = (EditText) findViewById(R.id.educationQualification);
        spMarrSelection = (Spinner) findViewById(R.id.spMarrSelction);
        ageOfSpouse = (EditText) findViewById(R.id.ageOfSpouse);
        noChildren = (EditText) findViewById(R.id.noChildren);
        ageChildren = (EditText) findViewById(R.id.ageChildren);
        spChildschoolSelection = (Spinner) findViewById(R.id.spChildschoolSelction);
        spAccommodationSelection = (Spinner) findViewById(R.id.spAccomadationSelction);
        spWorkingSpouseSelection = (Spinner) findViewById(R.id.spWorkingSpouseSelection);
        spOccupationOdSpouseSelection = (Spinner) findViewById(R.id.spOccupationOdSpouseSelection);
        spEduOfSpouseSelection = (Spinner) findViewById(R.id.spEduDfSpouseSelction);
        familyIncome = (EditText) findViewById(R.id.familyIncome);
        expensesPerMonth = (EditText) findViewById(R.id.expensesPerMonth);
        truckOwnerShip = (EditText) findViewById(R.id.truckOwnerShip);
        drivingYears = (EditText) findViewById(R.id.drivingYears);
        dayWithFamily = (EditText) findViewById(R.id.dayWithFamily);
        spAlcoholSelection = (Spinner) findViewById(R.id.spAlcoholSelection);
        spHealthSelection = (Spinner) findViewById(R.id.spHealthSelection);
        spFamilyHelSelection = (Spinner) findViewById(R.id.spFamilyHelSelction);
        spInsuranceSelection = (Spinner) findViewById(R.id.spInsuranceSelection);
        bankAccNumber = (EditText) findViewById(R.id.bankAccNumber);
        adharNumber = (EditText) findViewById(R.id.adharNumber);
        licenceNumber = (EditText) findViewById(R.id.licenceNumber);
        scrollview = (ScrollView) findViewById(R.id.scrollViewsdaf);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.edit_driver_details);
        // Loads every row of the "state" table, since the where-clause is empty. allState gets one
        // entry per row, so an empty table gives a zero-length array.
        stateData = (ArrayList<HashMap<String, String>>) new DbBase().getAll(getBaseContext(), "state", "", DbConfig.getDataReturnTypeArrayList);
        allState = new String[stateData.size()];

        for (int i = 0; i < stateData.size(); i++) {
            allState[i] = stateData.get(i).get("name").toString();
        }
        // Called before setStateListener and the spinner setup, which read the state field,
        // context and the option arrays assigned here. Moving it later would hand SpinnerModel a
        // null context.
        commonInitialization();
        setStateListener();

        //Set Spinner
        new SpinnerModel(context, marriageArray, spMarrSelection).setSpinner();
        new SpinnerModel(context, yesnoArray, spChildschoolSelection).setSpinner();
        new SpinnerModel(context, accommodationArray, spAccommodationSelection).setSpinner();
        new SpinnerModel(context, yesnoArray, spWorkingSpouseSelection).setSpinner();
        new SpinnerModel(context, spouseOccupationArray, spOccupationOdSpouseSelection).setSpinner();
        new SpinnerModel(context, spouseEduQualArray, spEduOfSpouseSelection).setSpinner();
        new SpinnerModel(context, yesnoArray, spInsuranceSelection).setSpinner();
        new SpinnerModel(context, yesnoArray, spHealthSelection).setSpinner();
        new SpinnerModel(context, yesnoArray, spFamilyHelSelection).setSpinner();
        new SpinnerModel(context, yesnoArray, spAlcoholSelection).setSpinner();

        // Reads the record key from the intent extras. The screen expects to be started with an
        // "id" string extra.
        id = getIntent().getExtras().getString("id");

        // Runs after the spinners are set, and fills the text fields and each spinner's stored
        // entry.
        asignFormValue(id);

        //Set Click Event Listener on Btn Submit
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goForUpdate();
            }
        });

    }

    //Get Value Spinner
    private void goForUpdate() {
        // A fresh SpinnerModel is made for each spinner, using the same array and spinner pairs as
        // in onCreate. The string its setSpinner returns is what gets stored for that column.
        String marrSelection = new SpinnerModel(context, marriageArray, spMarrSelection).setSpinner();
        String childschoolSelection = new SpinnerModel(context, yesnoArray, spChildschoolSelection).setSpinner();
        String accommodationSelection = new SpinnerModel(context, accommodationArray, spAccommodationSelection).setSpinner();
        String workingSpouseSelection = new SpinnerModel(context, yesnoArray, spWorkingSpouseSelection).setSpinner();
        String occupationOdSpouseSelection = new SpinnerModel(context, spouseOccupationArray, spOccupationOdSpouseSelection).setSpinner();
        String eduOfSpouseSelection = new SpinnerModel(context, spouseEduQualArray, spEduOfSpouseSelection).setSpinner();
        String insuranceSelection = new SpinnerModel(context, yesnoArray, spInsuranceSelection).setSpinner();
        String healthSelection = new SpinnerModel(context, yesnoArray, spHealthSelection).setSpinner();
        String familyHelSelection = new SpinnerModel(context, yesnoArray, spFamilyHelSelection).setSpinner();
        String alcoholSelection = new SpinnerModel(context, yesnoArray, spAlcoholSelection).setSpinner();

        // Keys are the driver_licence_details column names. Several differ from the widget names:
        // ageChildren is stored as ageOfEldestChildren, drivingYears as drivingExperience, and the
        // family spinner as spFamilyInsuranceSelection. These keys must match the ones read in
        // asignFormValue. Every value, including ages and amounts, is stored as the text exactly
        // as typed.
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name.getText().toString());
        contentValues.put("licenceNumber", licenceNumber.getText().toString());
        contentValues.put("phoneNumber", phoneNumber.getText().toString());
        contentValues.put("alterPhoneNumber", alterPhoneNumber.getText().toString());
        contentValues.put("state", state.getText().toString());
        contentValues.put("dist", dist.getText().toString());
        contentValues.put("village", village.getText().toString());
        contentValues.put("age", age.getText().toString());
        contentValues.put("educationQualification", educationQualification.getText().toString());
        contentValues.put("spMarrSelection", marrSelection);
        contentValues.put("ageOfSpouse", ageOfSpouse.getText().toString());
        contentValues.put("noChildren", noChildren.getText().toString());
        contentValues.put("ageOfEldestChildren", ageChildren.getText().toString());
        contentValues.put("spChildrenAttendingSchoolSelection", childschoolSelection);
        contentValues.put("spAccommodationSelection", accommodationSelection);
        contentValues.put("spWorkingSpouseSelection", workingSpouseSelection);
        contentValues.put("spOccupationOdSpouseSelection", occupationOdSpouseSelection);
        contentValues.put("spEduOfSpouseSelection", eduOfSpouseSelection);
        contentValues.put("familyIncome", familyIncome.getText().toString());
        contentValues.put("expensesPerMonth", expensesPerMonth.getText().toString());
        contentValues.put("truckOwnerShip", truckOwnerShip.getText().toString());
        contentValues.put("drivingExperience", drivingYears.getText().toString());
        contentValues.put("dayWithFamily", dayWithFamily.getText().toString());
        contentValues.put("spAlcoholSelection", alcoholSelection);
        contentValues.put("spInsuranceSelection", insuranceSelection);
        contentValues.put("spHealthSelection", healthSelection);
        contentValues.put("spFamilyInsuranceSelection", familyHelSelection);
        contentValues.put("bankAccNumber", bankAccNumber.getText().toString());
        contentValues.put("adharNumber", adharNumber.getText().toString());

        // The toast and finish() run straight after updateTable, which returns nothing. finish()
        // closes this screen and returns to the one that started it.
        updateTable(contentValues, id);

        Toast.makeText(getApplicationContext(), "Successfully Save Details!", Toast.LENGTH_SHORT).show();
        context.finish();
    }

    //Calling State Popup
    private void setStateListener() {
        // Tapping the state field opens a popup built by DialogModel, which is given the state
        // field and the loaded state names.
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogModel(context, state, allState).getStatePopup();
            }
        });

    }

    //Update Process
    private void updateTable(ContentValues contentValues, String id) {
        // sqlEscapeString wraps the id in single quotes and doubles any quote inside it. For
        // example, an id of 7 gives the clause mid = '7', and a quote in the id cannot end the
        // literal early.
        new DbBase().update(context, "driver_licence_details", contentValues, "mid = " + DatabaseUtils.sqlEscapeString(id));
    }

    //Asigning Value of each value from DB
    private void asignFormValue(String id) {
        // Uses the same escaped mid clause as the update, but prefixed with "where", as this
        // getAll call takes the clause text.
        ArrayList<HashMap<String, String>> data = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, "driver_licence_details", "where mid = " + DatabaseUtils.sqlEscapeString(id), DbConfig.getDataReturnTypeArrayList);

        // Each returned row overwrites the form, so with several matching rows the last one shows.
        // With no rows the loop does nothing, and the fields keep their layout defaults and the
        // spinners their onCreate state.
        for (int i = 0; i < data.size(); i++) {
            name.setText(data.get(i).get("name"));
            phoneNumber.setText(data.get(i).get("phoneNumber"));
            alterPhoneNumber.setText(data.get(i).get("alterPhoneNumber"));
            state.setText(data.get(i).get("state"));
            dist.setText(data.get(i).get("dist"));
            village.setText(data.get(i).get("village"));
            age.setText(data.get(i).get("age"));
            educationQualification.setText(data.get(i).get("educationQualification"));
            ageOfSpouse.setText(data.get(i).get("ageOfSpouse"));
            noChildren.setText(data.get(i).get("noChildren"));
            ageChildren.setText(data.get(i).get("ageOfEldestChildren"));
            familyIncome.setText(data.get(i).get("familyIncome"));
            expensesPerMonth.setText(data.get(i).get("expensesPerMonth"));
            truckOwnerShip.setText(data.get(i).get("truckOwnerShip"));
            drivingYears.setText(data.get(i).get("drivingExperience"));
            dayWithFamily.setText(data.get(i).get("dayWithFamily"));
            bankAccNumber.setText(data.get(i).get("bankAccNumber"));
            adharNumber.setText(data.get(i).get("adharNumber"));
            licenceNumber.setText(data.get(i).get("licenceNumber"));
            // Each spinner is set by finding the stored text in the array it was filled from.
            // List.indexOf needs an exact, case-sensitive match. For example, a stored value equal
            // to the array's third entry selects position 2, while a value matching no entry gives
            // -1.
            spMarrSelection.setSelection(Arrays.asList(marriageArray).indexOf(data.get(i).get("spMarrSelection")));
            spChildschoolSelection.setSelection(Arrays.asList(yesnoArray).indexOf(data.get(i).get("spChildrenAttendingSchoolSelection")));
            spAccommodationSelection.setSelection(Arrays.asList(accommodationArray).indexOf(data.get(i).get("spAccommodationSelection")));
            spWorkingSpouseSelection.setSelection(Arrays.asList(yesnoArray).indexOf(data.get(i).get("spWorkingSpouseSelection")));
            spOccupationOdSpouseSelection.setSelection(Arrays.asList(spouseOccupationArray).indexOf(data.get(i).get("spOccupationOdSpouseSelection")));
            spEduOfSpouseSelection.setSelection(Arrays.asList(spouseEduQualArray).indexOf(data.get(i).get("spEduOfSpouseSelection")));
            spInsuranceSelection.setSelection(Arrays.asList(yesnoArray).indexOf(data.get(i).get("spInsuranceSelection")));
            spHealthSelection.setSelection(Arrays.asList(yesnoArray).indexOf(data.get(i).get("spHealthSelection")));
            spFamilyHelSelection.setSelection(Arrays.asList(yesnoArray).indexOf(data.get(i).get("spFamilyInsuranceSelection")));
            spAlcoholSelection.setSelection(Arrays.asList(yesnoArray).indexOf(data.get(i).get("spAlcoholSelection")));
        }
    }
}
