/*
 * Builds the Volley request queue that requests go through, and keeps the given context in a
 * static field.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;


public class VolleyManager {
    public static VolleyManager instance;
    public static Context appContext;
    public RequestQueue requestQueue;

    public VolleyManager(Context context) {
        appContext = context;
        if (requestQueue == null) {
            // The queue is built from the application context so it does not hold on to an
            // activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue = requestQueue;
    }
}
