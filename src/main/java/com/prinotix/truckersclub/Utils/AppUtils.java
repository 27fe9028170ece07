/*
 * Static helpers for one shared preferences file, short toasts, long snackbars and a connectivity
 * check. The instance method syncVersion copies the installed versionName into that same file
 * under "version".
 */
package com.prinotix.truckersclub.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

/**
 * Helpers shared by the screens: app preferences, messages, network state and app version.
 **/

public class AppUtils {
    /**
     * File name returned by getAppPreference; the login session is kept in a different file by
     * SessionManager.
     */
    private static final String PREF_NAME = "TruckersClubPrefs";
    private static final String KEY_VERSION = "version";

    public static SharedPreferences getAppPreference(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessageSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null active network counts as offline instead of causing an error, and a network that
        // exists but is not connected is offline too.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Records the installed app version in the app preferences.
     **/
    public void syncVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // commit writes synchronously, so the value is stored before this method returns.
            getAppPreference(context).edit().putString(KEY_VERSION, version).commit();
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stored version keeps its earlier value.
            e.printStackTrace();
        }
    }
}
