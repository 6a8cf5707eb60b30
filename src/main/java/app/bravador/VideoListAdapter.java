/*
 * Backs a RecyclerView of saved videos: each row shows a Glide thumbnail, and tap, long-press and
 * share listeners are attached at bind time. Rows share state with those listeners through public
 * fields: selectedPosition marks the tapped row for deferred ad handling, while actionModeActive
 * and selectedItems drive multi-select. Long-press starts action mode with actionModeCallback, and
 * toggleSelection adds or removes rows. The delete item removes the chosen videos from MediaStore
 * and the list, then finishes the mode.
 */
package app.bravador;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.ads.interstitial.FbVideoGalleryInterstitialLoader;
import app.helpers.Helpers;
import app.tiktok.model.VideoItem;
import com.bumptech.glide.Glide;

@SuppressLint("WrongConstant")
public class VideoListAdapter extends RecyclerView.Adapter {
    public ActionMode actionMode;
    /**
     * True between onCreateActionMode and onDestroyActionMode, or until toggleSelection empties
     * the selection; tap handlers use it to toggle instead of play.
     */
    public boolean actionModeActive = false;
    /**
     * Adapter positions of checked rows, as boxed Integers; cleared when action mode ends.
     */
    public ArrayList<Integer> selectedItems = new ArrayList<>();
    public int mediaType;
    // Keep track of selected position
    public int selectedPosition;

    public Context context;
    /**
     * Facebook interstitial for the "fb" config; stays null for any other config, so readers must
     * null-check it.
     */
    public InterstitialAd interstitialAd;
    public ArrayList<VideoItem> videos;

    public VideoListAdapter(Context context, ArrayList<VideoItem> videos) {
        this.videos = videos;
        this.context = context;
        notifyDataSetChanged();
        videos.toString();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        // Listeners are rebuilt on every bind so the position they hold matches the row this
        // recycled holder now shows.
        VideoItem video = videos.get(position);

        Glide.with(context)
                .load(video.path)
                .skipMemoryCache(false).into(videoViewHolder.thumbnail);

        videoViewHolder.itemLayout.setOnClickListener(new PlayClickListener(videoViewHolder, position));
        videoViewHolder.itemLayout.setOnLongClickListener(new VideoLongClickListener(videoViewHolder, position));

        // Both branches are needed: holders are reused, so a row bound after a selected one would
        // keep the gray highlight and checkbox without the reset.
        if (this.selectedItems.contains(position)) {
            videoViewHolder.checkBox.setVisibility(View.VISIBLE);
            videoViewHolder.checkBackground.setVisibility(View.VISIBLE);
            videoViewHolder.itemLayout.setBackgroundColor(Color.LTGRAY);
        } else {
            videoViewHolder.itemLayout.setBackgroundColor(Color.WHITE);
            videoViewHolder.checkBox.setVisibility(View.GONE);
            videoViewHolder.checkBackground.setVisibility(View.GONE);
        }


        videoViewHolder.shareLayout.setOnClickListener(new ShareClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = Helpers.inflateView(parent, R.layout.tiktok_video_item, parent, false);
        VideoViewHolder videoViewHolder = new VideoViewHolder(itemView);

        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {

            // The loader object is not kept; the "admob" branch below uses its static
            // interstitialAd.
            new FbVideoGalleryInterstitialLoader(context);

            if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                // Runs once per created holder, replacing the previous ad and listener, so the
                // dismiss listener holds the most recently created holder. Any exception from
                // setting up or loading is swallowed so the row still appears.
                interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter7);
                try {
                    interstitialAd.setAdListener(new InterstitialDismissListener(this, videoViewHolder));
                    interstitialAd.loadAd();
                } catch (Exception ignore) {

                }


            } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {

                // Requires FbVideoGalleryInterstitialLoader.interstitialAd to be non-null by this point.
                FbVideoGalleryInterstitialLoader.interstitialAd.setAdListener(new AdmobCloseListener(this, videoViewHolder));

            }


        }


        return videoViewHolder;
    }

    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The mode is kept so toggleSelection can retitle and finish it.
            actionMode = mode;
            actionModeActive = true;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false: the menu is not changed on prepare.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            // Any action item opens the confirm dialog; CANCEL closes it and leaves action mode
            // and the selection as they are.
            new AlertDialog.Builder(context)
                    .setTitle(Helpers.newBuilder("Delete ").append(selectedItems.size()).append(" video?").toString())
                    .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
                    .setCancelable(false)
                    .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Descending order keeps pending indices valid while removing. With
                            // [1, 3], removing 1 first would shift the old row 3 to index 2, so
                            // get(3) would then name a different file or throw; removing 3 then 1
                            // avoids that.
                            Collections.sort(selectedItems, Collections.reverseOrder());
                            Iterator<Integer> it = selectedItems.iterator();
                            while (it.hasNext()) {
                                int pos = Integer.valueOf(it.next().toString());
                                String fileName = videos.get(pos).path;
                                // Removes the MediaStore video record whose DATA column equals
                                // this path.
                                context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{fileName});
                                videos.remove(pos);
                                notifyItemRemoved(pos);
                                notifyItemRangeChanged(pos, videos.size());
                                notifyDataSetChanged();
                            }


                            // finish() triggers onDestroyActionMode, which clears selectedItems
                            // and rebinds every row.
                            mode.finish();

                        }
                    }).setNegativeButton("CANCEL", null).show();

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionModeActive = false;
            selectedItems.clear();
            notifyDataSetChanged();
        }
    };

    /**
     * Inner class, so its adapter field and toggleSelection reach the outer adapter's selection
     * state.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        // Outer adapter, used by the click listeners
        public final VideoListAdapter adapter = VideoListAdapter.this;

        public ImageView thumbnail;
        public RelativeLayout itemLayout;
        public View checkBackground;
        public CheckBox checkBox;
        public RelativeLayout shareLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.media_img_bck);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.selectitem);
            checkBackground = itemView.findViewById(R.id.vCheckBackColor);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkVideoSelected);
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.shareID);

        }

        /**
         * Does nothing outside action mode, which is why VideoLongClickListener starts the mode
         * before calling it.
         */
        public void toggleSelection(int i) {

            if (actionModeActive) {
                if (selectedItems.contains(i)) {
                    // Integer.valueOf makes this remove by value; remove(int) would remove by
                    // index, e.g. with [7], remove(7) throws IndexOutOfBoundsException.
                    selectedItems.remove(Integer.valueOf(i));
                    itemLayout.setBackgroundColor(Color.WHITE);
                    checkBox.setVisibility(View.GONE);
                    checkBackground.setVisibility(View.GONE);
                    selectedItems.toString();

                    // If all items unselected then finish action mode
                    if (selectedItems.isEmpty()) {
                        actionModeActive = false;
                        actionMode.finish();
                    }

                } else {
                    selectedItems.add(i);
                    itemLayout.setBackgroundColor(Color.LTGRAY);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBackground.setVisibility(View.VISIBLE);
                    selectedItems.toString();

                }

                // e.g. two checked rows give the title "2 Selected".
                actionMode.setTitle(Integer.toString(selectedItems.size()) + " Selected");

            }

        }


    }
}
