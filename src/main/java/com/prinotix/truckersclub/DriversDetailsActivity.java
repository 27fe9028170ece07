package com.prinotix.truckersclub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotix.truckersclub.DbHelper.DbBase;
import com.prinotix.truckersclub.DbHelper.DbConfig;
import com.prinotix.truckersclub.adapters.ListDriverDetailsCustomAdapter;
import com.prinotix.truckersclub.dbhelpers.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the class which lists all the drivers stored on the device.
 * Selecting a driver opens the record for editing.
 * If no record exists then "No Records" is shown.
 **/

public class DriversDetailsActivity extends BaseActivity {
    TextView message;
    private Activity context;
    private ListView listView;
    private DatabaseHandler db;
    private ListDriverDetailsCustomAdapter adapter;
    private ArrayList<HashMap<String, String>> data;

    private void commonInitialization() {
        context = this;
        db = new DatabaseHandler(this);
        listView = (ListView) findViewById(R.id.list);
        message = (TextView) findViewById(R.id.message);
    }

    /**
     * This method initializes in OnCreate method to initializes various objects in the class.
     **/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(R.layout.drivers_details);
        commonInitialization();

        data = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, "driver_licence_details", "", DbConfig.getDataReturnTypeArrayList);
        if (data.size() > 0) {
            message.setVisibility(View.GONE);
            adapter = new ListDriverDetailsCustomAdapter(this, data);
            listView.setAdapter(adapter);
        } else {
            message.setText("No Records");
            message.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(DriversDetailsActivity.this, NewEditDriver.class);
                intent.putExtra("id", data.get(position).get("mid"));
                startActivity(intent);
            }
        });
    }

    /**
     * This method reloads the driver details and displays them in the list
     **/

    @Override
    public void onResume() {
        data = (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, "driver_licence_details", "", DbConfig.getDataReturnTypeArrayList);
        adapter = new ListDriverDetailsCustomAdapter(this, data);
        listView.setAdapter(adapter);
        super.onResume();
    }
}
