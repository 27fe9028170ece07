/*
 * Robolectric tests for the stored-drivers screen. With nothing stored it shows a visible "No
 * Records" message; with one stored form it lists the name above the licence number, and a tap
 * opens NewEditDriver with that row's id in the "id" extra.
 */
package com.prinotix.truckersclub;

import static com.prinotix.truckersclub.TestSupport.storeOfflineForm;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriversDetailsActivityTest {

    @Test
    public void saysNoRecordsWhenNothingIsStored() {
        DriversDetailsActivity activity = Robolectric.setupActivity(DriversDetailsActivity.class);
        TextView message = activity.findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("No Records", message.getText().toString());
    }

    @Test
    public void listsStoredDriversAndOpensTheTappedOne() {
        storeOfflineForm("DL-1");
        DriversDetailsActivity activity = Robolectric.setupActivity(DriversDetailsActivity.class);
        ListView list = activity.findViewById(R.id.list);
        // populateItems makes the ListView lay out its rows, so getChildAt returns a real row.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("Ramesh Kumar", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("DL-1", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewEditDriver.class.getName(), intent.getComponent().getClassName());
        // The only stored row has id "1", passed as a string extra.
        assertEquals("1", intent.getStringExtra("id"));
    }
}
