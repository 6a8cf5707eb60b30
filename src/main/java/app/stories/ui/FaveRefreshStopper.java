/*
 * Runnable that turns off the swipe-to-refresh spinner of the fragment reached through the given
 * RefreshTask. It reads the fragment only when it runs.
 */
package app.stories.ui;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.fragments.FaveStoriesFragment;

public class FaveRefreshStopper implements Runnable {
    public final FaveStoriesFragment.RefreshTask stopper;

    public FaveRefreshStopper(FaveStoriesFragment.RefreshTask stopper) {
        this.stopper = stopper;
    }

    @Override
    public void run() {
        stopper.fragment.swipeRefresh.setRefreshing(false);
    }
}
