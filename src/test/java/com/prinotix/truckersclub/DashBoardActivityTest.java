/*
 * Robolectric tests for the dashboard: the counters read from the "Total_count" preferences, the
 * push button that shows only after a form is stored, the navigation and logout buttons, and the
 * messages a push gives offline, online with nothing stored, and on a failed upload. Helpers from
 * TestSupport store a form, change network state, wait for a condition and read dialog text.
 */
package com.prinotix.truckersclub;

import static com.prinotix.truckersclub.TestSupport.dialogMessage;
import static com.prinotix.truckersclub.TestSupport.offline;
import static com.prinotix.truckersclub.TestSupport.storeOfflineForm;
import static com.prinotix.truckersclub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.prinotix.truckersclub.appcontroller.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {

    /**
     * Clicks a button and returns the class name of the activity that click started.
     * getNextStartedActivity removes the entry it returns, so consecutive calls each see their own
     * click.
     */
    private static String nextScreen(DashBoardActivity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheCountsAndPushOnlyWhileRowsAreStored() {
        // The counts are written before the activity is set up; values 3 and 1 must appear as ":
        // 3" and ": 1".
        RuntimeEnvironment.getApplication().getSharedPreferences("Total_count", 0).edit()
                .putInt("filled", 3).putInt("synced", 1).commit();
        DashBoardActivity activity = Robolectric.setupActivity(DashBoardActivity.class);
        assertEquals(": 3", ((TextView) activity.findViewById(R.id.tv_total_count)).getText().toString());
        assertEquals(": 1", ((TextView) activity.findViewById(R.id.tv_total_synced)).getText().toString());
        // With no stored form the push button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.push).getVisibility());

        storeOfflineForm("DL-1");
        // A second screen is set up after one form is stored, and on that screen push must be
        // visible.
        activity = Robolectric.setupActivity(DashBoardActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.push).getVisibility());
    }

    @Test
    public void buttonsOpenTheirScreensAndLogoutEndsTheSession() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // A session is opened first, so the assertion after logout shows it being cleared.
        session.createLoginSession("trucker", "trucker");
        DashBoardActivity activity = Robolectric.setupActivity(DashBoardActivity.class);
        assertEquals(NewFormActivity.class.getName(), nextScreen(activity, R.id.btnAdd));
        assertEquals(DriversDetailsActivity.class.getName(), nextScreen(activity, R.id.driverDetails));
        // Logout must start the home screen, end the session and finish the dashboard.
        assertEquals(Homectivity.class.getName(), nextScreen(activity, R.id.btnLogout));
        assertFalse(session.isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushSaysWhyItCannotUpload() throws Exception {
        // The checks run in this order: offline, then online with nothing stored, then online with
        // one stored form, and each check reads the latest toast or dialog.
        offline();
        DashBoardActivity activity = Robolectric.setupActivity(DashBoardActivity.class);
        activity.findViewById(R.id.push).performClick();
        assertEquals("Please Connect to Network", ShadowToast.getTextOfLatestToast());

        TestSupport.online();
        activity.findViewById(R.id.push).performClick();
        assertEquals("Nothing To Push", ShadowToast.getTextOfLatestToast());

        // no form server is running here
        storeOfflineForm("DL-1");
        activity.findViewById(R.id.push).performClick();
        // The upload finishes later, so the test polls until a showing AlertDialog is the latest
        // dialog before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Upload Failed", dialogMessage());
        // The failure dialog offers "Retry" on its positive button.
        assertEquals("Retry", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
