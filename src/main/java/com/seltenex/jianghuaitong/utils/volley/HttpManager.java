/*
 * Creates, on first use and under a class lock, one started Volley queue that every getInstance
 * caller shares.
 */
package com.seltenex.jianghuaitong.utils.volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * Owns the app's one Volley request queue.
 */
public class HttpManager {
    private static HttpManager sInstance;
    private final RequestQueue mRequestQueue;

    private HttpManager() {
        // NoCache keeps no responses between requests, and HurlStack sends each request through
        // HttpURLConnection.
        mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        // start launches the dispatcher threads. Without it, requests added to the queue would
        // never run.
        mRequestQueue.start();
    }

    public static synchronized HttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpManager();
        }
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
