/*
 * Shows one user's stories as a grid of thumbnails built from a list of media URLs. Glide loads
 * each URL into its cell, with a loading animation as placeholder and error image; a URL without
 * "jpg" gets a video badge. A tap hands the adapter and position to InterstitialClickListener2.
 * openStory starts Insta_ViewStoryActivity with the whole URL list and a start position. The
 * network named in the first T2S_Splash.adList entry decides between a Facebook interstitialAd on
 * this adapter and a close listener on the shared InterstitialLoaderPapa ad.
 */
package app.welberio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_ViewStoryActivity;

import app.ads.interstitial.InterstitialLoaderPapa;
import ads.splash.AdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the stories overview in grid style.
 *
 */
@SuppressLint("WrongConstant")
public class OverviewAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * openStory casts this list to ArrayList, so any other List type throws ClassCastException
     * there.
     */
    public List<String> urls;

    public int profileCount;
    /**
     * Holds the last "itemCount" preference value, read again on each openStory call.
     */
    public int itemCount;
    /**
     * Created in onCreateViewHolder when the first ad entry names "fb"; otherwise this class
     * leaves it null.
     */
    public InterstitialAd interstitialAd; // fb인터스티션


    /**
     * The grid is driven only by the URL list; only context and items are kept.
     */
    public OverviewAdapter(Context context, List<String> items, List<StoryItem> stories) {
        this.context = context;
        this.urls = items;


    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * context must be an Activity, because it is cast below for overridePendingTransition.
     */
    public void openStory(int position) {

        // 클릭수를 읽어들인다.
        itemCount = AdUtils.readIntPref( context, "itemCount" );

        if ( itemCount > 0 ) {
            int remainder = itemCount % 13;
        }

        // 보여줄 스토리들을 자식 엑티비티에 넘겨준다.
        Intent intent = new Intent( context, Insta_ViewStoryActivity.class );
        intent.putExtra( "isFromNet", true );
        intent.putStringArrayListExtra( "urls", (ArrayList<String>) urls );
        // The viewer starts at this index: for example, 2 opens the third URL of the list.
        intent.putExtra( "pos", position );
        context.startActivity( intent );

        // 엑티비티전환 애니메션을 설정한다.
        ( (Activity)context ).overridePendingTransition( R.anim.enter_main, R.anim.exit_splash );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OverviewHolder overviewHolder = (OverviewHolder) holder;

        // 항목을 재사용하지 않게 한다.
        holder.setIsRecyclable( false );

        String selectedUrl = urls.get( position );
        String temp = "" + urls;

        Glide.with(context).load(R.raw.loading).into(overviewHolder.mediaHolder);

        // This second request into the same view supersedes the placeholder load above, and falls
        // back to the same animation if the URL fails.
        Glide.with(context).load(selectedUrl).error(R.raw.loading).into(overviewHolder.mediaHolder);

        overviewHolder.selectItem.setVisibility(View.VISIBLE);
        // Any URL whose lowercase text lacks "jpg" counts as video: for example, both ".../a.mp4"
        // and ".../b.png" get the badge.
        if (!selectedUrl.toLowerCase().contains("jpg")) {
            overviewHolder.videoBadge.setVisibility(View.VISIBLE);
        }

        overviewHolder.selectItem.setOnClickListener(new InterstitialClickListener2(OverviewAdapter.this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.insta_stories_overview_object, parent, false);
        RecyclerView.ViewHolder vh = new OverviewHolder(v);

        // 광고목록이 널이 아니고 0보다 크다면 광고리스너를 설정한다.
        if ( T2S_Splash.adList != null && T2S_Splash.adList.size() > 0 ) {

            new InterstitialLoaderPapa(context);

            // fb listener
            if (T2S_Splash.adList.get(0).checkAdInsta.equals( "fb" ) ) {
                interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter21 ); // fb인터스티션
                // Exceptions from setting the listener are dropped, and the ad is then left
                // without this callback.
                try {
                    interstitialAd.setAdListener(new InterstitialAdCallback(OverviewAdapter.this) );
                }
                catch (Exception e) {

                }
            }

            // admob listener
            else if ( T2S_Splash.adList.get(0).checkAdInsta.equals( "admob" ) ) {
                // The listener is set on a static ad shared through InterstitialLoaderPapa, so the
                // adapter that created a holder most recently is the one it reports to.
                InterstitialLoaderPapa.interstitialAd.setAdListener( new AdMobCloseListener(OverviewAdapter.this) );
            }
        }

        return vh;
    }

    public class OverviewHolder extends RecyclerView.ViewHolder{
        public ImageView mediaHolder;
        public ImageView videoBadge;
        public RelativeLayout selectItem;

        public OverviewHolder(View v) {
            super(v);
            mediaHolder = v.findViewById( R.id.overview_media_holder );
            videoBadge = v.findViewById( R.id.overview_is_video );
            selectItem = v.findViewById( R.id.select_stories_overview_item );
        }
    }

}
