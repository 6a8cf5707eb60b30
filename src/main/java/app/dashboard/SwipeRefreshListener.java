/*
 * Pull-to-refresh handler that asks the fragment to reload its content and hides the spinner on a
 * fixed 1500 ms timer, not when the reload completes.
 */
package app.dashboard;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DownloaderFragment fragment;

    public SwipeRefreshListener(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshContent();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.swipeRefresh.setRefreshing(false);
            }
        }, 1500);
    }
}
