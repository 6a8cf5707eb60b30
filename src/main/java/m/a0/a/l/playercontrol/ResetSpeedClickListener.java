package m.a0.a.l.playercontrol;

import android.view.View;

/**
 * Special events listener for {@link PlaybackParamsDialog}
 */
public class ResetSpeedClickListener implements View.OnClickListener {

    public final PlaybackParamsDialog player;

    public ResetSpeedClickListener(PlaybackParamsDialog player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Tapping resets the playback speed to 1.0.
        player.setSpeed(1.0);
    }
}
