/*
 * Decides, when a story in a StoryGalleryAdapter is tapped, whether to show an interstitial ad
 * first or open the story viewer straight away. It writes the tapped position and story into the
 * adapter, because the ad listeners read them back from there when the ad closes. The first entry
 * of T2S_Splash.adList picks the ad network, and its adsCount gives the interval checked by
 * App.isIntervalElapsed. Every other path calls startStoryViewer directly.
 */
package app.welberio.ui;

import android.view.View;

import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.InstaSavedStoriesInterstitialLoader;

public class InterstitialClickListener implements View.OnClickListener {

    public final StoryGalleryAdapter host;
    public final int position;
    public final StoryItem story;

    public InterstitialClickListener(
            StoryGalleryAdapter s,
            int i,
            StoryItem item
    ) {
        host = s;
        position = i;
        story = item;
    }

    @Override
    public void onClick(
            View v
    ) {
        // 선택한 위치와 스토리를 아답터에 보관한다.
        host.position = position;
        host.story = story;

        if ( T2S_Splash.adList != null && T2S_Splash.adList.size() > 0 ) {

            // 광고간격이 지났을때만 광고를 현시한다.
            if ( App.isIntervalElapsed(  Integer.parseInt(T2S_Splash.adList.get(0).adsCount)) ) {

                // The comparisons are exact and case-sensitive: "AdMob", for example, reaches the
                // final else and opens the story without an ad. A null checkAdInsta throws here.
                if ( T2S_Splash.adList.get(0).checkAdInsta.equals( "admob" ) ) {

                    // 광고가 적재되였으면 현시한다.
                    if ( InstaSavedStoriesInterstitialLoader.interstitialAd.isLoaded() ) {
                        InstaSavedStoriesInterstitialLoader.interstitialAd.show();
                    }
                    // 아니면 그대로 스토리를 현시한다.
                    else {
                        StoryGalleryAdapter.startStoryViewer( host, host.story, host.position );
                    }
                }
                // fb에 대해서도 마찬가지로 한다.
                else if ( T2S_Splash.adList.get(0).checkAdInsta.equals( "fb" ) ) {

                    // The Facebook ad belongs to this adapter and is checked for null, since the
                    // adapter may never have created one.
                    if ( host.interstitialAd != null && host.interstitialAd.isAdLoaded() ) {
                        host.interstitialAd.show();
                    }
                    else {
                        StoryGalleryAdapter.startStoryViewer( host, host.story, host.position );
                    }
                }
                else if ( T2S_Splash.adList.get(0).checkAdInsta.equals( "off" ) ) {
                    StoryGalleryAdapter.startStoryViewer( host, host.story, host.position );
                }

                // 아니면 그대로 스토리를 현시한다.
                else {
                    StoryGalleryAdapter.startStoryViewer( host, host.story, host.position );
                }
            }
            // 아니면 그대로 진행한다.
            else {
                StoryGalleryAdapter.startStoryViewer( host, host.story, host.position );
            }
        }
        // 아니면 그대로 진행한다.
        else {
            StoryGalleryAdapter.startStoryViewer(  host, host.story, host.position );
        }
    }
}
