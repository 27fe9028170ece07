/*
 * Runs the dashboard download, online submits and Push against StandInServer, which the class
 * starts once on ports 3000 and 80 and stops after the last test. That one server keeps every
 * accepted form for the whole class, so each test uses its own licence numbers, and a repeated
 * number is refused. Results are read back from the server's forms() copy, the Total_count
 * preferences and the app's tables. waitFor turns the main looper until Volley's answers have been
 * handled.
 */
package com.prinotix.truckersclub;

import static com.prinotix.truckersclub.TestSupport.dialogMessage;
import static com.prinotix.truckersclub.TestSupport.fillGoodForm;
import static com.prinotix.truckersclub.TestSupport.storeOfflineForm;
import static com.prinotix.truckersclub.TestSupport.storedRows;
import static com.prinotix.truckersclub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.prinotix.truckersclub.DbHelper.DbBase;
import com.prinotix.truckersclub.DbHelper.QueryBuilder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import stubs.StandInServer;

/** The census download, the online form and Push, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * Shared by all tests, so forms accepted in one test are still held in the next.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The form screen's counters; "synced" counts forms the server accepted.
     */
    private static SharedPreferences counts() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Total_count", 0);
    }

    /**
     * Starting the dashboard fills the state and district tables from the census port. With the
     * data file's 3 states and 9 districts, waiting for 9 district rows means every list has
     * arrived. A district points to its state through state_id, which holds the state's "mid".
     * Andhra Pradesh's districts are expected in the order the server lists them.
     */
    @Test
    public void dashboardDownloadsStatesAndTheirDistricts() throws Exception {
        Context context = Robolectric.setupActivity(DashBoardActivity.class);
        waitFor(() -> new DbBase().countData(context, "district", "") == 9);

        HashMap<String, String> state = new QueryBuilder().table("state")
                .where(new HashMap<String, String>() {{ put("name", "Andhra Pradesh"); }}).getOne(context);
        ArrayList<String> districts = new ArrayList<>();
        for (HashMap<String, String> district : new QueryBuilder().table("district")
                .where(new HashMap<String, String>() {{ put("state_id", state.get("mid")); }}).getAll(context)) {
            districts.add(district.get("name"));
        }
        assertEquals(Arrays.asList("Anantapur", "Chittoor", "Guntur"), districts);
        assertEquals(3, new DbBase().countData(context, "state", ""));

        // The form's state picker reads the same table, so it lists all 3 downloaded states.
        NewFormActivity form = Robolectric.setupActivity(NewFormActivity.class);
        form.findViewById(R.id.state).performClick();
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    /**
     * Without offline(), a valid form is posted, and the server keys it by its licence. "synced"
     * becomes 1 and no row is kept on the device.
     */
    @Test
    public void onlineFormIsPostedAndCountedAsSynced() throws Exception {
        NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);
        fillGoodForm(activity, "ONLINE-1");
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(activity::isFinishing);

        assertTrue(server.forms().get("ONLINE-1").contains("\"name\":\"Ramesh Kumar\""));
        assertEquals(1, counts().getInt("synced", 0));
        assertEquals(0, storedRows(activity));
    }

    /**
     * The server answers status 200 both times, but the second time with "Licence already exists",
     * so the app has to read the message. The first submit counts as synced and the second is
     * stored on the device.
     */
    @Test
    public void formTheServerRefusesIsStoredOnTheDevice() throws Exception {
        for (int i = 0; i < 2; i++) {
            NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);
            fillGoodForm(activity, "ONLINE-TWICE");
            activity.findViewById(R.id.btnSubmit).performClick();
            waitFor(activity::isFinishing);
        }
        assertEquals(1, counts().getInt("synced", 0));
        assertEquals(1, storedRows(RuntimeEnvironment.getApplication()));
    }

    /**
     * PUSH-0 is first sent online so the server already holds it; then PUSH-0, PUSH-1 and PUSH-2
     * are stored offline. Push sends all three. The server takes PUSH-1 and PUSH-2, raising
     * "synced" from 1 to 3, and refuses the repeated PUSH-0, whose row alone stays.
     */
    @Test
    public void pushSendsEveryStoredRowAndClearsThoseTheServerTakes() throws Exception {
        NewFormActivity form = Robolectric.setupActivity(NewFormActivity.class);
        fillGoodForm(form, "PUSH-0");
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(form::isFinishing);
        storeOfflineForm("PUSH-0");
        storeOfflineForm("PUSH-1");
        storeOfflineForm("PUSH-2");
        DashBoardActivity activity = Robolectric.setupActivity(DashBoardActivity.class);
        activity.findViewById(R.id.push).performClick();
        // Waits for both the result dialog and the final count, since the answers arrive from
        // Volley's threads after the click returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && counts().getInt("synced", 0) == 3);

        assertEquals("Data Uploaded Successfully ", dialogMessage());
        assertTrue(server.forms().keySet().containsAll(Arrays.asList("PUSH-1", "PUSH-2")));
        assertEquals(1, storedRows(activity));
        assertEquals("PUSH-0", new QueryBuilder().table("driver_licence_details").getOne(activity).get("licenceNumber"));
    }
}
