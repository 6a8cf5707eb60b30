/*
 * Sends the start activity to startPageLink3 of adList's first entry with an ACTION_VIEW intent on
 * each click; only entry 0 is read, so later configs in the list never change the target.
 */
package ads.splash;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

public class ThirdLinkClickListener implements View.OnClickListener {

    public final T2S_Start_Act activity;

    public ThirdLinkClickListener( T2S_Start_Act activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(T2S_Splash.adList.get(0).startPageLink3)));
    }
}
