/*
 * Keeps a login flag, name and password in a private preferences file. createLoginSession sets the
 * flag, isLoggedIn reads it, and logoutUser wipes the file and then starts Homectivity.
 */
package com.prinotix.truckersclub.appcontroller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.prinotix.truckersclub.Homectivity;

/**
 * Keeps the login session in its own preferences file.
 **/

public class SessionManager {
    private static final String PREF_NAME = "TruckersClubSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String KEY_NAME = "name";
    private static final String KEY_PASSWORD = "password";
    private SharedPreferences pref;
    private Context context;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String name, String password) {
        // All three values go in one edit, so they are committed together.
        pref.edit().putBoolean(IS_LOGIN, true).putString(KEY_NAME, name).putString(KEY_PASSWORD, password).commit();
    }

    public boolean isLoggedIn() {
        // Defaults to false, so a cleared or never-written file reads as logged out.
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Clears the session and returns to the login screen.
     **/
    public void logoutUser() {
        // clear removes every key in this file, not only the login flag.
        pref.edit().clear().commit();
        Intent i = new Intent(context, Homectivity.class);
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP removes screens above
        // an existing Homectivity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
