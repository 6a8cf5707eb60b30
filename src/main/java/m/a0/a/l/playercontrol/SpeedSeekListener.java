package m.a0.a.l.playercontrol;

import android.widget.SeekBar;

/**
 * Special events listener for {@link PlaybackParamsDialog}
 */
public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlaybackParamsDialog player;

    public SpeedSeekListener(PlaybackParamsDialog player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double value = player.progressScale.toValue(progress);
        // Only user drags set the speed, so setting the bar from code never does.
        if (fromUser) {
            PlaybackParamsDialog.setSpeedValue(player, value);
            PlaybackParamsDialog.updateValueTexts(player);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
