/*
 * Shows the home menu that opens the new-form and driver-list screens, logs out, and uploads
 * locally stored driver records. pushInformation reads every row of driver_licence_details and
 * posts each as JSON; on a success reply the row is deleted and the synced counter in the
 * Total_count preferences goes up. The fields c and success are shared by all pending callbacks: c
 * counts unanswered requests and success counts accepted ones. When c drops to zero, dialogView
 * reports the result and resets success. onResume and onPause refresh the push button and counters
 * from the table and preferences.
 */
package com.prinotix.truckersclub;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prinotix.truckersclub.DbHelper.DbBase;
import com.prinotix.truckersclub.DbHelper.DbConfig;
import com.prinotix.truckersclub.Utils.AppUtils;
import com.prinotix.truckersclub.app.TruckersCludApplication;
import com.prinotix.truckersclub.appcontroller.SessionManager;
import com.prinotix.truckersclub.constants.AppConstants;
import com.prinotix.truckersclub.controller.APIController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the class which extends custom tool bar.
 * Various key activities are performed in this class like
 * 1. Creation of new id.
 * 2. Display and edit of existing id.
 * 3. Synchronisation procedures.
 * 4. Logout.
 * 5. Display No of filled records and No of synced records.
 **/

public class DashBoardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every record is posted to this endpoint, whose host comes from AppConstants.SERVER_HOST.
     */
    private static final String REGISTER_URL = "http://" + AppConstants.SERVER_HOST + "/projects/truckers-club/truckers-club/server/postForm.php";
    String[] web = {"Create New", "Edit Existing", "Push", "Logout"};
    private LinearLayout btnAdd;
    private LinearLayout btnDriverDetails;
    private LinearLayout btnLogout;
    private LinearLayout btnPush;
    private Context context;
    private ArrayList<HashMap<String, String>> data;
    private ArrayList<HashMap<String, String>> data1;
    private ArrayList<HashMap<String, String>> district;
    private SessionManager session;
    private ProgressDialog pDialog;
    AlertDialog.Builder alertDialogBuilder;
    ArrayList<String> flag;
    String liNo;
    private int index = 1;
    int size = 0;
    private TextView tv_totalcount;
    private TextView tv_totalsynced;
    /**
     * Requests sent but not yet answered: raised once per queued row and lowered in both the
     * success and error callbacks.
     */
    int c = 0;
    /**
     * Rows the server accepted during the current push; dialogView sets it back to zero.
     */
    int success;


    //This function is used to initialise various objects which are used in the class.
    private void commonInitialization() {
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        context = this;
        session = new SessionManager(getApplicationContext());
        pDialog = new ProgressDialog(this, -1);
        alertDialogBuilder = new AlertDialog.Builder(this);
        flag = new ArrayList<>();
        new APIController(this);
    }

    /*This methods initializes in OnCreate method to initializes various objects in the class.*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dashboard layout must be inflated into the base frame before the findViewById calls
        // below, or they return null.
        inflateView(R.layout.activity_dashboard);
        commonInitialization();
        btnAdd = (LinearLayout) findViewById(R.id.btnAdd);
        btnLogout = (LinearLayout) findViewById(R.id.btnLogout);
        btnDriverDetails = (LinearLayout) findViewById(R.id.driverDetails);
        btnPush = (LinearLayout) findViewById(R.id.push);
        btnAdd.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnDriverDetails.setOnClickListener(this);
        btnPush.setOnClickListener(this);
        tv_totalcount = (TextView) findViewById(R.id.tv_total_count);
        tv_totalsynced = (TextView) findViewById(R.id.tv_total_synced);
    }

    /**
     * Handles clicks on the dashboard buttons.
     **/

    @Override
    public void onClick(View v) {
        // v is compared by reference with the four button views stored in onCreate.
        if (v == btnAdd) {
            startActivity(new Intent(context, NewFormActivity.class));
        }

        if (v == btnDriverDetails) {
            Intent intent = new Intent(this, DriversDetailsActivity.class);
            startActivity(intent);
        }
        if (v == btnLogout) {
            // Logout goes through SessionManager, then finishes this activity so it is not left on
            // the back stack.
            session.logoutUser();
            this.finish();
        }

        if (v == btnPush) {
            // An upload is only attempted when AppUtils reports a network; otherwise a toast is
            // shown and nothing is queued.
            if (AppUtils.checkNetwork(context)) {
                pushInformation();
                onResume();
            } else {
                Toast.makeText(this, "Please Connect to Network", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Queues one POST per stored row and returns at once; replies arrive later in the Volley
     * callbacks, so completion is tracked through c rather than the loop. For example, three rows
     * raise c by three, and after two successes and one error the last callback brings c to zero
     * and calls dialogView(2).
     */
    public void pushInformation() {

        data.clear();
        // Rows come back as maps from column name to value; the keys read below, such as mid and
        // licenceNumber, must match the table's columns.
        data = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, "driver_licence_details", "", DbConfig.getDataReturnTypeArrayList);
        size = data.size();
        Log.d("GFFDDSA", "" + size);
        if (size != 0) {
            for (int i = 0; i < data.size(); i++) {
                c++;
                // The progress dialog is shown on each pass of the loop and hidden by whichever
                // callback runs first.
                pDialog.show();
                pDialog.setMessage("Pushing Data");
                pDialog.setCancelable(false);
                /**This is the code to send data from the device to the remote server.**/

                Map<String, String> params = new HashMap<String, String>();
                // Local column names are mapped to the server's field names; a column missing from
                // the row puts null into params.
                params.put("name", data.get(i).get("name"));
                params.put("phonenumber", data.get(i).get("phoneNumber"));
                params.put("alternative_phonenumber", data.get(i).get("alterPhoneNumber"));
                params.put("permanent_residence_state", data.get(i).get("state"));
                params.put("permanent_residence_district", data.get(i).get("dist"));
                params.put("permanent_residence_village", data.get(i).get("village"));
                params.put("age", data.get(i).get("age"));
                params.put("educational_qualification", data.get(i).get("educationQualification"));
                params.put("marital_status", data.get(i).get("spMarrSelection"));
                params.put("age_of_spouse", data.get(i).get("ageOfSpouse"));
                params.put("number_of_children", data.get(i).get("noChildren"));
                params.put("age_ofall_children", data.get(i).get("ageOfEldestChildren"));
                params.put("are_children_attending_school", data.get(i).get("spChildrenAttendingSchoolSelection"));
                params.put("accomodation_type", data.get(i).get("spAccommodationSelection"));
                params.put("is_spouse_working", data.get(i).get("spWorkingSpouseSelection"));
                params.put("spouse_occupation", data.get(i).get("spOccupationOdSpouseSelection"));
                params.put("spouse_edu_qualification", data.get(i).get("spEduOfSpouseSelection"));
                params.put("permonth_family_income", data.get(i).get("familyIncome"));
                params.put("permonth_expenses", data.get(i).get("expensesPerMonth"));
                params.put("truck_ownership", data.get(i).get("truckOwnerShip"));
                params.put("years_driving", data.get(i).get("drivingExperience"));
                params.put("time_spend_with_family", data.get(i).get("dayWithFamily"));
                params.put("take_alcohol", data.get(i).get("spAlcoholSelection"));
                params.put("insured_life", data.get(i).get("spInsuranceSelection"));
                params.put("health", data.get(i).get("spHealthSelection"));
                params.put("family_insurance", data.get(i).get("spFamilyInsuranceSelection"));
                params.put("bank_account", data.get(i).get("bankAccNumber"));
                params.put("aadhar_card", data.get(i).get("adharNumber"));
                params.put("dl_details", data.get(i).get("licenceNumber"));
                params.put("nomineeName", data.get(i).get("nomineeName"));
                params.put("nomineeGender", data.get(i).get("nomineeGender"));
                params.put("nomineeDob", data.get(i).get("nomineeDob"));
                params.put("nomineeRelationship", data.get(i).get("nomineeRelationship"));

                liNo = data.get(i).get("licenceNumber");
                // mid is copied into a final local so the callback deletes the row this request
                // sent, not whichever row the loop reached later.
                final String mid = data.get(i).get("mid");

                // The params map becomes the JSON request body, and the reply is parsed as a JSON
                // object.
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        REGISTER_URL, new JSONObject(params),

                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                pDialog.hide();

                                try {
                                    // Only this exact msg text counts as success, and any other
                                    // text leaves the row for the next push. A reply without msg
                                    // makes getString throw JSONException, which is caught and
                                    // logged.
                                    if (response.getString("msg").equals("Successfully Inserted!")) {
                                        new DbBase().deleteOne(context, "driver_licence_details", mid);
                                        // The synced count is read, increased by one (for example
                                        // 4 to 5) and committed synchronously; both counters are
                                        // then redrawn.
                                        SharedPreferences sp = getSharedPreferences("Total_count", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor spedit = sp.edit();
                                        int j = sp.getInt("synced", 0);
                                        spedit.putInt("synced", j + 1);
                                        spedit.commit();
                                        int filled = sp.getInt("filled", 0);
                                        int synced = sp.getInt("synced", 0);
                                        tv_totalcount.setText(": " + filled);
                                        tv_totalsynced.setText(": " + synced);
                                        success++;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Pre-decrementing means only the callback that takes c from 1 to
                                // 0 shows the summary dialog.
                                if (--c == 0) {
                                    dialogView(success);
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request still lowers c so the summary can appear, and its row
                        // stays in the table.
                        Log.d("PUSH123", error.toString());
                        pDialog.hide();
                        if (--c == 0) {
                            dialogView(success);
                        }
                    }
                })

                {


                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/json; charset=utf-8");

                        return headers;
                    }

                };

                // Adding request to request queue
                TruckersCludApplication.getInstance().addToRequestQueue(jsonObjReq);


            }
        } else {
            // An empty table sends nothing and shows this toast instead.
            AppUtils.showToastMessage(context, "Nothing To Push");
        }
    }

    /**
     * Shows the result of the upload and resets the success counter.
     **/

    public void dialogView(int success) {
        // Any accepted row counts as success, so 1 of 3 accepted still shows the success message
        // and hides the push button. Only zero accepted rows offer Retry, which runs
        // pushInformation again over every row still in the table.
        if (success > 0) {
            btnPush.setVisibility(View.GONE);
            alertDialogBuilder.setMessage("Data Uploaded Successfully ");
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } else {
            alertDialogBuilder.setMessage("Upload Failed");
            alertDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    pushInformation();
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
        // this is needed because the parameter shadows the field; the reset gives the next push a
        // fresh count.
        this.success = 0;
    }

    @Override
    protected void onPause() {
        // The table is queried again so the push button shows only while unsent rows remain;
        // counters missing from Total_count default to 0.
        data = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, "driver_licence_details", "", DbConfig.getDataReturnTypeArrayList);
        if (data.size() != 0) {
            btnPush.setVisibility(View.VISIBLE);

        } else {
            btnPush.setVisibility(View.GONE);

        }
        // Defining Shared Preference to update counter value
        SharedPreferences sp = getSharedPreferences("Total_count", Context.MODE_PRIVATE);
        int filled = sp.getInt("filled", 0);
        int synced = sp.getInt("synced", 0);
        tv_totalcount.setText(": " + filled);
        tv_totalsynced.setText(": " + synced);
        super.onPause();
    }

    @Override
    public void onResume() {
        new AppUtils().syncVersion(context);
        // The same refresh as onPause runs after AppUtils.syncVersion, so the dashboard is correct
        // whenever it comes back to the front.
        data = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, "driver_licence_details", "", DbConfig.getDataReturnTypeArrayList);
        if (data.size() != 0) {
            btnPush.setVisibility(View.VISIBLE);
        } else {
            btnPush.setVisibility(View.GONE);
        }
        // Defining Shared Preference to update counter value
        SharedPreferences sp = getSharedPreferences("Total_count", Context.MODE_PRIVATE);
        int filled = sp.getInt("filled", 0);
        int synced = sp.getInt("synced", 0);
        tv_totalcount.setText(": " + filled);
        tv_totalsynced.setText(": " + synced);
        super.onResume();
    }
}
