/*
 * Resizes the gesture bars whenever the view's bounds change. The volume and brightness bars both
 * get a maximum of three quarters of the shorter side. The volume bar is then refilled from the
 * current music volume, and outside playBackMode the screen width is stored in viewWidth.
 */
package app.player.listener;

import android.app.Activity;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import app.helpers.Helpers;

import com.dorberia.cuko.exoplayerview.ui.ExoVideoView;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ExoVideoView videoView;

    public LayoutChangeListener(ExoVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        // For example, bounds of 1080 by 1920 give a shorter side of 1080, and 1080 times .75 is
        // 810.
        videoView.maxProgress = (int) (Math.min(right - left, bottom - top) * .75f);
        if(ExoVideoView.DEBUG)
        {
            int range = videoView.maxProgress;
        }
        // Both maxima are set before any progress, so the progress computed below is scaled to the
        // new bar length.
        videoView.volumeProgress.setMax(videoView.maxProgress);
        videoView.brightnessProgress.setMax(videoView.maxProgress);

        // Show the current music volume relative to the new bar length
        if (ExoVideoView.audioManager != null) {
            ProgressBar volumeBar = videoView.volumeProgress;
            float max = volumeBar.getMax();
            // The float cast keeps the ratio from truncating to 0. For example, 5 of 15 volume
            // steps on an 810 bar gives 270.
            volumeBar.setProgress((int) ((float) ExoVideoView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    / ExoVideoView.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * max));
            ProgressBar brightnessBar = videoView.brightnessProgress;
            brightnessBar.setProgress((int) (brightnessBar.getMax() * 2.5f));
        }

        if (!ExoVideoView.playBackMode) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // With a non-Activity context the method returns early, and viewWidth keeps its
            // previous value.
            if (!(videoView.getContext() instanceof Activity))
                return;

            Helpers.readDisplayMetrics((Activity) videoView.getContext(), displayMetrics);
            videoView.viewWidth = displayMetrics.widthPixels;
        }
    }
}
