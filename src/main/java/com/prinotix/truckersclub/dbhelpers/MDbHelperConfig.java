/*
 * Shared SQLite names; DatabaseHandler opens the database named DATABASE_NAME.
 */
package com.prinotix.truckersclub.dbhelpers;

public class MDbHelperConfig {
    public final static String TABLE_DRIVER_LICENCE = "driver_licence_details";
    public final static String DATABASE_NAME = "truckersClub";
}
