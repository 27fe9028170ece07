/*
 * Gives the tests one place to act on the screens and the Robolectric environment. It runs the
 * main looper, waits on background answers, switches the network on and off, sets fields and
 * spinners, and reads snackbars, dialogs and stored driver rows. Spinner choices and snackbar
 * reads run the looper first, so listeners and posted UI work have happened before the caller
 * checks anything. storeOfflineForm combines these to leave one row in driver_licence_details with
 * the network switched back on.
 */
package com.prinotix.truckersclub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinotix.truckersclub.DbHelper.DbBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Paths;
import java.util.concurrent.Callable;

import stubs.StandInServer;

/** Helpers for driving the screens as a user does. */
class TestSupport {

    /**
     * Runs the tasks now due on the main looper, such as listener calls and dialog work posted by
     * the screens.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as Volley answers from its own threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10000 ms on SystemClock.uptimeMillis. The condition is checked only
        // after an idle(), so callbacks Volley posted to the main thread have already run. The
        // real 20 ms sleep gives Volley's threads time to answer.
        long end = SystemClock.uptimeMillis() + 10000;
        for (idle(); !condition.call(); idle()) {
            if (SystemClock.uptimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    static StandInServer startServer() throws Exception {
        // The census data file path is relative to the directory the tests run in. The census
        // service listens on 3000 and the form server on 80.
        StandInServer server = new StandInServer(Paths.get("stubs/census.txt"));
        server.start(3000, 80);
        return server;
    }

    static void offline() {
        // With no active network the app takes its offline path, as the tests that call this rely
        // on.
        connectivity().setActiveNetworkInfo(null);
    }

    static void online() {
        // Reports a connected Wi-Fi network, putting the app back on its online path after
        // offline().
        connectivity().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ShadowConnectivityManager connectivity() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    static String dialogMessage() {
        // Reads the message text of the latest dialog. With no dialog shown yet, getLatestDialog
        // gives null and this throws a NullPointerException.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Matches entries with equals() against the adapter's items, so the text must match exactly.
     * setSelection is followed by idle() so the selection listener has run; a missing entry fails
     * the test.
     */
    static void choose(Activity activity, int id, String entry) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(entry)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        fail("no entry " + entry);
    }

    static String snackbarText(Activity activity) {
        // idle() first, so a snackbar the click queued is in the view tree. When none was shown,
        // the snackbar_text view is absent and null is returned.
        idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Fills every field that the checks ask for, with values that pass them. */
    static void fillGoodForm(Activity activity, String licence) {
        type(activity, R.id.name, "Ramesh Kumar");
        type(activity, R.id.phoneNumber, "9876543210");
        type(activity, R.id.state, "Gujarat");
        type(activity, R.id.dist, "Kheda");
        type(activity, R.id.village, "Nadiad");
        type(activity, R.id.age, "35");
        choose(activity, R.id.spEducationQualificationSelction, "Secondary");
        // Single keeps the family section hidden, so its fields need no values.
        choose(activity, R.id.spMarrSelction, "Single");
        choose(activity, R.id.spAccomadationSelction, "Own House");
        type(activity, R.id.familyIncome, "15000");
        type(activity, R.id.expensesPerMonth, "9000");
        type(activity, R.id.nominee_name, "Sita Devi");
        choose(activity, R.id.nominee_gender_Selction, "Female");
        type(activity, R.id.nominee_dob, "1/2/1990");
        choose(activity, R.id.nominee_relationship, "Mother");
        choose(activity, R.id.spTruckOwnerShip, "Owner");
        type(activity, R.id.drivingExperience, "10");
        type(activity, R.id.dayWithFamily, "120");
        choose(activity, R.id.spAlcoholSelection, "No");
        // Insurance "No" hides the insurance section, whose empty fields would otherwise fail the
        // health check.
        choose(activity, R.id.spInsuranceSelection, "No");
        // The server keys a posted form by this licence, so callers pass a new one wherever a
        // repeat would be refused.
        type(activity, R.id.licenceNumber, licence);
    }

    /** Stores a driver row as a surveyor does with no network. */
    static void storeOfflineForm(String licence) {
        offline();
        NewFormActivity form = Robolectric.setupActivity(NewFormActivity.class);
        fillGoodForm(form, licence);
        form.findViewById(R.id.btnSubmit).performClick();
        // Switches back online so later steps, such as Push, can reach the server.
        online();
    }

    /**
     * Counts rows in driver_licence_details, the table where offline and refused forms are kept.
     */
    static int storedRows(Context context) {
        return new DbBase().countData(context, "driver_licence_details", "");
    }
}
