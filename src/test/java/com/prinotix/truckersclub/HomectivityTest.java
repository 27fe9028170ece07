package com.prinotix.truckersclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.prinotix.truckersclub.appcontroller.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomectivityTest {

    @Test
    public void truckerLogsInAndReachesTheDashboard() {
        Homectivity activity = Robolectric.setupActivity(Homectivity.class);
        ((EditText) activity.findViewById(R.id.ed_userName)).setText("trucker");
        ((EditText) activity.findViewById(R.id.ed_passWord)).setText("trucker");
        activity.findViewById(R.id.btn_login).performClick();

        assertTrue(new SessionManager(activity).isLoggedIn());
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
