/*
 * Drives NewFormActivity under Robolectric as a surveyor would, then checks the outcome through
 * the device table, the "Total_count" preferences, snackbars and dialogs. Most tests call
 * offline() first so that a submit takes the store-on-device path. The others leave the network
 * alone, and since this class starts no server, a posted form gets no answer. Fields are set
 * through TestSupport, which runs the main looper after each spinner choice so the screen's
 * listeners have acted before the next step.
 */
package com.prinotix.truckersclub;

import static com.prinotix.truckersclub.TestSupport.choose;
import static com.prinotix.truckersclub.TestSupport.fillGoodForm;
import static com.prinotix.truckersclub.TestSupport.idle;
import static com.prinotix.truckersclub.TestSupport.offline;
import static com.prinotix.truckersclub.TestSupport.snackbarText;
import static com.prinotix.truckersclub.TestSupport.storedRows;
import static com.prinotix.truckersclub.TestSupport.type;
import static com.prinotix.truckersclub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.prinotix.truckersclub.DbHelper.DbBase;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewFormActivityTest {

    /**
     * With no network, a valid submit stores one row, raises the "filled" count from 0 to 1 and
     * closes the screen. idle() lets the main-thread work queued by the click run before the
     * checks.
     */
    @Test
    public void offlineFormIsStoredAndCountedAsFilled() {
        offline();
        NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);
        fillGoodForm(activity, "GJ07-2011-0001234");
        activity.findViewById(R.id.btnSubmit).performClick();
        idle();

        assertEquals(1, storedRows(activity));
        assertEquals(1, activity.getSharedPreferences("Total_count", 0).getInt("filled", 0));
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks Submit and returns the snackbar text, or null when none is shown. It does not change
     * the network state, so callers call offline() first for the submit to stay on the device.
     */
    private static String submitOffline(NewFormActivity activity) {
        activity.findViewById(R.id.btnSubmit).performClick();
        return snackbarText(activity);
    }

    /**
     * Only the first failing check shows its message, so each step puts back a good value for the
     * field just tested before breaking the next one. A 5-digit phone fails where 10 digits pass,
     * and 400 days with family fail where 40 pass. Insurance "Yes" fails because fillGoodForm
     * leaves the insurance section empty.
     */
    @Test
    public void firstFailingCheckShowsItsMessageAndNothingIsStored() {
        offline();
        NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);
        // An empty form stops at the name check, the first one.
        assertEquals(activity.getString(R.string.txt_name_validate), submitOffline(activity));

        fillGoodForm(activity, "GJ07-2011-0001234");
        type(activity, R.id.phoneNumber, "98765");
        assertEquals(activity.getString(R.string.txt_phone_no_validate), submitOffline(activity));
        type(activity, R.id.phoneNumber, "9876543210");
        choose(activity, R.id.nominee_gender_Selction, "Select");
        assertEquals(activity.getString(R.string.txt_valid_nominee_gender), submitOffline(activity));
        choose(activity, R.id.nominee_gender_Selction, "Male");
        type(activity, R.id.dayWithFamily, "400");
        assertEquals(activity.getString(R.string.txt_val_day_withfamily), submitOffline(activity));
        type(activity, R.id.dayWithFamily, "40");
        choose(activity, R.id.spInsuranceSelection, "Yes");
        assertEquals(activity.getString(R.string.txt_val_health), submitOffline(activity));

        // After five refused submits the table is still empty and the screen stays open.
        assertEquals(0, storedRows(activity));
        assertFalse(activity.isFinishing());
    }

    /**
     * offline() is not called and no server is started here, so the post cannot succeed. The form
     * falls back to the device table and "synced" stays 0. waitFor is needed because the failure
     * comes back from Volley's threads.
     */
    @Test
    public void formIsStoredWhenTheServerCannotBeReached() throws Exception {
        NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);
        fillGoodForm(activity, "GJ07-2011-0001234");
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> storedRows(activity) == 1);
        assertEquals(0, activity.getSharedPreferences("Total_count", 0).getInt("synced", 0));
        assertTrue(activity.isFinishing());
    }

    /**
     * The accepted and refused numbers differ only in the last digit, so the check digit alone
     * decides. ...123 is refused with the Aadhaar message, while ...124 is stored. A number ending
     * in a letter is not stored either.
     */
    @Test
    public void aadhaarNumberMustPassTheVerhoeffCheck() {
        offline();
        NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);
        fillGoodForm(activity, "GJ07-2011-0001234");
        type(activity, R.id.adharNumber, "234567890123");
        assertEquals(activity.getString(R.string.txt_val_valid_adher_number), submitOffline(activity));
        type(activity, R.id.adharNumber, "23456789012A");
        submitOffline(activity);
        assertEquals(0, storedRows(activity));

        // A fresh activity starts with no snackbar, so the null from submitOffline shows that this
        // submit raised none.
        activity = Robolectric.setupActivity(NewFormActivity.class);
        fillGoodForm(activity, "GJ07-2011-0001234");
        type(activity, R.id.adharNumber, "234567890124");
        assertNull(submitOffline(activity));
        assertEquals(1, storedRows(activity));
    }

    /**
     * The state table is created and filled before the activity starts, so the picker reads that
     * one row. Clicking the field opens a list dialog, and choosing item 0 copies "Gujarat" into
     * the field.
     */
    @Test
    public void statePickerListsTheStateTable() {
        ContentValues values = new ContentValues();
        values.put("name", "Gujarat");
        new DbBase().createAnyTable("state", "", new JSONArray().put("name"), RuntimeEnvironment.getApplication());
        new DbBase().insert(RuntimeEnvironment.getApplication(), "state", values);
        NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);

        activity.findViewById(R.id.state).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, picker.getListView().getCount());
        assertEquals("Gujarat", picker.getListView().getItemAtPosition(0));
        picker.getListView().performItemClick(null, 0, 0);
        assertEquals("Gujarat", ((EditText) activity.findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void nomineeBirthDateComesFromTheDatePicker() {
        NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);
        activity.findViewById(R.id.nominee_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 1 is February. The field shows day/month/year
        // with the month counted from 1, giving 5/2/1990.
        picker.updateDate(1990, 1, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5/2/1990", ((EditText) activity.findViewById(R.id.nominee_dob)).getText().toString());
    }

    @Test
    public void sectionsFollowTheAnswers() {
        NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);
        choose(activity, R.id.spMarrSelction, "Single");
        assertEquals(View.GONE, activity.findViewById(R.id.family_layout).getVisibility());
        choose(activity, R.id.spMarrSelction, "Widower");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.family_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.spouse_layout).getVisibility());
        choose(activity, R.id.spMarrSelction, "Married");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spouse_layout).getVisibility());

        // The change happens during setText itself, since type() does not run the looper. So a
        // count of 0 hides children_layout and 2 shows it at once.
        type(activity, R.id.noChildren, "0");
        assertEquals(View.GONE, activity.findViewById(R.id.children_layout).getVisibility());
        type(activity, R.id.noChildren, "2");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.children_layout).getVisibility());
        choose(activity, R.id.spWorkingSpouseSelection, "No");
        assertEquals(View.GONE, activity.findViewById(R.id.spouse_occupation_layout).getVisibility());
        choose(activity, R.id.spInsuranceSelection, "No");
        assertEquals(View.GONE, activity.findViewById(R.id.insurance_layout).getVisibility());
        choose(activity, R.id.spInsuranceSelection, "Yes");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.insurance_layout).getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        NewFormActivity activity = Robolectric.setupActivity(NewFormActivity.class);
        activity.onBackPressed();
        assertEquals("Are you sure to exit?", TestSupport.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
