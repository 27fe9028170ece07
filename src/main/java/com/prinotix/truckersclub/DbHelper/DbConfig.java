/*
 * Holds the database file name and the two returnType strings used by queries.
 */
package com.prinotix.truckersclub.DbHelper;

public class DbConfig {
    public static String getDataReturnTypeJson="json";
    public static String getDataReturnTypeArrayList="arraylist";
    public static String getDatabaseName() {
        return "truckersClub";
    }
}
