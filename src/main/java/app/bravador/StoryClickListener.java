/*
 * Handles a tap on a saved story. It records the story in owner.selectedItem, then reads the first
 * T2S_Splash.adList entry. With the ad interval elapsed and "admob" or "fb" configured, a loaded
 * interstitial is shown instead of opening the story. In every other case, including a missing or
 * empty list, owner.openItem opens it at once.
 */
package app.bravador;

import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.FbSavedStoriesInterstitialLoader;
import app.dornerio.model.StoryItem;

public class StoryClickListener implements View.OnClickListener {

    public final BravaDorAdapter owner;
    public final StoryItem story;

    public StoryClickListener(BravaDorAdapter owner, StoryItem story) {
        this.owner = owner;
        this.story = story;
    }

    @Override
    public void onClick(View v) {
        // Set before any ad is shown; when an ad is shown the story is not opened in this method,
        // and owner.selectedItem holds it.
        owner.selectedItem = story;
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {


            if (App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {

                if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {


                    // Requires FbSavedStoriesInterstitialLoader.interstitialAd to be non-null.
                    if (FbSavedStoriesInterstitialLoader.interstitialAd.isLoaded()) {
                       FbSavedStoriesInterstitialLoader.interstitialAd.show();
                    } else {

                        owner.openItem(owner.selectedItem);


                    }
                } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {


                    // A null owner.interstitialAd, like an unloaded one, falls back to opening the
                    // story.
                    if (owner.interstitialAd != null && owner.interstitialAd.isAdLoaded()) {

                        owner.interstitialAd.show();
                    } else {

                        owner.openItem(owner.selectedItem);


                    }

                } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("off")) {


                    owner.openItem(owner.selectedItem);


                } else {


                    owner.openItem(owner.selectedItem);


                }


            } else {


                owner.openItem(owner.selectedItem);

            }

        } else {

            owner.openItem(owner.selectedItem);

        }
    }
}
