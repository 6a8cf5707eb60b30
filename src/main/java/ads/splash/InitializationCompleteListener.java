/*
 * Holds the start activity and receives the Google Mobile Ads initialization callback, but does
 * not act on the status, so nothing here waits for or depends on that result.
 */
package ads.splash;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

public class InitializationCompleteListener implements OnInitializationCompleteListener {

    public final T2S_Start_Act activity;

    public InitializationCompleteListener( T2S_Start_Act activity ) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
