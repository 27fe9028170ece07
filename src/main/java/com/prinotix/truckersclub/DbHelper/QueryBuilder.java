package com.prinotix.truckersclub.DbHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Builds the WHERE part of a query from three field-to-value maps and runs it through DbBase.
 * Values are quoted and escaped, but field names go in exactly as given.
 */
public class QueryBuilder {

    String select = "*";
    String tableName = "";
    /**
     * All three maps iterate in HashMap order, so clause order within a group is not fixed. This
     * does not change the result, because each group uses a single operator.
     */
    HashMap<String, String> whereConditions = new HashMap();
    HashMap<String, String> andWhereConditions = new HashMap();
    HashMap<String, String> orWhereConditions = new HashMap();

    //This select function is a query string that want to return from the db
    //Default value is *
    public QueryBuilder select(String select) {
        this.select = select;
        return this;
    }

    //Get the value provided by the user to the select field
    public String getSelect() {
        return select;
    }

    //This table function is name of the table from which you want any data
    public QueryBuilder table(String tableName) {
        this.tableName = tableName;
        return this;
    }

    //Get the value provided by the user to the Table field
    public String getTable() {
        return tableName;
    }

    //This where function is Condition for the select query
    //It must contain field and value [String field,String value] like ["mid":"100"] here data type is string
    public QueryBuilder where(HashMap<String, String> whereM) {
        // Entries are merged, not replaced. Repeated calls add fields, and a field given twice
        // keeps the last value.
        Set<String> keySetM = whereM.keySet();
        for (String nameSingle : keySetM) {
            whereConditions.put(nameSingle, whereM.get(nameSingle));
        }
        return this;
    }

    //Return the where condition as a HashMap String  value
    public HashMap<String, String> getWhereConditions() {
        // Returns the live map, so changes made to it alter this builder's query.
        return whereConditions;
    }

    //Add AND conditions, joined to the where condition with AND
    public QueryBuilder andWhere(HashMap<String, String> whereM) {
        Set<String> keySetM = whereM.keySet();
        for (String nameSingle : keySetM) {
            andWhereConditions.put(nameSingle, whereM.get(nameSingle));
        }
        return this;
    }

    public HashMap<String, String> getAndWhereConditions() {
        return andWhereConditions;
    }


    //for append OR param like  param1="x" OR param2="y"
    public QueryBuilder orWhere(HashMap<String, String> whereM) {
        Set<String> keySetM = whereM.keySet();
        for (String nameSingle : keySetM) {
            orWhereConditions.put(nameSingle, whereM.get(nameSingle));
        }
        return this;
    }

    //For get OR  param
    public HashMap<String, String> getOrWhereConditions() {
        return orWhereConditions;
    }

    //Doubles single quotes so a value cannot end its SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    //For get where condition that will be applied to query
    public String getWhereConditionString() {
        // The result is either "", so nothing is appended, or it starts with " where " including a
        // leading space, so it can follow the table name directly.
        String whereStringM = "";

        Set<String> keySetM = whereConditions.keySet();
        for (String nameSingle : keySetM) {
            whereStringM += nameSingle + "='" + escape(whereConditions.get(nameSingle)) + "' and ";
        }
        // Drops the trailing " and " (5 chars), so "mid='100' and " becomes "mid='100'". An empty
        // map gives "".
        if (whereStringM.length() > 5) {
            whereStringM = whereStringM.substring(0, whereStringM.length() - 5);
        } else {
            whereStringM = "";
        }

        String andWhereString = "";
        for (String nameSingle : andWhereConditions.keySet()) {
            andWhereString += nameSingle + "='" + escape(andWhereConditions.get(nameSingle)) + "' and ";
        }
        if (andWhereString.length() > 5) {
            andWhereString = andWhereString.substring(0, andWhereString.length() - 5);
        } else {
            andWhereString = "";
        }

        String orWhereString = "";
        for (String nameSingle : orWhereConditions.keySet()) {
            orWhereString += nameSingle + "='" + escape(orWhereConditions.get(nameSingle)) + "' or ";
        }
        if (orWhereString.length() > 5) {
            // The separator " or " is 4 chars, so 4 are cut. Even one entry is longer than 5
            // chars, so "a='1' or " becomes "a='1'".
            orWhereString = orWhereString.substring(0, orWhereString.length() - 4);
        } else {
            orWhereString = "";
        }


        String query = whereStringM;
        if (!query.equals("") && !andWhereString.equals("")) {
            query += " and ";
        }
        query += andWhereString;


        // The OR group is appended without brackets. SQL binds AND tighter than OR, so the result
        // reads (where AND andWhere) OR or1 OR or2, and any single OR field matches regardless of
        // the AND fields.
        if (!query.equals("") && !orWhereString.equals("")) {
            query += " or ";
        }
        query += orWhereString;

        if (!query.equals("")) {
            query = " where " + query;
        }


        return query;
    }


    //For get all matching rows from database
    public ArrayList<HashMap<String, String>> getAll(Context context) {
        return (ArrayList<HashMap<String, String>>) new DbBase().getAll(context, tableName, getWhereConditionString(), DbConfig.getDataReturnTypeArrayList, select);
    }


    //For get one row from database
    public HashMap<String, String> getOne(Context context) {
        return (HashMap<String, String>) new DbBase().getOne(context, tableName, getWhereConditionString(), DbConfig.getDataReturnTypeArrayList);
    }

    //For count the no of rows matching the where condition
    public int count(Context context) {
        return new DbBase().countData(context, tableName, getWhereConditionString());
    }

    //For duplicating the query
    //Copies all values of the first parameter into a new query and returns it; the second parameter is not used
    public QueryBuilder cloneTheQuery(QueryBuilder queryBuilderFrom, QueryBuilder queryBuilderTo) {
        // The new maps are filled entry by entry, so later edits to either builder do not affect
        // the other.
        QueryBuilder queryBuilderTo1 = new QueryBuilder();

        queryBuilderTo1.select(queryBuilderFrom.getSelect());
        queryBuilderTo1.table(queryBuilderFrom.getTable());
        queryBuilderTo1.where(queryBuilderFrom.getWhereConditions());
        queryBuilderTo1.andWhere(queryBuilderFrom.getAndWhereConditions());
        queryBuilderTo1.orWhere(queryBuilderFrom.getOrWhereConditions());

        return queryBuilderTo1;
    }

}
