package m.a0.a.l.playercontrol;

import android.widget.SeekBar;

/**
 * Special events listener for {@link PlaybackParamsDialog}
 */
public class PitchSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlaybackParamsDialog player;

    public PitchSeekListener(PlaybackParamsDialog player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double value = player.progressScale.toValue(progress);
        // Ignores programmatic changes so setting the bar from code never triggers setPitchValue.
        if (fromUser) {
            PlaybackParamsDialog.setPitchValue(player, value);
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
