/*
 * Marks every local insert or update as not yet uploaded by setting upload_status to an empty
 * string before delegating to DbBase, and saves form data as either an update or an insert. New
 * rows get an id of "mid" plus their mid, the form DbSyncManager recognises when the server
 * confirms an upload.
 */
package com.prinotix.truckersclub.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public class DbBaseIndependent extends DbBase{
     /**
      * Resolves the database once and passes the open SQLiteDatabase to super, so only this level
      * closes a database opened from a Context.
      */
     @Override
     public void insert(Object dbReference,String table_name, Object contentValues) {
         SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
         uploadStatusAdder(contentValues);
         super.insert(mydb,table_name, contentValues);
         closeIfDbreferenceAvailable(dbReference,mydb);
     }
    @Override
     public int update(Object dbReference,String table_name, Object contentValues, String mWhereClause)
     {
         SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
         uploadStatusAdder(contentValues);
         int updatereturn= super.update(mydb,table_name, contentValues, mWhereClause);
         closeIfDbreferenceAvailable(dbReference,mydb);
         return updatereturn;
     }
    public void saveForm(Context context, String tableName, ContentValues contentValues,boolean watchSharedpreferenceForId)
    {
        SQLiteDatabase mydb;
        mydb=context.openOrCreateDatabase(DbConfig.getDatabaseName(), Context.MODE_PRIVATE, null);

        if(watchSharedpreferenceForId==true && (contentValues.containsKey("id")==false && contentValues.containsKey("mid")==false))
        {

        }
        // An "id" value updates that row, otherwise a "mid" value updates by mid, and with neither
        // a new row is inserted.
        if(contentValues.containsKey("id")) {
            update(mydb,tableName,  contentValues,"id=" + DatabaseUtils.sqlEscapeString(String.valueOf(contentValues.get("id"))));
        }else if(contentValues.containsKey("mid")) {
            update(mydb,tableName, contentValues,"mid=" + DatabaseUtils.sqlEscapeString(String.valueOf(contentValues.get("mid"))));
        }else {
            insert(mydb,tableName, contentValues);
            try {
                // New local rows get a temporary id of the form "mid<mid>"
                JSONObject lastRow = getLastInsertedRow(mydb,tableName);
                if(lastRow!=null) {
                    ContentValues newContentValue=new ContentValues();
                    newContentValue.put("id","mid"+lastRow.getString("mid"));
                    // If the insert got mid 7, this sets id to "mid7" on that row; this update
                    // also passes through the override and clears upload_status again.
                    update(mydb, tableName, newContentValue, "mid=" + DatabaseUtils.sqlEscapeString(lastRow.getString("mid")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mydb.close();
    }
    public JSONObject getLastInsertedRow(Object dbReference,String table_name)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        JSONObject lastObject=(JSONObject)super.getOne(dbReference,table_name," ORDER BY mid DESC LIMIT 1",DbConfig.getDataReturnTypeJson);
        closeIfDbreferenceAvailable(dbReference,mydb);
        return lastObject;
    }
    /**
     * Changes the caller's ContentValues or JSONObject in place; any other type fails the
     * JSONObject cast.
     */
    public void uploadStatusAdder(Object contentValues)
    {
        if(contentValues instanceof ContentValues) {
            ((ContentValues) contentValues).put("upload_status", "");
        }else
        {
            try {
                ((JSONObject) contentValues).put("upload_status", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
 }
