/*
 * Click handler for a story-group cover. It stores the group in the static
 * FB_StoryActivity.currentStory, then either shows an interstitial or starts FB_StoryActivity at
 * once. An ad is shown only when adList has an entry, App.isIntervalElapsed accepts its adsCount,
 * the mode is admob or fb, and that ad is loaded; the activity is then started by the ad's close
 * listener instead. Every other case starts the activity directly.
 */
package app.bravador;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;

import app.ads.interstitial.FbUserStoriesInterstitialLoader;
import app.dornerio.model.StoryGroup;

public class UserStoryClickListener implements View.OnClickListener {

    public final UserStoryAdapter adapter;
    public final StoryGroup story;

    public UserStoryClickListener(UserStoryAdapter adapter, StoryGroup story) {
        this.adapter = adapter;
        this.story = story;
    }

    @Override
    public void onClick(View v) {
        // Set before any branch, so the group is in place whether the activity starts now or after
        // an ad closes.
        FB_StoryActivity.currentStory = this.story;
        if(T2S_Splash.adList!=null) {
            if (T2S_Splash.adList.size() > 0) {
                // Uses only the first adList entry. A non-numeric adsCount makes parseInt
                // throw, and nothing opens.
                if(App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                    if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {
                        // AdMob mode uses the loader's static ad. If that ad is not loaded yet,
                        // the tap still opens the stories without an ad.
                        if (FbUserStoriesInterstitialLoader.interstitialAd.isLoaded()) {
                            FbUserStoriesInterstitialLoader.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(App.instance, FB_StoryActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.instance.startActivity(intent);
                        }
                    } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                        // The null check covers an adapter that never created a holder in fb mode,
                        // since only that path sets interstitialAd.
                        if (adapter.interstitialAd != null && adapter.interstitialAd.isAdLoaded()) {
                            adapter.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(App.instance, FB_StoryActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.instance.startActivity(intent);
                        }
                    }else if(T2S_Splash.adList.get(0).checkAdFbPage.equals("off")){
                        Intent intent = new Intent(App.instance, FB_StoryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.instance.startActivity(intent);
                    } else {
                        Intent intent = new Intent(App.instance, FB_StoryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        App.instance.startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(App.instance, FB_StoryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.instance.startActivity(intent);
                }
            }else{
                Intent intent = new Intent(App.instance, FB_StoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(intent);
            }
        }else{
            Intent intent = new Intent(App.instance, FB_StoryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(intent);
        }
    }
}
