package app.player.dialog;

import android.view.View;

/**
 * Special events listener for {@link PlaybackParamsDialog}
 */
public class ResetSpeedClickListener implements View.OnClickListener {

    public final PlaybackParamsDialog paramsDialog;

    public ResetSpeedClickListener(PlaybackParamsDialog paramsDialog) {
        this.paramsDialog = paramsDialog;
    }

    @Override
    public void onClick(View v) {
        // Tapping resets the playback speed to 1.0.
        paramsDialog.setSpeed(1.0);
    }
}
