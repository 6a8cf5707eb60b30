package m.a0.a.l.playercontrol;

import android.widget.SeekBar;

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
        double value = player.progressScale.toValue(progress);
        // Only user drags set the speed, so setting the bar from code never does.
        if (fromUser) {
            PlayerControl.setSpeedValue(player, value);
            PlayerControl.updateValueTexts(player);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
