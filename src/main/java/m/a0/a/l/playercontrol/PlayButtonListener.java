package m.a0.a.l.playercontrol;

import android.view.View;

/**
 * Special events listener for {@link PlayerControl}
 */
public class PlayButtonListener implements View.OnClickListener {

    public final PlayerControl player;

    public PlayButtonListener(PlayerControl player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Tapping resets the playback speed to 1.0 instead of toggling play or pause.
        player.setSpeed(1.0);
    }
}
