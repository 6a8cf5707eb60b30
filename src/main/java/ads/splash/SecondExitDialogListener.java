/*
 * Handles the start activity's second privacy policy dialog: a cancel finishes the activity, and
 * an accepted dialog leaves the activity running because onAccept does nothing.
 */
package ads.splash;

import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

public class SecondExitDialogListener implements PrivacyPolicyDialog.OnClickListener {

    public final T2S_Start_Act activity;

    public SecondExitDialogListener( T2S_Start_Act activity ) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onAccept(boolean result) {
    }
}
