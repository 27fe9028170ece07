/*
 * Wraps SQLite table creation, schema widening, inserts, updates, queries, counts and deletes for
 * the app database. Tables created here always have an integer primary key named mid, and every
 * other field is stored as text. Each public method takes dbReference as either an open
 * SQLiteDatabase or a Context. dbReferenceToMydb turns it into a database, and
 * closeIfDbreferenceAvailable closes it only when it was opened from a Context, so callers that
 * chain several operations pass one open database down and close it themselves. Query results come
 * back as a JSONArray or an ArrayList of HashMaps, chosen by the returnType string.
 */
package com.prinotix.truckersclub.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbBase extends DbHelperFunctions {
    /**
     * Builds one CREATE TABLE IF NOT EXISTS statement with quoted names; for fields ["id","name"]
     * and uniqueField "id" it yields create table if not exists "t" (mid integer primary key,"id"
     * text unique,"name" text); an existing table is left as it is, so new columns need
     * alterAnyTable.
     */
    public void createAnyTable(String table_name, String uniqueField, JSONArray fields, Object dbReference )
    {
        SQLiteDatabase mydb =dbReferenceToMydb(dbReference);
        try {
            String createTableQueryString = "create table if not exists "+quoteIdentifier(table_name) + " (mid integer primary key";
            for (int i = 0; i < fields.length(); i++) {
                if (fields.getString(i).equals(uniqueField)) {
                    createTableQueryString += "," + quoteIdentifier(fields.getString(i)) + " text unique";
                } else {
                    createTableQueryString += "," + quoteIdentifier(fields.getString(i)) + " text";
                }
            }
            createTableQueryString += ");";
            mydb.execSQL(createTableQueryString);
        }catch (Exception e) {
            e.printStackTrace();
        }
        closeIfDbreferenceAvailable(dbReference,mydb);
    }
    /**
     * Adds each listed field the existing table lacks as a text column; the LIMIT 0 query returns
     * no rows but still exposes the current column names to getColumnIndex, and a missing table
     * makes rawQuery throw, which is caught.
     */
    public void alterAnyTable(String table_name,JSONArray fields,Object dbReference )
    {
        SQLiteDatabase mydb =dbReferenceToMydb(dbReference);
        try {
            Cursor mCursor = mydb.rawQuery("SELECT * FROM " + quoteIdentifier(table_name) + " LIMIT 0", null);
            if (mCursor != null) {
                for (int i = 0; i < fields.length(); i++) {
                    if (mCursor.getColumnIndex(fields.getString(i)) == -1) {
                        mydb.execSQL("ALTER TABLE " + quoteIdentifier(table_name) + " ADD COLUMN " + quoteIdentifier(fields.getString(i)) + " text;");
                    }
                }
                mCursor.close();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        closeIfDbreferenceAvailable(dbReference,mydb);
    }


    /**
     * Accepts ContentValues or a JSONObject and logs the row id returned by SQLiteDatabase.insert,
     * which is -1 when the insert fails.
     */
    public void insert(Object dbReference,String table_name, Object contentValues) {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        Log.d("TFFGGS",""+mydb.insert(table_name, null,contentValueReferenceTorContentValue(contentValues)));
        closeIfDbreferenceAvailable(dbReference,mydb);
    }
    /**
     * Skips the write when the table is missing; unlike update it takes ContentValues only,
     * returns nothing and swallows exceptions.
     */
    public void updateOneRecord(Object dbReference,String table_name, ContentValues cValues, String mWhereClause)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        try {
            if (isTableExists(mydb, table_name)) {
                mydb.update(table_name, cValues, mWhereClause, null);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        closeIfDbreferenceAvailable(dbReference,mydb);
    }
    /**
     * Returns the number of rows changed; mWhereClause is used as given with no bind arguments, so
     * callers escape values themselves with DatabaseUtils.sqlEscapeString, and code that must
     * bypass subclass overrides calls this on a plain DbBase.
     */
    public int update(Object dbReference,String table_name, Object contentValues, String mWhereClause)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        int updateReturn =mydb.update(table_name, contentValueReferenceTorContentValue(contentValues), mWhereClause, null);
        closeIfDbreferenceAvailable(dbReference,mydb);
        return updateReturn;
    }

    /**
     * Splices table_name, select and query into the SQL unquoted, so query must be a complete tail
     * such as " where id='5'" or " ORDER BY mid DESC LIMIT 1"; each row is copied into both a
     * JSONObject and a HashMap, only the collection named by returnType is returned, and a missing
     * table or failed query gives an empty one.
     */
    public Object getAllMain(Object dbReference,String table_name,String query,String returnType,String select)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        JSONArray dataJ = new JSONArray();
        ArrayList<HashMap<String,String>> dataA = new ArrayList<>();
        try {
            if (isTableExists(mydb, table_name)) {
                Cursor c = mydb.rawQuery("SELECT "+select+" FROM " + table_name + " " + query, null);
                String[] columnNames =
                        c.getColumnNames();
                c.moveToFirst();
                if (c != null) {
                    do {
                        // The do-while body runs once even when the cursor is empty, so this count
                        // check keeps an empty result from producing a blank row.
                        if (c.getCount() != 0) {
                            JSONObject singleDataJ = new JSONObject();
                            HashMap<String, String> singleDataA = new HashMap<>();
                            for (int j = 0; j < columnNames.length; j++) {
                                try {
                                    singleDataJ.put(columnNames[j], c.getString(c.getColumnIndex(columnNames[j])));
                                    singleDataA.put(columnNames[j], c.getString(c.getColumnIndex(columnNames[j])));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dataJ.put(singleDataJ);
                            dataA.add(singleDataA);
                        }
                    } while (c.moveToNext());
                    c.close();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        closeIfDbreferenceAvailable(dbReference,mydb);
        return ((returnType.equals(DbConfig.getDataReturnTypeJson))?dataJ:dataA);
    }
    public Object getAll(Object dbReference,String table_name,String query,String returnType)
    {
        return getAllMain(dbReference,table_name,query,returnType,"*");
    }
    public Object getAll(Object dbReference,String table_name,String query,String returnType,String select)
    {
        return getAllMain(dbReference,table_name,query,returnType,select);
    }
    /**
     * Runs count(mid) with the same query tail as getAll and reads the single "count" column back
     * through a JSONObject; returns 0 when the table is missing or anything fails.
     */
    public int countData(Object dbReference,String table_name,String query)
    {
        int i=0;
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        JSONArray dataJ = new JSONArray();
        try {
            if (isTableExists(mydb, table_name)) {
                Cursor c = mydb.rawQuery("SELECT count(mid) as count FROM " + table_name + " " + query, null);
                String[] columnNames =
                        c.getColumnNames();
                c.moveToFirst();
                if (c != null) {
                    do {
                        if (c.getCount() != 0) {
                            JSONObject singleDataJ = new JSONObject();
                            for (int j = 0; j < columnNames.length; j++) {
                                try {
                                    singleDataJ.put(columnNames[j], c.getString(c.getColumnIndex(columnNames[j])));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dataJ.put(singleDataJ);
                        }
                    } while (c.moveToNext());
                    c.close();
                }
            }
            if(dataJ.length()>0) {
                i = Integer.parseInt(dataJ.getJSONObject(0).getString("count"));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        closeIfDbreferenceAvailable(dbReference,mydb);
        return i;
    }

    /**
     * Resolves the database once and hands the SQLiteDatabase to getAll so the inner call leaves
     * it open; returns the first row in the requested shape or null, so the order in query decides
     * which row that is.
     */
    public Object getOne(Object dbReference,String table_name,String query,String returnType)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        Object objectReturn=getAll(mydb,table_name,query,returnType);
        closeIfDbreferenceAvailable(dbReference,mydb);
        if(returnType.equals(DbConfig.getDataReturnTypeJson)){
            JSONArray returnArray=(JSONArray)objectReturn;
            if(returnArray.length()>0)
            {
                try {
                    return returnArray.getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else
        {
            ArrayList<HashMap<String,String>> returnArray=(ArrayList<HashMap<String,String>>)objectReturn;
            if(returnArray.size()>0)
            {
                return returnArray.get(0);
            }
        }
        return null;
    }
    /**
     * query is appended right after the table name with no space, so it must begin with one, e.g.
     * " WHERE id='5'".
     */
    public void deleteAll(Object dbReference,String table_name,String query)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        try {
            if(isTableExists(mydb,table_name)) {
                mydb.execSQL("DELETE FROM " + table_name+query);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        closeIfDbreferenceAvailable(dbReference,mydb);
    }
    /**
     * The array supplies the value for the single mid=? placeholder, so it should hold one mid.
     */
    public void deleteArr(Object dbReference,String table_name,String[] query)
    {

         SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
            try {
                if(isTableExists(mydb,table_name)) {
                    mydb.delete(table_name,"mid=?",query);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        closeIfDbreferenceAvailable(dbReference,mydb);

    }
    /**
     * Unlike deleteAll, the value is bound rather than spliced into the SQL, so query here is only
     * the mid, e.g. "7".
     */
    public void deleteOne(Object dbReference,String table_name,String query)
    {
        SQLiteDatabase mydb=dbReferenceToMydb(dbReference);
        try {
            if(isTableExists(mydb,table_name)) {
                mydb.execSQL("DELETE FROM " + table_name + " WHERE mid = ?", new Object[]{query});
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        closeIfDbreferenceAvailable(dbReference,mydb);
    }

    // Accepts either an open database or a Context to open one from
    public SQLiteDatabase dbReferenceToMydb(Object dbReference)
    {
        SQLiteDatabase mydb;
        if(dbReference instanceof SQLiteDatabase)
        {

            mydb = (SQLiteDatabase) dbReference;

        }else
        {
            mydb= ((Context)dbReference).openOrCreateDatabase(DbConfig.getDatabaseName(), Context.MODE_PRIVATE, null);
        }
        return mydb;
    }
    // Only closes databases that were opened here from a Context
    public void closeIfDbreferenceAvailable(Object dbReference,SQLiteDatabase mydb)
    {
        if(dbReference instanceof Context)
            mydb.close();
    }
    /**
     * Wraps a name in double quotes and doubles any inner quote, so my"table becomes "my""table",
     * letting names taken from data be used in SQL.
     */
    private static String quoteIdentifier(String name)
    {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    public ContentValues contentValueReferenceTorContentValue(Object contentValueReference)
    {
        ContentValues contentValuesActual;
        if(contentValueReference instanceof ContentValues)
        {
            contentValuesActual=(ContentValues)contentValueReference;
        }else
        {
            contentValuesActual=jsonObjectToContentValue((JSONObject)contentValueReference);
        }
        return contentValuesActual;
    }
}
