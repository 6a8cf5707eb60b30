package com.dorberia.cuko.AddSupporter;

import android.app.Application;

/**
 * The app-open ad manager. No ad service is reachable (ads never fill), so it only keeps the
 * application it was created for and shows nothing.
 */
public class AppOpenManager {

    public final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
    }
}
