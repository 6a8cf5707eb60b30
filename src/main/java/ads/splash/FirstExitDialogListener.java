/*
 * Answers the first privacy policy dialog on the start activity: cancelling finishes the activity,
 * while accepting does nothing here, so the activity stays open.
 */
package ads.splash;

import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

public class FirstExitDialogListener implements PrivacyPolicyDialog.OnClickListener {

    public final T2S_Start_Act activity;

    public FirstExitDialogListener( T2S_Start_Act activity ) {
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
