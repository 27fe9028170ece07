/*
 * Each test stores one form and opens an edit screen on it with the "id" extra "1". The tests
 * check that fields load from the row, that submit writes edits and finishes the screen, that a
 * bad phone or Aadhaar number blocks the save with a snackbar, and that the children fields of a
 * widower survive a second save. TestSupport's type and choose fill views, and snackbarText reads
 * the message shown.
 */
package com.prinotix.truckersclub;

import static com.prinotix.truckersclub.TestSupport.choose;
import static com.prinotix.truckersclub.TestSupport.snackbarText;
import static com.prinotix.truckersclub.TestSupport.storeOfflineForm;
import static com.prinotix.truckersclub.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.prinotix.truckersclub.DbHelper.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Both edit screens: NewEditDriver, and the older EditDriverDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class EditDriverTest {

    /**
     * The form is stored before the screen is built, so the row with id 1 exists when the screen
     * loads it during setup.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        storeOfflineForm("DL-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns the first row of driver_licence_details; each test stores only one row, so this is
     * the edited row.
     */
    private static HashMap<String, String> storedRow() {
        return new QueryBuilder().table("driver_licence_details").getOne(RuntimeEnvironment.getApplication());
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newEditDriverLoadsTheRowAndSavesTheEdits() {
        NewEditDriver activity = open(NewEditDriver.class);
        assertEquals("Ramesh Kumar", text(activity, R.id.name));
        // Loading restores spinner selections as well as text fields, here the stored marital
        // status.
        assertEquals("Single", ((Spinner) activity.findViewById(R.id.spMarrSelction)).getSelectedItem());
        assertEquals("10", text(activity, R.id.drivingExperience));

        type(activity, R.id.village, "Anand");
        type(activity, R.id.adharNumber, "234567890124");
        activity.findViewById(R.id.btnSubmit).performClick();
        // No snackbar means every check passed, so the edits must be in the row.
        assertNull(snackbarText(activity));
        assertEquals("Anand", storedRow().get("village"));
        assertEquals("234567890124", storedRow().get("adharNumber"));
        // A spinner left untouched is saved with its loaded value.
        assertEquals("Single", storedRow().get("spMarrSelection"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newEditDriverRunsTheFormChecks() {
        NewEditDriver activity = open(NewEditDriver.class);
        // A five-digit phone number must be rejected first; once the phone is valid, the next
        // submit fails on the Aadhaar check instead.
        type(activity, R.id.phoneNumber, "12345");
        type(activity, R.id.village, "Anand");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.txt_phone_no_validate), snackbarText(activity));
        type(activity, R.id.phoneNumber, "9876543210");
        // A letter among the twelve characters fails the Aadhaar check.
        type(activity, R.id.adharNumber, "23456789012A");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(activity.getString(R.string.txt_val_valid_adher_number), snackbarText(activity));
        // Neither failed submit may change the stored village.
        assertEquals("Nadiad", storedRow().get("village"));
    }

    @Test
    public void newEditDriverKeepsAWidowersChildren() {
        NewEditDriver activity = open(NewEditDriver.class);
        // Widower is chosen so the children fields can be filled; the screen is then reopened and
        // submitted with no changes.
        choose(activity, R.id.spMarrSelction, "Widower");
        type(activity, R.id.noChildren, "2");
        type(activity, R.id.ageChildren, "9");
        choose(activity, R.id.spChildschoolSelction, "Yes");
        activity.findViewById(R.id.btnSubmit).performClick();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewEditDriver.class).putExtra("id", "1");
        activity = Robolectric.buildActivity(NewEditDriver.class, intent).setup().get();
        // The second submit must keep the children values, so the reloaded screen has to load them
        // back for this status.
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2", storedRow().get("noChildren"));
        assertEquals("9", storedRow().get("ageOfEldestChildren"));
        assertEquals("Yes", storedRow().get("spChildrenAttendingSchoolSelection"));
    }

    @Test
    public void olderEditScreenSavesThroughTheTableColumns() {
        // The older screen uses its own view ids, such as drivingYears, but writes to the same
        // columns as NewEditDriver.
        EditDriverDetailsActivity activity = open(EditDriverDetailsActivity.class);
        assertEquals("10", text(activity, R.id.drivingYears));

        type(activity, R.id.drivingYears, "12");
        type(activity, R.id.ageChildren, "7");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("12", storedRow().get("drivingExperience"));
        assertEquals("7", storedRow().get("ageOfEldestChildren"));
        // Spinners left as loaded are saved too, including the stored text "Select".
        assertEquals("Select", storedRow().get("spFamilyInsuranceSelection"));
        assertEquals("Single", storedRow().get("spMarrSelection"));
        assertEquals("Own House", storedRow().get("spAccommodationSelection"));
        assertEquals("No", storedRow().get("spInsuranceSelection"));
        assertTrue(activity.isFinishing());
    }
}
