/*
 * Shows saved story media as a grid of thumbnails, each with share and delete buttons, and opens a
 * full viewer when a thumbnail is tapped. Binding picks the thumbnail style from each item's
 * index: 0 hides the video badge and 1 shows it. onCreateViewHolder also sets up the interstitial
 * named by the first T2S_Splash.adList entry, either a new Facebook InterstitialAd kept on the
 * adapter or a listener on the static AdMob one. startStoryViewer passes the list to
 * Insta_ViewStoryActivity either inside the intent or through StoryCache, depending on its size.
 */
package app.welberio.ui;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.interstitial.InstaSavedStoriesInterstitialLoader;
import ads.splash.AdConfig;
import app.helpers.Helpers;
import app.welberio.ui.data.StoryCache;
import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_ViewStoryActivity;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class StoryGalleryAdapter extends RecyclerView.Adapter {
    /**
     * This is set only when the config's network is "fb" and stays null otherwise. Each
     * onCreateViewHolder call replaces it with a new instance.
     */
    public InterstitialAd interstitialAd;

    /**
     * The constructor overwrites this with the caller's list, so both share one list; deletions or
     * additions made elsewhere change what is shown here.
     */
    public ArrayList<StoryItem> stories = new ArrayList<>();
    public Context context;
    public StoryItem story;
    public int position;
    public int  clickCount;



    public StoryGalleryAdapter(Context context, ArrayList<StoryItem> stories) {
        this.context = context;
        this.stories = stories;
    }
@Override
public int getItemViewType(int position) {


    return super.getItemViewType(position);
}
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {


        MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
        StoryItem item = stories.get(i);
        // An index other than 0 or 1 leaves the views untouched, so a recycled holder keeps its
        // previous thumbnail and badge.
        switch (item.index) {
            case 0:
                Glide.with(context).load(item.url).placeholder(R.raw.loading).into(((MediaViewHolder) viewHolder).thumbnail);
                ((MediaViewHolder) viewHolder).videoIcon.setVisibility(View.GONE);
                break;
            case 1:
                Glide.with(context).load( item.url).placeholder(R.raw.loading).into(((MediaViewHolder) viewHolder).thumbnail);
                ((MediaViewHolder) viewHolder).videoIcon.setVisibility(View.VISIBLE);
                break;
        }

        // Each bind attaches new listeners built with the current position i, replacing those left
        // from the item the holder showed before.
        mediaViewHolder.thumbnail.setOnClickListener(new InterstitialClickListener(this, i, item));
        mediaViewHolder.shareButton.setOnClickListener(new ShareImageListener(this, i));
        mediaViewHolder.deleteButton.setOnClickListener(new DeleteImageListener(this, i));
    }

    /**
     * This static helper takes the adapter explicitly. position indexes stories for both the
     * "FilePath" and "pos" extras, so it must be in range or get() throws.
     */
    public static void startStoryViewer(StoryGalleryAdapter adapter, StoryItem item, int position) {

        Intent mainIntent = new Intent(adapter.context, Insta_ViewStoryActivity.class);
        mainIntent.putExtra("FilePath", adapter.stories.get(position).url);

        // The limit is inclusive. For example, a list of 300 items goes in the intent as a
        // parcelable list, while 301 items go through StoryCache with "isLarge" set to true.
        if (adapter.stories.size() <= 300) {
            mainIntent.putParcelableArrayListExtra("storylist", adapter.stories);
        } else {
            // Large lists go through the shared cache instead of the intent
            StoryCache.INSTANCE.stories = adapter.stories;
            adapter.stories.size();

            mainIntent.putExtra("isLarge", true);
        }
        // "pos" is sent in both branches, so the viewer gets the tapped index however the list
        // travels.
        mainIntent.putExtra("pos", position);
        // context must be an Activity here, because the transition call after this casts it.
        adapter.context.startActivity(mainIntent);
        ((Activity) adapter.context).overridePendingTransition(R.anim.enter_main, R.anim.exit_splash);
        item.isVideo.toString();

    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    /**
     * Besides inflating a row, this sets up the interstitial each time a holder is created, based
     * on the first ad config entry. With no config, or any network other than "fb" or "admob", no
     * ad is touched.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        MediaViewHolder mediaViewHolder = new MediaViewHolder(Helpers.inflateView(parent, R.layout.insta_saved_story_object, parent, false));
        ArrayList<AdConfig> adList = T2S_Splash.adList;
        if (adList != null && adList.size() > 0) {
            InstaSavedStoriesInterstitialLoader interstitialLoaderUtils = new InstaSavedStoriesInterstitialLoader(context);
            if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {

                // The placement id comes from the config's fbInter22 field, and the ad is created
                // but not loaded in this method.
                interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter22);

                // Any exception while attaching FacebookAdListener is swallowed, which leaves the
                // new interstitialAd without that listener.
                try {
                    interstitialAd.setAdListener(new FacebookAdListener(this));

                } catch (Exception ignored) {
                }
            } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                // With admob configured, InstaSavedStoriesInterstitialLoader.interstitialAd must already
                // be set here.
                InstaSavedStoriesInterstitialLoader.interstitialAd.setAdListener(new AdMobAdListener(this));
            }

        }

        return mediaViewHolder;
    }


    /**
     * This is a static holder, and the four image views are looked up once per inflated row.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public ImageView   shareButton;
        public ImageView thumbnail;
        public ImageView videoIcon;

        public MediaViewHolder(View view) {
            super(view);

            videoIcon = (ImageView) view.findViewById(R.id.is_video);
            shareButton = (ImageView) view.findViewById(R.id.share_story);
            deleteButton = (ImageView) view.findViewById(R.id.delete_story);

            thumbnail = (ImageView) view.findViewById(R.id.media_holder);
        }
    }
}
