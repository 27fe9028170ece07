/*
 * Shared helpers for DbBase: converting JSON to ContentValues and reading table existence and
 * column names from SQLite.
 */
package com.prinotix.truckersclub.DbHelper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbHelperFunctions {

    /**
     * Copies every top-level key through getString, so numbers and nested objects are stored as
     * text; an empty object has null names() and gives empty ContentValues.
     */
    public ContentValues jsonObjectToContentValue(JSONObject data)
    {
        ContentValues contentValues = new ContentValues();
        JSONArray dataNames = data.names();
        if(dataNames==null)
        {
            dataNames=new JSONArray();
        }
        for(int i=0;i<dataNames.length();i++)
        {
            try {
                contentValues.put(dataNames.getString(i),data.getString(dataNames.getString(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contentValues;
    }
    /**
     * Looks the name up in sqlite_master with bound arguments, returning false for a null name, a
     * null or closed database, or no match.
     */
    public boolean isTableExists(SQLiteDatabase db,String tableName)
    {
        if (tableName == null || db == null || !db.isOpen())
        {
            return false;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName});
        if (!cursor.moveToFirst())
        {
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }
    public String[] getColumnNames(SQLiteDatabase mydb,String table_name)
    {
        Cursor c = null;
        String[] columnNames = null;
        try {
            // WHERE 0 returns no rows, but the cursor still reports the column names; on failure
            // the method returns null.
            c = mydb.rawQuery("SELECT * FROM " + table_name + " WHERE 0", null);
            columnNames =
                    c.getColumnNames();
            c.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return columnNames;
    }
    
}
