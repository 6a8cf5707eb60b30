/*
 * Shows saved story items as rows with a rounded thumbnail and, for videos, a play icon. It binds
 * per-row listeners whose actions come back to openItem, shareFile and deleteItem. Each
 * view-holder creation also prepares an interstitial from the first T2S_Splash.adList entry:
 * either a Facebook ad kept in interstitialAd, or a listener on the loader's static AdMob ad.
 * Those listeners call openItem with selectedItem once the ad closes. items is the list the caller
 * passed in, and deleteItem changes it in place.
 */
package app.bravador;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_videoPlayer;
import com.dorberia.cuko.thedownloader.fbdownloader.ImageViewer;

import java.io.File;
import java.util.List;

import ads.splash.AdUtils;
import app.ads.interstitial.FbSavedStoriesInterstitialLoader;
import app.dornerio.model.StoryGroup;
import app.dornerio.model.StoryItem;
import app.helpers.Helpers;

@SuppressLint("WrongConstant")
public class BravaDorAdapter extends RecyclerView.Adapter {

    /**
     * The constructor sets this to null; while it stays null, openItem sends a single space as the
     * title.
     */
    public StoryGroup selectedStory;
    public List<StoryItem> items;
    public Activity activity;
    /**
     * Read by the ad listeners when an interstitial closes; nothing in this class assigns it, so
     * it must be set before an ad shows.
     */
    public StoryItem selectedItem;
    /**
     * For saved items, false selects fb_file_menu2 and true selects fb_file_menu3 in
     * FileLongClickListener.
     */
    public boolean useAltMenu = false;

    public BravaDorAdapter(List<StoryItem> items, Activity activity, boolean isInternet, boolean useAltMenu, StoryGroup story) {
        this.items = items;
        this.activity = activity;
        this.useAltMenu = useAltMenu;
        // the passed story is not kept; titles fall back to a blank
        selectedStory = null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown instead of throwing.
        if(items==null)return 0;
        return items.size();
    }

    /**
     * Removes the file at the item's save path and shows a toast, then drops the item from items
     * and animates its row out.
     */
    public void deleteItem(StoryItem item) {
        File file = new File(item.getSavePath());
        file.delete();
        Toast.makeText(App.instance, "Item deleted", Toast.LENGTH_SHORT).show();
        // The position must be taken before remove, because afterwards indexOf would give -1. For
        // an item at index 3, pos is 3 and the rows from index 4 on shift up by one.
        int pos = items.indexOf(item);
        items.remove(item);
        notifyItemRemoved(pos);
    }

    public void openItem(StoryItem item) {
        FB_StoryActivity.isResuming = true;
        // The video player is the default target; image items replace this intent with one for
        // ImageViewer.
        Intent intent = new Intent(App.instance, FB_videoPlayer.class);
        if (!item.isVideo) {
            intent = new Intent(App.instance, ImageViewer.class);
            intent.putExtra("file", item.url);
            intent.putExtra("id", item.id);
            if(selectedStory!=null) {
                intent.putExtra("title", selectedStory.title);
            }else{
                intent.putExtra("title", " ");
            }
            intent.putExtra("savePath", item.getSavePath());
        }else{

            // an already saved video plays from its local copy
            if (AdUtils.isVideoSaved(item.id)) {
                intent.putExtra("file", item.getSavePath());
            }else{
                // An unsaved video passes its id as file, together with its save path.
                intent.putExtra("file", item.id);
                intent.putExtra("savePath", item.getSavePath());
            }
            if(selectedStory!=null) {
                intent.putExtra("title", selectedStory.title);
            }else{
                intent.putExtra("title", " ");
            }
        }
        // Activities started from the application context need FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.instance.startActivity(intent);
    }

    /**
     * Shares the file through the FileProvider authority com.dorberia.cuko. The type is chosen by
     * whether the lowercased path contains .jpg or .mp4 anywhere in it. For /s/A.JPG the image
     * branch runs; for a .png path nothing is shared.
     */
    public void shareFile(String path) {
        // The uri is built before the type check, so getUriForFile runs for every path. It throws
        // IllegalArgumentException when the file lies outside the provider's configured paths.
        Uri path_uri = FileProvider.getUriForFile(App.instance,
                "com.dorberia.cuko"
                , new File(path));

        if(path.toLowerCase().contains(".jpg")){
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, path_uri);
            // The read grant lets the receiving app open the content uri without its own storage
            // access.
            sendIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION );
            try {
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The chooser is a separate intent and needs its own NEW_TASK flag, since it too
                // starts from the application context.
                Intent shareIntent = Intent.createChooser(sendIntent, "Share Image using");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(shareIntent);
            }
            catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(App.instance, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }

        } else if(path.toLowerCase().contains(".mp4")){

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("video/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, path_uri);
            sendIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION );
            try {
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent shareIntent = Intent.createChooser( sendIntent, "Share Video using" );
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(shareIntent);
            }
            catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(App.instance, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BravaDorAdapter.StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
        final StoryItem item = items.get(position);

        // Center crop runs before rounding, so the 15 px corners are cut from the cropped frame
        // and not from the original image.
        Glide.with(App.instance)
                .load(item.url)
                .transform(new CenterCrop(), new RoundedCorners(15))
                .into(storyViewHolder.thumbnail);

        // Both branches set visibility because a recycled holder keeps the state of the item it
        // last showed.
        if(item.isVideo)storyViewHolder.playIcon.setVisibility(View.VISIBLE);
        else storyViewHolder.playIcon.setVisibility(View.GONE);

        // Fresh listeners are bound on each bind, so a recycled row never acts on its previous
        // item.
        storyViewHolder.thumbnail.setOnClickListener(new StoryClickListener(this, item));
        storyViewHolder.shareButton.setOnClickListener(new StoryLinkClickListener(this, item));
        storyViewHolder.deleteButton.setOnClickListener(new StoryOpenClickListener(this, item));
        holder.itemView.setOnLongClickListener(new FileLongClickListener(this, item));
    }

    /**
     * Facebook interstitial, replaced by each onCreateViewHolder in fb mode.
     * BravaDorInterstitialListener reloads whatever instance this field holds when an ad is
     * dismissed.
     */
    public InterstitialAd interstitialAd;


    /**
     * Each call creates a FbSavedStoriesInterstitialLoader and reads only the first adList entry. "fb"
     * builds a new InterstitialAd that replaces interstitialAd; "admob" attaches to the static
     * loader ad. A null or empty list or another type sets up no ad.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(T2S_Splash.adList!=null) {
            if (T2S_Splash.adList.size() > 0) {
                FbSavedStoriesInterstitialLoader initialLoaderModel = new FbSavedStoriesInterstitialLoader(activity);
                if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                    interstitialAd = new InterstitialAd(activity, T2S_Splash.adList.get(0).fbInter5);
                    try {

                        // The listener is attached before loadAd so that the load and dismiss
                        // callbacks reach it.
                        interstitialAd.setAdListener(new BravaDorInterstitialListener(this));
                        interstitialAd.loadAd();

                    } catch (Exception e) {

                    }
                }else if(T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")){

                    // Only the listener is set here, and the static ad must already be non-null.
                    // Each new holder replaces the previous listener.
                    FbSavedStoriesInterstitialLoader.interstitialAd.setAdListener(new BravaDorAdListener(this));

                }
            }
        }

        return new StoryViewHolder(Helpers.inflateView(parent, R.layout.fb_story, parent, false));
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView shareButton;
        public ImageView deleteButton;
        public ImageView playIcon;
        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            shareButton = itemView.findViewById(R.id.share_story);
            deleteButton = itemView.findViewById(R.id.delete_story);
            playIcon = itemView.findViewById(R.id.play);
            thumbnail = itemView.findViewById(R.id.image);
        }
    }

}
