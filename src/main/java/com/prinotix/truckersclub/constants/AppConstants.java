package com.prinotix.truckersclub.constants;

public class AppConstants {
    public static final String USER_NAME = "name";
    /**
     * Host of the census service and the form server; the system property truckersclub.host
     * points it elsewhere, such as at a stand-in on this machine.
     */
    public static final String SERVER_HOST = System.getProperty("truckersclub.host", "203.0.113.10");


    public static final String MM_DD_YYYY_SLASH = "dd-MM-yyyy";
    public static final String YYYY_DD_MM_SLASH = "yyyy-MM-dd";


    public static final String encodeType = "UTF-8";
    public static final String contentType = "text/json";
    public static final String POST = "post";
    public static final String GET = "get";
    /**
     * 20 * 60 * 1000 = 1,200,000, which is 20 minutes when read as milliseconds.
     */
    public static final int REQUEST_TIME_OUT = 20 * 60 * 1000;
}
