/*
 * Application subclass that keeps itself in a static field in onCreate and builds one Volley queue
 * on the first addToRequestQueue call.
 */
package com.prinotix.truckersclub.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Application class which holds the one Volley request queue used by every screen.
 **/

public class TruckersCludApplication extends Application {
    private static TruckersCludApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
    }

    public static synchronized TruckersCludApplication getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            // The queue is built from the application context, so it outlives any single screen.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }
}
