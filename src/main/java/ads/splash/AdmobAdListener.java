package ads.splash;

import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Slider;
import com.google.android.gms.ads.AdListener;

/**
 * AdMob interstitial of the intro slides: closing it moves on to the permission screen.
 */
public class AdmobAdListener extends AdListener {

    public final T2S_Slider slider;

    public AdmobAdListener(T2S_Slider slider) {
        this.slider = slider;
    }

    @Override
    public void onAdClosed() {
        T2S_Slider.openPermissionScreen(slider);
    }
}
