package app.network;

import android.content.Context;

import i.a.b.b.a.m_2;

import m.c.b.n_2;

public class VolleyManager {
    public static VolleyManager instance;
    public static Context appContext;
    public n_2 requestQueue;

    /**
     * requestQueue starts null in every new object, so each construction builds a new queue.
     * appContext keeps the last context passed in.
     */
    public VolleyManager(Context context) {
        appContext = context;
        if (requestQueue == null) {
            requestQueue = m_2.P0(context.getApplicationContext());
        }
        requestQueue = requestQueue;
    }
}
