/*
 * Robolectric tests for the SQLite helper layer: the generic DbBase table calls, temporary ids
 * from saveForm, applying dumps through DbSyncManager, push confirmation that spreads server ids
 * to child tables, the driver DatabaseHandler, and QueryBuilder conditions. Each test builds its
 * rows with these helpers and reads them back through DbBase.getAll.
 */
package com.prinotix.truckersclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import com.prinotix.truckersclub.DbHelper.DbBase;
import com.prinotix.truckersclub.DbHelper.DbBaseIndependent;
import com.prinotix.truckersclub.DbHelper.DbConfig;
import com.prinotix.truckersclub.DbHelper.DbRelationManager;
import com.prinotix.truckersclub.DbHelper.DbSyncManager;
import com.prinotix.truckersclub.DbHelper.QueryBuilder;
import com.prinotix.truckersclub.Utils.DriverData;
import com.prinotix.truckersclub.dbhelpers.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads pairs two at a time as key then value, so values("name", "A", "licence", "DL-1") gives
     * two columns.
     */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    private static HashMap<String, String> map(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Returns every row that matches query as a list of string maps; the cast picks the list form
     * that the DbConfig flag asks getAll for.
     */
    private ArrayList<HashMap<String, String>> rows(String table, String query) {
        return (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, table, query, DbConfig.getDataReturnTypeArrayList);
    }

    /**
     * Parses the dump text and applies it with DbSyncManager.insertData.
     */
    private void dump(String json) throws Exception {
        new DbSyncManager().insertData(context, new JSONObject(json));
    }

    @Test
    public void tableCallsTheScreensUse() throws Exception {
        DbBase db = new DbBase();
        // licence is passed as the second argument, and the count below requires that the second
        // row with licence DL-1 is not stored: three inserts must leave 2 rows.
        db.createAnyTable("driver", "licence", new JSONArray().put("name").put("licence"), context);
        db.insert(context, "driver", values("name", "Ramesh", "licence", "DL-1"));
        db.insert(context, "driver", values("name", "Copy", "licence", "DL-1"));
        db.insert(context, "driver", values("name", "Sita", "licence", "DL-2"));
        assertEquals(2, db.countData(context, "driver", ""));

        // mid is a row-number column that the listed fields do not include; the first insert has
        // mid 1, so the DL-1 row gets the new name.
        db.update(context, "driver", values("name", "Ramesh Kumar"), "mid = 1");
        JSONObject first = (JSONObject) db.getOne(context, "driver", "where licence = 'DL-1'", DbConfig.getDataReturnTypeJson);
        assertEquals("Ramesh Kumar", first.getString("name"));

        // deleteOne removes the row with mid 1, so the DL-2 row becomes the first row.
        db.deleteOne(context, "driver", "1");
        assertEquals("DL-2", rows("driver", "").get(0).get("licence"));
        db.deleteAll(context, "driver", "");
        assertEquals(0, db.countData(context, "driver", ""));
        // A table that was never created must give an empty list and a null single row, not an
        // error.
        assertTrue(rows("missing", "").isEmpty());
        assertNull(db.getOne(context, "missing", "", DbConfig.getDataReturnTypeJson));
    }

    @Test
    public void saveFormInsertsWithATemporaryIdAndUpdatesInPlace() {
        new DbBase().createAnyTable("vehicle", "", new JSONArray().put("id").put("number").put("upload_status"), context);
        DbBaseIndependent db = new DbBaseIndependent();
        // With no id or mid given, saveForm inserts and sets id to "mid" plus the new row number,
        // so the second row gets "mid2", and upload_status is left empty.
        db.saveForm(context, "vehicle", values("number", "GJ-1"), false);
        db.saveForm(context, "vehicle", values("number", "GJ-2"), false);
        assertEquals("mid2", rows("vehicle", "where mid = 2").get(0).get("id"));
        assertEquals("", rows("vehicle", "where mid = 2").get(0).get("upload_status"));

        // A row can be found by mid or by its temporary id; both calls update in place, so the
        // count stays at 2.
        db.saveForm(context, "vehicle", values("mid", "1", "number", "GJ-9"), false);
        db.saveForm(context, "vehicle", values("id", "mid2", "number", "GJ-8"), false);
        assertEquals("GJ-9", rows("vehicle", "where mid = 1").get(0).get("number"));
        assertEquals("GJ-8", rows("vehicle", "where mid = 2").get(0).get("number"));
        assertEquals(2, new DbBase().countData(context, "vehicle", ""));
    }

    @Test
    public void insertDataAppliesAServerDump() throws Exception {
        String labels = "\"labels\":{\"id\":\"Id\",\"number\":\"Number\",\"upload_status\":\"\"}";
        // The first dump creates vehicle from the label keys, stores rows with ids 7 and 8,
        // records the dump timestamp and records that trip refers to vehicle through vehicle_id.
        dump("{\"table_name\":\"vehicle\"," + labels + ",\"timestamp\":\"2026-12-01\",\"relation\":{\"trip\":[\"vehicle_id\"]},"
                + "\"data\":[{\"id\":\"7\",\"number\":\"GJ-7\"},{\"id\":\"8\",\"number\":\"GJ-8\"}]}");
        // A locally saved row sits between the two dumps, to show that a dump keeps local rows.
        new DbBaseIndependent().saveForm(context, "vehicle", values("number", "NEW"), false);
        // The second dump adds an owner column, updates row 7 and lists only id 7 in existing_ids.
        dump("{\"table_name\":\"vehicle\",\"labels\":{\"id\":\"Id\",\"number\":\"Number\",\"owner\":\"Owner\",\"upload_status\":\"\"},"
                + "\"timestamp\":\"2026-12-02\",\"data\":[{\"id\":\"7\",\"number\":\"GJ-77\",\"owner\":\"Ravi\"}],"
                + "\"existing_ids\":[{\"id\":\"7\"}]}");

        ArrayList<HashMap<String, String>> vehicles = rows("vehicle", "order by mid");
        // Row 8 must be gone because it is not in existing_ids, and the local row must remain: 2
        // rows, the updated row 7 first by mid.
        assertEquals(2, vehicles.size());
        assertEquals("GJ-77", vehicles.get(0).get("number"));
        assertEquals("Ravi", vehicles.get(0).get("owner"));
        assertEquals("NEW", vehicles.get(1).get("number"));
        ArrayList<HashMap<String, String>> stamps = rows("timestamp", "");
        // There is one timestamp row per table, so the second dump replaced the first value.
        assertEquals(1, stamps.size());
        assertEquals("2026-12-02", stamps.get(0).get("timestamp"));
        // The relation from the first dump must still be stored after the second dump, which had
        // no relation.
        assertEquals("vehicle_id", new DbRelationManager().getRelationOfTable(context, "vehicle").getJSONArray("trip").getString(0));
    }

    @Test
    public void pushConfirmationGivesServerIdsAndCascadesThemToChildren() throws Exception {
        new DbBase().createAnyTable("vehicle", "", new JSONArray().put("id").put("number").put("upload_status"), context);
        new DbBase().createAnyTable("trip", "", new JSONArray().put("id").put("vehicle_id").put("upload_status"), context);
        // Records that trip.vehicle_id holds vehicle ids; the cascade below follows this relation.
        new DbRelationManager().recordRelationOfTable(context, "vehicle", "{\"trip\":[\"vehicle_id\"]}");
        DbBaseIndependent db = new DbBaseIndependent();
        db.saveForm(context, "vehicle", values("number", "GJ-1"), false);
        // Before any server id exists, the trip points at the vehicle's temporary id mid1.
        db.saveForm(context, "trip", values("vehicle_id", "mid1"), false);

        // The confirmation maps mid1 to server id 55; the vehicle must get id 55 with
        // upload_status 1, and the trip's vehicle_id must change from mid1 to 55.
        new DbSyncManager().pushConfirmationProcedure(new JSONObject("{\"mid1\":\"55\"}"), "vehicle", context);
        HashMap<String, String> vehicle = rows("vehicle", "").get(0);
        assertEquals("55", vehicle.get("id"));
        assertEquals("1", vehicle.get("upload_status"));
        assertEquals("55", rows("trip", "").get(0).get("vehicle_id"));
    }

    @Test
    public void databaseHandlerStoresEachDriverAndDeletesOnlyTheGivenOne() {
        DatabaseHandler handler = new DatabaseHandler(context);
        // Two drivers differ only by licence; the stored rows are then read from
        // driver_licence_details with the generic helper.
        for (String licence : new String[]{"DL-1", "DL-2"}) {
            DriverData driver = new DriverData();
            driver.setName("Ramesh");
            driver.setLicenceNumber(licence);
            driver.setState("Gujarat");
            driver.setAdharCardNumber("234567890124");
            handler.addUser(driver);
        }
        HashMap<String, String> row = rows("driver_licence_details", "where licenceNumber = 'DL-1'").get(0);
        assertEquals("Gujarat", row.get("state"));
        assertEquals("234567890124", row.get("adharNumber"));
        // Adding a driver with DL-1 again must throw SQLiteConstraintException.
        try {
            handler.addUser(new DriverData(null, "DL-1", "Copy"));
            fail("a licence number already stored was accepted");
        } catch (SQLiteConstraintException expected) {
        }

        // Deleting the first listed driver must leave only DL-2, so the delete removes just that
        // row.
        handler.deleteUser(handler.getDriverDetails().get(0));
        assertEquals(1, handler.getCount());
        assertEquals("DL-2", handler.getDriverDetails().get(0).getLicenceNumber());
    }

    @Test
    public void queryBuilderJoinsItsConditions() {
        new DbBase().createAnyTable("driver", "", new JSONArray().put("name").put("state"), context);
        for (String[] driver : new String[][]{{"O'Neil", "Goa"}, {"Ravi", "Goa"}, {"Sita", "Assam"}}) {
            new DbBase().insert(context, "driver", values("name", driver[0], "state", driver[1]));
        }
        // A value that contains an apostrophe must still match exactly one row.
        assertEquals(1, new QueryBuilder().table("driver").where(map("name", "O'Neil")).count(context));
        // andWhere requires both conditions; orWhere adds matches, so two Goa rows plus one
        // matched by name gives 3.
        assertEquals("Ravi", new QueryBuilder().table("driver").where(map("state", "Goa"))
                .andWhere(map("name", "Ravi")).getOne(context).get("name"));
        assertEquals(3, new QueryBuilder().table("driver").where(map("state", "Goa"))
                .orWhere(map("name", "Sita")).getAll(context).size());
        // select limits the returned columns, so a map has no "state" key.
        assertFalse(new QueryBuilder().table("driver").select("name").getAll(context).get(0).containsKey("state"));
    }
}
