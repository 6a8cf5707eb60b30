/*
 * Runnable that, each time it is posted and run, asks the given playback control view to refresh
 * through updateControls.
 */
package app.player.listener;

import com.dorberia.cuko.exoplayerview.ui.ExoVideoPlaybackControlView;

public class ControlsRunnable implements Runnable {
    public final ExoVideoPlaybackControlView view;

    public ControlsRunnable(ExoVideoPlaybackControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateControls();
    }
}
