/*
 * Application subclass whose start-up adds nothing to the platform's default.
 */
package com.dorberia.cuko.files_cleaner;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
