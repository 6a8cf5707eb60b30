package app.video.core.browser.store.setup;

import android.app.Application;

import java.io.File;

import app.consts.AppConstants;

/**
 * Prepares the browser downloader at app start: the folder its downloads go to.
 */
public class BrowserInitializer {

    public static void init(Application application) {
        new File(AppConstants.downloadsPath, AppConstants.browserFolder).mkdirs();
    }
}
