/*
 * Stores a timestamp per table name in a "timestamp" table, asking DbBase to create that table
 * with table_name and timestamp columns before each write, then updating the existing row or
 * inserting one. The database handle comes from dbReference and is handed back to DbBase when the
 * write is done.
 */
package com.prinotix.truckersclub.DbHelper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

public class DbTimeStampManager extends DbBase {
    // Keeps one row per table with the timestamp of its last server dump
    public void recordTimeStampOfTable(Object dbReference,String table_name,String timestamp)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        JSONArray mfields=new JSONArray();
        mfields.put("table_name");
        mfields.put("timestamp");
        createAnyTable("timestamp","",mfields,mydb);
        ContentValues contentValues=new ContentValues();
        contentValues.put("table_name",table_name);
        contentValues.put("timestamp",timestamp);
        // Update comes first: a result of 0 means no row has this table_name yet, so only then is
        // a row inserted, and repeated calls for one table keep a single row.
        int updateResult=mydb.update("timestamp",contentValues,"table_name=?",new String[]{table_name});
        if(updateResult==0)
        {
            mydb.insert("timestamp",null,contentValues);
        }
        closeIfDbreferenceAvailable(dbReference,mydb);
    }
}
