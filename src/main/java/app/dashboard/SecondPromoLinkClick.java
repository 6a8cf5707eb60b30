package app.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

public class SecondPromoLinkClick implements android.view.View.OnClickListener {
    public final DownloaderFragment fragment;

    public SecondPromoLinkClick(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Needs T2S_Splash.adList to hold at least one entry; get(0) throws on an empty list.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(T2S_Splash.adList.get(0).mainPageLink2));
        fragment.startActivity(intent);
    }
}
