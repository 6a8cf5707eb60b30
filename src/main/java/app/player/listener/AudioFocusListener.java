/*
 * Reacts to audio focus changes for an ExoVideoView. A transient loss pauses, regaining focus
 * resumes, and a full loss pauses or stops. When the backgroundFlag preference or playBackMode is
 * on, it first notifies the matching static class, but only if VideoStore holds that service.
 * Other focus codes, such as the ducking loss, match no branch and are ignored.
 */
package app.player.listener;

import android.media.AudioManager;

import media.player.app.videoplayer.store.VideoStore;

import com.dorberia.cuko.exoplayerview.service.BackgroundPlay;
import com.dorberia.cuko.exoplayerview.service.playBack;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoView;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final ExoVideoView videoView;

    public AudioFocusListener(ExoVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            videoView.pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (videoView.preferences.getBoolean("backgroundFlag", false) || ExoVideoView.playBackMode) {
                // backgroundFlag is tested first, so when both modes are on only BackgroundPlay is
                // notified and playBack is not.
                if (videoView.preferences.getBoolean("backgroundFlag", false)) {
                    if (VideoStore.backgroundService != null)
                        BackgroundPlay.togglePlayPause();
                } else {
                    if (VideoStore.playbackService != null)
                        playBack.updatePlayPauseIcon();
                }
            }
            // Resume runs on every gain, whichever of the mode branches above ran or if none did.
            videoView.resume();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (videoView.preferences.getBoolean("backgroundFlag", false) || ExoVideoView.playBackMode) {
                if (videoView.preferences.getBoolean("backgroundFlag", false)) {
                    if (VideoStore.backgroundService != null)
                        BackgroundPlay.togglePlayPause();
                } else {
                    if (VideoStore.playbackService != null)
                        playBack.updatePlayPauseIcon();
                }
                // In either mode a full loss only pauses, so a later AUDIOFOCUS_GAIN can resume
                // playback. With neither mode on, the view is stopped instead.
                videoView.pause();
            } else
                videoView.stop();
        }
    }
}
