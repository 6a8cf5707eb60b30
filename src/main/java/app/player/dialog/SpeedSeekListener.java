package app.player.dialog;

import android.widget.SeekBar;

/**
 * Special events listener for {@link PlaybackParamsDialog}
 */
public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlaybackParamsDialog paramsDialog;

    public SpeedSeekListener(PlaybackParamsDialog paramsDialog) {
        this.paramsDialog = paramsDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double value = paramsDialog.progressScale.toValue(progress);
        // Only user drags set the speed, so setting the bar from code never does.
        if (fromUser) {
            PlaybackParamsDialog.setSpeedValue(paramsDialog, value);
            PlaybackParamsDialog.updateValueTexts(paramsDialog);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
