/*
 * Completion callback for mobile ads initialization that keeps a reference to its
 * RecentStoriesActivity; onInitializationComplete is empty, so completion starts nothing here.
 */
package app.statussaver.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.RecentStoriesActivity;

public class RecentStoriesInitListener implements OnInitializationCompleteListener {

    public final RecentStoriesActivity owner;
    public RecentStoriesInitListener(RecentStoriesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
