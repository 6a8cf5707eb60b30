/*
 * Disables and fills the control view's own progress bar and also the static shared one. It then
 * posts the view's progressRunnable to run on the view's queue one second later.
 */
package app.player.listener;

import com.dorberia.cuko.exoplayerview.ui.ExoVideoPlaybackControlView;

public class ProgressResetRunnable implements Runnable {
    public final ExoVideoPlaybackControlView view;

    public ProgressResetRunnable(ExoVideoPlaybackControlView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.progressBar.setEnabled(false);
        view.progressBar.setProgress(100);
        ExoVideoPlaybackControlView.sharedProgressBar.setEnabled(false);
        ExoVideoPlaybackControlView.sharedProgressBar.setProgress(100);

        view.postDelayed(view.progressRunnable, 1000L);
    }
}
