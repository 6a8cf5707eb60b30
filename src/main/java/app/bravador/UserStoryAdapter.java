/*
 * Lists story groups; each row shows the title, the first item's url as cover, a circular profile
 * picture, and video and image counts that hide at zero. Tapping the cover is handled by
 * UserStoryClickListener. Each holder creation also prepares an interstitial from the first
 * T2S_Splash.adList entry, and its listeners open FB_StoryActivity after the ad closes.
 */
package app.bravador;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.ads.interstitial.FbUserStoriesInterstitialLoader;
import app.dornerio.model.StoryGroup;
import app.helpers.Helpers;

@SuppressLint("WrongConstant")
public class UserStoryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<StoryGroup> stories;

    public UserStoryAdapter(Activity activity, List<StoryGroup> stories) {
        this.activity = activity;
        this.stories = stories;
    }

    @Override
    public int getItemCount() {
        if(stories==null)return 0;
        return stories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        UserStoryAdapter.UserStoryViewHolder holder = (UserStoryAdapter.UserStoryViewHolder) viewHolder;
        StoryGroup story = stories.get(holder.getAdapterPosition());
        
        App app = App.instance;
        holder.titleView.setText(story.title);
        int clips = story.items.size();
        // The cover is the first item's url, so a group with no items throws
        // IndexOutOfBoundsException here.
        Uri coverImg = Uri.parse(story.items.get(0).url);
        // SimpleDraweeView loads this uri itself, so the cover does not go through Glide.
        holder.coverView.setImageURI(coverImg);

        // Glide.with throws for a destroyed Activity, so binding stops here. The profile picture,
        // counts and click listener are then left as the recycled holder had them.
        if(activity.isDestroyed())return;
        Glide.with(activity)
                .load(story.profileUrl)
                .apply(RequestOptions.circleCropTransform()).into(holder.profileView);
        // The play icon is hidden in every row of this list.
        holder.playIcon.setVisibility(View.GONE);

        int vCount = story.getVideoCount();
        // The image count is every item that is not a video: 5 items with 2 videos give vCount 2
        // and iCount 3.
        int iCount = story.items.size() - story.getVideoCount();

        // Each count sets both visibilities because holders are recycled; a zero count hides its
        // number and its icon together.
        if(vCount==0){
            holder.videoCountView.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
        }else{
            holder.videoCountView.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.VISIBLE);
            holder.videoCountView.setText(vCount+"");
        }

        if(iCount==0){
            holder.imageCountView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
        }else{
            holder.imageCountView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageCountView.setText(iCount+"");
        }

        // A new listener on each bind keeps the cover tied to this row's group.
        holder.coverView.setOnClickListener(new UserStoryClickListener(this, story));
    }

    /**
     * Facebook interstitial that UserStoryClickListener shows in fb mode. Each onCreateViewHolder
     * that sees fb replaces it.
     */
    public InterstitialAd interstitialAd;

    /**
     * Same ad setup as BravaDorAdapter, but with fbInter6 and FbUserStoriesInterstitialLoader.
     * The holder is inflated first, and every call replaces interstitialAd.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder is built before the ad setup and is returned whatever the ad configuration
        // is.
        UserStoryViewHolder holder = new UserStoryViewHolder(Helpers.inflateView(parent, R.layout.fb_user_story, parent, false));
        if(T2S_Splash.adList!=null) {
            if (T2S_Splash.adList.size() > 0) {
                FbUserStoriesInterstitialLoader initialLoaderModel = new FbUserStoriesInterstitialLoader(activity);
                if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {

                    // fbInter6 is the placement id for this list; the saved-items adapter uses
                    // fbInter5.
                    interstitialAd = new InterstitialAd(activity, T2S_Splash.adList.get(0).fbInter6);
                    try {
                        interstitialAd.setAdListener(new UserStoryInterstitialListener(this));
                        interstitialAd.loadAd();
                    } catch (Exception e) {

                    }
                }else if(T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")){
                    // Only the listener changes here, and the static AdMob ad must already exist.
                    // The newest holder's listener replaces any earlier one.
                    FbUserStoriesInterstitialLoader.interstitialAd.setAdListener(new UserStoryAdListener(this));
                }
            }
        }
        return holder;
    }

    public class UserStoryViewHolder extends RecyclerView.ViewHolder {
        public TextView videoCountView, imageCountView;
        public ImageView videoIcon, imageView;
        public TextView titleView;
        public CircleImageView profileView;
        public SimpleDraweeView coverView;
        public ImageView playIcon;
        public UserStoryViewHolder(@NonNull View itemView) {
            super(itemView);

            imageCountView = itemView.findViewById(R.id.imageCount);
            imageView = itemView.findViewById(R.id.img);
            playIcon = itemView.findViewById(R.id.play);
            profileView = itemView.findViewById(R.id.profile_pic);
            coverView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
            videoIcon = itemView.findViewById(R.id.vid);
            videoCountView = itemView.findViewById(R.id.videoCount);
            // Selecting the title lets it scroll when the layout gives it marquee ellipsizing; an
            // unselected TextView does not scroll.
            titleView.setSelected(true);
        }
    }
}
