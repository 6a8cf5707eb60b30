package ads.splash;

import android.view.View;

import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Slider;

/**
 * "Skip" on any slide: shows the slider's interstitial when one is loaded (its listener
 * moves on when it closes), otherwise moves on to the permission screen.
 */
public class SkipClickListener implements View.OnClickListener {

    public final T2S_Slider slider;

    public SkipClickListener(T2S_Slider slider) {
        this.slider = slider;
    }

    @Override
    public void onClick(View v) {
        T2S_Slider.showAdOrContinue(slider);
    }
}
