/*
 * Applies server responses to the local database and records the results of uploads. insertData
 * creates or widens the named table, upserts each data row by id, stores the timestamp and
 * relation, and deletes server rows missing from existing_ids. pushConfirmationProcedure gives
 * uploaded rows their server ids through DbRelationManager.updateCascade, so child tables follow.
 * Both methods open their own database from the Context, pass it open to every helper and close it
 * at the end.
 */
package com.prinotix.truckersclub.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class DbSyncManager extends DbBase{
    public void insertData(Context context, JSONObject responseObject)
    {
        SQLiteDatabase mydb=context.openOrCreateDatabase(DbConfig.getDatabaseName(), Context.MODE_PRIVATE, null);
        try {
            String table_name = responseObject.getString("table_name");
            String quotedTable = quoteIdentifier(table_name);
            JSONObject labels=responseObject.getJSONObject("labels");
            // Column names come from the keys of labels, and only these keys are copied from each
            // data row, quoted as identifiers.
            JSONArray fields = labels.names();
            JSONArray data = responseObject.getJSONArray("data");
            createAnyTable(table_name,"",fields,mydb);
            alterAnyTable(table_name,fields,mydb);
            for (int i = 0; i < data.length(); i++) {
                JSONObject dataSingle1 = data.getJSONObject(i);
                ContentValues contentValues=new ContentValues();
                for(int j=0;j<fields.length();j++) {
                    String key = fields.getString(j);
                    if(dataSingle1.has(key)) {
                        contentValues.put(quoteIdentifier(key),dataSingle1.getString(key));
                    }
                }
                // Updates the row whose id matches and inserts only if none changed; writes go
                // straight to SQLiteDatabase, so upload_status is not cleared.
                int updateResult=mydb.update(quotedTable,contentValues,"id=?",new String[]{dataSingle1.getString("id")});
                if(updateResult==0)
                {
                    mydb.insert(quotedTable,null,contentValues);
                }
            }
            // timestamp must be present: a missing key makes getString throw, the catch below ends
            // processing, and relation and existing_ids are not applied.
            if(!responseObject.getString("timestamp").equals("")) {
                new DbTimeStampManager().recordTimeStampOfTable(mydb, table_name, responseObject.getString("timestamp"));
            }
            if(responseObject.has("relation"))
            {
                new DbRelationManager().recordRelationOfTable(mydb,table_name,responseObject.getJSONObject("relation").toString());
            }
            // Remove server rows that no longer exist, keeping locally created ("mid") rows
            if(responseObject.has("existing_ids")) {
                // Builds one placeholder per id, so three ids give id NOT IN (?,?,?) with the ids
                // bound as arguments.
                String whereClause = "id NOT IN ";
                String middleWhereClause = "";
                JSONArray existing_ids = responseObject.getJSONArray("existing_ids");
                String[] existingIdArgs = new String[existing_ids.length()];
                for (int ei = 0; ei < existing_ids.length(); ei++) {
                    JSONObject existing_idsSingle = existing_ids.getJSONObject(ei);
                    existingIdArgs[ei] = existing_idsSingle.getString("id");
                    if (ei == 0) {
                        middleWhereClause += "?";
                    } else {
                        middleWhereClause += ",?";
                    }
                }
                whereClause += "(" + middleWhereClause + ")";
                whereClause += " and id not like '%mid%'";
                mydb.delete(quotedTable, whereClause, existingIdArgs);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        mydb.close();
    }


    private static String quoteIdentifier(String name)
    {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * PushIds maps each uploaded row's key to its server id. A key like "mid7" has "mid" removed
     * to give mid 7, and that row gets the server id and upload_status "1", with updateCascade
     * moving child foreign keys off "mid7". Other keys are matched by id directly.
     */
    public void pushConfirmationProcedure(JSONObject PushIds,String table_name,Context context ){
        SQLiteDatabase mydb=context.openOrCreateDatabase(DbConfig.getDatabaseName(), Context.MODE_PRIVATE, null);
        JSONArray namesm = PushIds.names();
        if( namesm==null)
        {
            namesm=new JSONArray();
        }
        try {
            for (int i = 0; i < namesm.length(); i++) {
                String key = namesm.getString(i);
                ContentValues contentValues = new ContentValues();
                if (key.contains("mid")) {
                    contentValues.put("mid", key.replace("mid", ""));
                }
                contentValues.put("id", PushIds.getString(key));
                contentValues.put("upload_status", "1");
                if (contentValues.containsKey("mid")) {
                    new DbRelationManager().updateCascade(mydb,table_name, contentValues,  "mid=" + DatabaseUtils.sqlEscapeString(contentValues.getAsString("mid")));


                } else {
                    new DbRelationManager().updateCascade(mydb,table_name, contentValues,  "id=" + DatabaseUtils.sqlEscapeString(contentValues.getAsString("id")));


                }
            }

        } catch(Exception e)
        {
         e.printStackTrace();
        }
        mydb.close();
    }
}
