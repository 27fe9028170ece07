/*
 * Robolectric tests for the login screen. Accepted credentials open a session and start the
 * dashboard, each rejected input shows its own toast and opens no session, and an open session
 * skips the form.
 */
package com.prinotix.truckersclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.prinotix.truckersclub.appcontroller.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomectivityTest {

    @Test
    public void truckerLogsInAndReachesTheDashboard() {
        Homectivity activity = Robolectric.setupActivity(Homectivity.class);
        ((EditText) activity.findViewById(R.id.ed_userName)).setText("trucker");
        ((EditText) activity.findViewById(R.id.ed_passWord)).setText("trucker");
        // The click alone must open the session, start the dashboard and finish the login screen.
        activity.findViewById(R.id.btn_login).performClick();

        assertTrue(new SessionManager(activity).isLoggedIn());
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachFailedCheckShowsItsToast() {
        Homectivity activity = Robolectric.setupActivity(Homectivity.class);
        // Checks run in order: empty username, empty password, wrong username, then wrong
        // password. Each attempt fails at its own step, and the toast texts must match exactly,
        // spelling included.
        String[][] attempts = {
                {"", "", "Please enter usernamename"},
                {"driver", "", "Please enter password"},
                {"driver", "trucker", "Please enter valid username"},
                {"trucker", "secret", "Please enter valid password"}};
        for (String[] attempt : attempts) {
            ((EditText) activity.findViewById(R.id.ed_userName)).setText(attempt[0]);
            ((EditText) activity.findViewById(R.id.ed_passWord)).setText(attempt[1]);
            activity.findViewById(R.id.btn_login).performClick();
            assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(new SessionManager(activity).isLoggedIn());
        // No screen may have been started after any of the failed attempts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openSessionGoesStraightToTheDashboardOnce() {
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("trucker", "trucker");
        Homectivity activity = Robolectric.setupActivity(Homectivity.class);
        // With a session already open, setup alone must start the dashboard, only once, and finish
        // the login screen.
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
