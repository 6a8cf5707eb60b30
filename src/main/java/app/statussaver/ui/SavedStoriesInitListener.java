/*
 * Completion callback for mobile ads initialization that holds its SavedStoriesActivity;
 * onInitializationComplete is empty, so finishing initialization triggers nothing here.
 */
package app.statussaver.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.SavedStoriesActivity;

public class SavedStoriesInitListener implements OnInitializationCompleteListener {

    public final SavedStoriesActivity activity;

    public SavedStoriesInitListener(SavedStoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
