/*
 * Every instance shares one static RequestQueue, so constructing a VolleyManager is what makes
 * sure the queue exists before addToRequestQueue uses it.
 */
package com.fentatix.animeon.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app, made on first use with the application context
 * (and made again should the application be a new one).
 */
public class VolleyManager {

    private static RequestQueue requestQueue;
    private static Context queueContext;

    public VolleyManager(Context context) {
        // The class lock keeps two threads from each making a queue.
        synchronized (VolleyManager.class) {
            // The application context is compared by reference; when it differs, the old queue is
            // stopped before the new one replaces it, so the two never dispatch side by side.
            if (requestQueue == null || queueContext != context.getApplicationContext()) {
                if (requestQueue != null) {
                    requestQueue.stop();
                }
                queueContext = context.getApplicationContext();
                requestQueue = Volley.newRequestQueue(queueContext);
            }
        }
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
