/*
 * Runnable that calls updateView on the given playback control view each time it runs, for posting
 * to a handler or view queue.
 */
package app.player.listener;

import com.dorberia.cuko.exoplayerview.ui.ExoVideoPlaybackControlView;

public class ViewUpdateRunnable implements Runnable {
    public final ExoVideoPlaybackControlView view;

    public ViewUpdateRunnable(ExoVideoPlaybackControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateView();
    }
}
