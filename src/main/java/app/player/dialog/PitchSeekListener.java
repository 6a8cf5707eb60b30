package app.player.dialog;

import android.widget.SeekBar;

/**
 * Special events listener for {@link PlaybackParamsDialog}
 */
public class PitchSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PlaybackParamsDialog paramsDialog;

    public PitchSeekListener(PlaybackParamsDialog paramsDialog) {
        this.paramsDialog = paramsDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double value = paramsDialog.progressScale.toValue(progress);
        // Ignores programmatic changes so setting the bar from code never triggers setPitchValue.
        if (fromUser) {
            PlaybackParamsDialog.setPitchValue(paramsDialog, value);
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
