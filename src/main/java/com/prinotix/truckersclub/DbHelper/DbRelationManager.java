/*
 * Stores, per table, a JSON description of which columns in other tables hold that table's id, and
 * uses it to rewrite those columns when a row's id changes. Relations live in a "relation" table
 * with one row per table_name, written by recordRelationOfTable and read back by
 * getRelationOfTable. updateCascade reads the old row, updates it, then calls updateForeignKeys,
 * which re-reads the row and, if its id differs, changes each listed child column from the old id
 * to the new one.
 */
package com.prinotix.truckersclub.DbHelper;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbRelationManager extends DbBaseIndependent {
    /**
     * Creates the relation table on first use, then updates by table_name and inserts only if no
     * row changed, so each table keeps a single relation row.
     */
    public void recordRelationOfTable(Object dbReference,String table_name,String relation)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        JSONArray mfields=new JSONArray();
        mfields.put("table_name");
        mfields.put("relation");
        createAnyTable("relation","",mfields,mydb);
        ContentValues contentValues=new ContentValues();
        contentValues.put("table_name",table_name);
        contentValues.put("relation",relation);
        int updateResult=mydb.update("relation",contentValues,"table_name=?",new String[]{table_name});
        if(updateResult==0)
        {
            mydb.insert("relation",null,contentValues);
        }
        closeIfDbreferenceAvailable(dbReference,mydb);
    }
    /**
     * Parses the stored relation string as a JSONObject; returns null when none is recorded or the
     * string is not valid JSON.
     */
    public JSONObject getRelationOfTable(Object dbReference,String table_name)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        JSONObject relationObject=(JSONObject)getOne(mydb,"relation" ," where table_name="+DatabaseUtils.sqlEscapeString(table_name),DbConfig.getDataReturnTypeJson);
        closeIfDbreferenceAvailable(dbReference,mydb);
        if(relationObject!=null)
        {
            try {
                return  new JSONObject(relationObject.getString("relation"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
       return null;
    }
    public int updateCascade(Object dbReference,String table_name,ContentValues contentValues,String whereCondition)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);

        // The old row is read only when a relation exists, since without one there are no foreign
        // keys to rewrite.
        JSONObject relationObject=getRelationOfTable(mydb,table_name);
        JSONObject OneOldData=null;
        if(relationObject!=null)
            OneOldData=(JSONObject)getOne(mydb,table_name,"where "+whereCondition,DbConfig.getDataReturnTypeJson);

        // Calling update on a plain DbBase bypasses the upload_status override, so values such as
        // upload_status "1" set by DbSyncManager are kept.
        int updateResult=new DbBase().update(mydb,table_name,contentValues,whereCondition);
        if(updateResult!=0 && OneOldData!=null)
        {
            updateForeignKeys(mydb,table_name,whereCondition,OneOldData);
        }
        closeIfDbreferenceAvailable(dbReference,mydb);
        return updateResult;
    }
    // Rewrites foreign keys in related tables when a row's id changes
    public void updateForeignKeys(SQLiteDatabase mydb,String table_name,String whereCondition,JSONObject OneOldData)
    {
        // Re-reads the row with the same whereCondition, so it must still match after the update,
        // as a mid-based condition does; with a relation like {"orders":["truck_id"]}, an id
        // change from "mid7" to "42" sets orders.truck_id to "42" wherever it was "mid7".
        JSONObject oneNewData=     (JSONObject)new DbBase().getOne(mydb,table_name,"where "+whereCondition,DbConfig.getDataReturnTypeJson);
        try {
            if (oneNewData != null) {
                if (!oneNewData.getString("id").equals(OneOldData.getString("id"))) {
                    String oldIdOfParent = OneOldData.getString("id");
                    String newIdOfParent = oneNewData.getString("id");
                    JSONObject relationObject = getRelationOfTable(mydb, table_name);
                    JSONArray tableNames = relationObject.names();
                    for (int i = 0; i < tableNames.length(); i++) {
                        String tableToUpdate = tableNames.getString(i);
                        JSONArray columnNames = relationObject.getJSONArray(tableToUpdate);
                        for (int j = 0; j < columnNames.length(); j++) {
                            String columnToUpdate = columnNames.getString(j);
                            ContentValues contentValues = new ContentValues();
                            // Names from the relation JSON are quoted before use in SQL; this
                            // update runs through the inherited override, so it also clears
                            // upload_status on each changed child row.
                            contentValues.put(quoteIdentifier(columnToUpdate), newIdOfParent);
                            update(mydb, quoteIdentifier(tableToUpdate), contentValues, quoteIdentifier(columnToUpdate) + "=" + DatabaseUtils.sqlEscapeString(oldIdOfParent));
                        }
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private static String quoteIdentifier(String name)
    {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    public void updateRelations(SQLiteDatabase mydb,String table_name,String whereCondition,JSONObject OneOldData)
    {
        JSONObject oneNewData=     (JSONObject)new DbBase().getOne(mydb,table_name,"where "+whereCondition,DbConfig.getDataReturnTypeJson);
        try {
            if(!oneNewData.getString("id").equals(OneOldData.getString("id"))&&oneNewData!=null) {
                JSONObject relationObject = getRelationOfTable(mydb, table_name);
                JSONArray relationNames = relationObject.names();
                for (int i = 0; i < relationNames.length(); i++) {
                    try {
                        String relationFromId = relationObject.getString(relationNames.getString(i));
                        String relationValue = relationObject.getString(relationNames.getString(i));
                        JSONArray relationObjectNames = relationObject.getJSONObject(relationFromId).names();
                        for (int j = 0; j < relationObjectNames.length(); j++) {
                            String relationToTable = relationObjectNames.getString(j);
                            JSONArray relationKeyNames = relationObject.getJSONObject(relationFromId).getJSONObject(relationToTable).names();
                            for (int k = 0; k < relationKeyNames.length(); k++) {
                                String relationToId = relationKeyNames.getString(k);
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(relationToId, relationValue);
                                update(mydb, table_name, contentValues, "id=" + DatabaseUtils.sqlEscapeString(OneOldData.getString("id")));
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
