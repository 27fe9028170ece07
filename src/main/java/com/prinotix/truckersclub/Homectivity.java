/*
 * Acts as the login screen and the route into the dashboard. On create it skips straight to
 * DashBoardActivity, closing itself, when the session manager reports a login or the app
 * preferences hold a "name". Otherwise it waits for the login button, checks the two fields and,
 * on a match, records a session and opens the dashboard. Each time the screen resumes it asks
 * AppUtils to sync the version.
 */
package com.prinotix.truckersclub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinotix.truckersclub.Utils.AppUtils;
import com.prinotix.truckersclub.appcontroller.SessionManager;

public class Homectivity extends AppCompatActivity implements View.OnClickListener {

    private EditText ed_userName, ed_passWord;
    private Button btn_login;
    private SharedPreferences myPrefs;
    private Context context;
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homectivity);
        context = this;
        session = new SessionManager(getApplicationContext());

        // finish() only schedules the close and does not return, so return here to start the
        // dashboard once.
        if (session.isLoggedIn()) {
            Intent i = new Intent(this, DashBoardActivity.class);
            startActivity(i);
            ((Activity) context).finish();
            return;
        }

        myPrefs = AppUtils.getAppPreference(context);

        ed_userName = (EditText) findViewById(R.id.ed_userName);
        ed_passWord = (EditText) findViewById(R.id.ed_passWord);

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        // a stored user name means the user is already set up, so go straight to the dashboard
        if (myPrefs.getString("name", null) != null) {
            startActivity(new Intent(context,
                    DashBoardActivity.class));
            ((Activity) context).finish();

        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and only the first failure is shown: empty user name, empty
        // password, then the fixed user name and password values. For example, a correct user name
        // with a blank password shows only the password prompt.
        if (ed_userName.getText().length() == 0) {
            AppUtils.showToastMessage(context, "Please enter usernamename");
        } else if (ed_passWord.getText().length() == 0) {
            AppUtils.showToastMessage(context, "Please enter password");
        } else if (!ed_userName.getText().toString().equals("trucker")) {
            AppUtils.showToastMessage(context, "Please enter valid username");
        } else if (!ed_passWord.getText().toString().equals("trucker")) {
            AppUtils.showToastMessage(context, "Please enter valid password");
        } else {
            // Saves the session through the same SessionManager whose isLoggedIn check opens
            // onCreate.
            session.createLoginSession("trucker", "trucker");
            startActivity(new Intent(context, DashBoardActivity.class));
            ((Activity) context).finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        new AppUtils().syncVersion(context);


    }
}
