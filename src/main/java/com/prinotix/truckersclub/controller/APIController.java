/*
 * Fills the local state and district tables from the census service, once, when the state table
 * does not yet exist. The constructor starts a state request; its response inserts each state name
 * as a row, reads the rows back into the state list, and begins the district chain. The district
 * chain uses the index field to walk that list, sending one request per state and, from each
 * response or error handler, advancing index and sending the next, so requests never overlap.
 * District rows store the state's "mid" value as state_id.
 */
package com.prinotix.truckersclub.controller;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prinotix.truckersclub.DbHelper.DbBase;
import com.prinotix.truckersclub.DbHelper.DbConfig;
import com.prinotix.truckersclub.app.TruckersCludApplication;
import com.prinotix.truckersclub.constants.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIController {

    /**
     * The census service listens on port 3000 of the host taken from AppConstants.SERVER_HOST.
     */
    private static final String STATE_REGISTER_URL = "http://" + AppConstants.SERVER_HOST + ":3000/census/state";
    private static String stateTable = "state";
    private static String districtTable = "district";
    private ArrayList<HashMap<String, String>> state;
    private Context context;
    private ArrayList<HashMap<String, String>> district;
    /**
     * Position in the state list of the next state whose districts are fetched; shared by every
     * district callback.
     */
    int index = 0;

    public APIController(Context context) {
        this.context = context;

        //Only for intializing the state table only for the first time
        if (!new DbBase().isTableExists(new DbBase().dbReferenceToMydb(context), stateTable)) {
            getStateRequest();
        }
    }

    private void getStateRequest() {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                STATE_REGISTER_URL, (JSONObject) null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());

                        // One ContentValues is reused; each put overwrites "name", so each insert
                        // carries only the current state.
                        ContentValues contentValues = new ContentValues();

                        try {
                            // Expects a body like {"data": [...]}; a missing key throws
                            // JSONException, which skips any remaining inserts, but the read-back
                            // and district chain below still run.
                            JSONArray stateArr = response.getJSONArray("data");

                            for (int i = 0; i < stateArr.length(); i++) {
                                contentValues.put("name", stateArr.get(i).toString());
                                createStateTable(context, contentValues);
                            }

                        } catch (JSONException e) {
                            e.getStackTrace();
                        }

                        // Reading the rows back, rather than using the JSON, gives each state its
                        // "mid" column, which the district rows need.
                        state = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, stateTable, "", DbConfig.getDataReturnTypeArrayList);

                        // index is still 0 here, so the chain starts at the first state.
                        getDistrictRequest();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing else runs: state stays null and no district request is made.
                VolleyLog.d("StaggeredGridLayoutManager", "Error: " + error.getMessage());
            }
        });

        // Adding request to request queue
        TruckersCludApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    private void createStateTable(Context context, ContentValues contentValues) {


        new DbBase().createAnyTable(stateTable, "", new JSONArray() {{
            put("name");
        }}, context);
        new DbBase().insert(context, stateTable, contentValues);

    }


    public void getDistrictRequest() {

        // Needs state to have been loaded by the state response; the chain stops once index equals
        // the size, including at once for an empty list.
        int size = state.size();

        if (size != index) {
            String url ="http://" + AppConstants.SERVER_HOST + ":3000/census/district?state="+state.get(index).get("name");
            // Only spaces are encoded, so a state "Tamil Nadu" is sent as state=Tamil%20Nadu;
            // other characters in the name pass through unchanged.
            url=url.replaceAll(" ","%20");

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    url, (JSONObject) null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("AAAAAAAAA", response.toString());

                            ContentValues contentValues = new ContentValues();

                            try {
                                JSONArray districtArr = response.getJSONArray("data");

                                for (int i = 0; i < districtArr.length(); i++) {
                                    contentValues.put("name", districtArr.get(i).toString());
                                    // Links each district to its state through the "mid" value
                                    // read back from the state table.
                                    contentValues.put("state_id", state.get(index).get("mid"));
                                    createDistrictTable(context, contentValues);
                                }

                            } catch (JSONException e) {
                                e.getStackTrace();
                            }

                            // Advancing before the next call is what moves the chain on; without
                            // it the same state would be requested again without end.
                            index++;
                            getDistrictRequest();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("AAAAAAAAA123", error.toString());
                    // A failed state is skipped rather than retried, so the chain still reaches
                    // the remaining states.
                    index++;
                    getDistrictRequest();
                }
            });

            // Adding request to request queue
            TruckersCludApplication.getInstance().addToRequestQueue(jsonObjReq);

        }
    }


    public void createDistrictTable(Context context, ContentValues contentValues) {


        // The district table has the columns name and state_id, filled from the ContentValues
        // built in the response handler.
        new DbBase().createAnyTable(districtTable, "", new JSONArray() {{
            put("name");
            put("state_id");
        }}, context);
        new DbBase().insert(context, districtTable, contentValues);
    }


}
