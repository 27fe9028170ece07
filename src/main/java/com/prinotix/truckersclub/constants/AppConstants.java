package com.prinotix.truckersclub.constants;

public class AppConstants {
    public static final String USER_NAME = "name";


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
