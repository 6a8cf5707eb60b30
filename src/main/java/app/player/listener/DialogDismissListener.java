/*
 * Click listener that closes the given dialog and then calls onDialogDismissed on the playback
 * control view. Because of this order, the control view is told only after the dialog is already
 * dismissed.
 */
package app.player.listener;

import android.app.Dialog;
import android.view.View;

import com.dorberia.cuko.exoplayerview.ui.ExoVideoPlaybackControlView;

public class DialogDismissListener implements View.OnClickListener {
    public final ExoVideoPlaybackControlView playbackControl;
    public final Dialog dialog;

    public DialogDismissListener(ExoVideoPlaybackControlView playbackControl, Dialog dialog) {
        this.playbackControl = playbackControl;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        playbackControl.onDialogDismissed();
    }
}
