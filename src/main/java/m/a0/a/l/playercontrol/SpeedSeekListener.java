package m.a0.a.l.playercontrol;

import android.widget.SeekBar;

import m.app.player.ui.scale.ProgressScale;

/**
 * Special events listener for {@link PlayerControl}
 */
public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayerControl player;

    public SpeedSeekListener(PlayerControl player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progressScale must be a LinearProgressScale, or every progress change throws
        // ClassCastException.
        double seek = ((ProgressScale.LinearProgressScale) player.progressScale).toValue(progress);
        // Only user drags seek, so the player's own bar updates never trigger a seek.
        if (fromUser) {
            PlayerControl.seekProgress(player, seek);
            PlayerControl.updateTime(player);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
