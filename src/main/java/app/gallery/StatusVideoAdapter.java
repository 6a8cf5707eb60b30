/*
 * Binds a grid of saved video files to tiles with Glide thumbnails and manages a multi-select
 * delete mode. The file list lives in the static videos field, which StatusVideosFragment also
 * reads. selectedPositions holds the indices chosen while selectionMode is on. The ActionMode
 * callback turns the mode on, deletes the chosen files on confirmation, and clears the mode on
 * exit. Each bind attaches click, long-click and share listeners that carry the bound index, and
 * onCreateViewHolder prepares the interstitial ad chosen by the first AdConfig.
 */
package app.gallery;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import ads.splash.AdConfig;
import app.ads.interstitial.FbGalleryStatusVideoInterstitialLoader;
import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class StatusVideoAdapter extends RecyclerView.Adapter {
    /**
     * This field is static, so every adapter instance and StatusVideosFragment see the same list.
     * Each constructor call replaces it.
     */
    public static ArrayList<MediaItem> videos;
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        // Any menu item click opens the delete confirmation, because the clicked item is not
        // inspected.
        public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            new AlertDialog.Builder(StatusVideoAdapter.this.context).setTitle(Helpers.newBuilder("Delete ").append(StatusVideoAdapter.this.selectedPositions.size()).append(" Video?").toString()).setMessage("Selected video will be permanently deleted. This action cannot be undone. ").setCancelable(false).setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Indices are removed highest first so that earlier removals don't shift the
                    // ones still pending. For selections 1 and 3, deleting 3 and then 1 removes
                    // the right items. Ascending order would delete 1 first, shift the old item 3
                    // to index 2, and then hit the wrong item at 3 or run past the end.
                    Collections.sort(StatusVideoAdapter.this.selectedPositions, Collections.<Integer>reverseOrder());
                    Iterator<Integer> it = StatusVideoAdapter.this.selectedPositions.iterator();
                    while (it.hasNext()) {
                        StatusVideoAdapter videoAdapter = StatusVideoAdapter.this;
                        // Converts the boxed Integer to an int index into videos by way of its
                        // string form.
                        int intValue = Integer.valueOf(it.next().toString()).intValue();
                        if (videoAdapter != null) {
                            // For a plain absolute path with no '?', '#' or '%', Uri.parse
                            // followed by getPath gives back the same path for the File.
                            Uri parse = Uri.parse(videoAdapter.videos.get(intValue).path);
                            File file = new File(parse.getPath());
                            String[] strArr = {"_id"};
                            String[] strArr2 = {file.getAbsolutePath()};
                            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            ContentResolver contentResolver = videoAdapter.context.getContentResolver();
                            // Finds the MediaStore row by file path. The file is deleted through
                            // the content resolver by _id if the store has a row for that path,
                            // else directly.
                            Cursor query = contentResolver.query(uri, strArr, "_data = ?", strArr2, null);
                            if (query.moveToFirst()) {
                                Helpers.deleteById(query, "_id", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentResolver, null, null);
                            } else {
                                file.delete();
                            }
                            // The cursor is closed on both branches, after deleteById has read it.
                            query.close();
                            // The list shrinks right after each file is deleted, so the remaining,
                            // smaller indices still point at their items.
                            StatusVideoAdapter.this.videos.remove(intValue);
                            videoAdapter.notifyItemRemoved(intValue);
                            // notifyItemRangeChanged refreshes the tiles after the removed one,
                            // whose listeners carry old indices; notifyDataSetChanged then rebinds
                            // every tile.
                            videoAdapter.notifyItemRangeChanged(intValue, videos.size());
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            throw null;
                        }
                    }
                    // Finishing the mode triggers onDestroyActionMode, which clears
                    // selectedPositions and selectionMode.
                    actionMode.finish();
                }
            }).setNegativeButton("CANCEL", null).show();
            return true;
        }

        // This runs during startSupportActionMode in ItemLongClickListener. Storing actionMode
        // here lets toggleSelection update its title and finish it.
        public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            StatusVideoAdapter.this.actionMode = actionMode;
            StatusVideoAdapter.this.selectionMode = true;
            actionMode.getMenuInflater().inflate(R.menu.delete1, menu);
            return true;
        }

        public final void onDestroyActionMode(ActionMode actionMode) {
            StatusVideoAdapter.this.selectionMode = false;
            // Selections are cleared here rather than in the delete code, so leaving the mode
            // without deleting also drops them before the rebind.
            StatusVideoAdapter.this.selectedPositions.clear();
            StatusVideoAdapter.this.notifyDataSetChanged();
        }

        public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the action mode that the menu needs no update.
            return false;
        }
    };
    public ActionMode actionMode;
    public Context context;
    public int displayType;
    public InterstitialAd interstitialAd;
    /**
     * Index of the last tapped tile, written by ItemClickListener and read by the ad dismissal
     * listeners.
     */
    public int selectedPosition;
    /**
     * The list holds boxed Integers, so remove(Integer.valueOf(i)) removes by value. remove(i)
     * with an int would remove by index instead.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public boolean selectionMode = false;

    public class VideoHolder extends RecyclerView.ViewHolder {
        public View checkBackground;
        public CheckBox checkBox;
        public RelativeLayout itemLayout;
        public RelativeLayout shareLayout;
        public ImageView thumbnail;

        public VideoHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_tools);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.selectitem);
            this.shareLayout = (RelativeLayout) view.findViewById(R.id.shareID);
            this.checkBackground = view.findViewById(R.id.vCheckBackColor);
            this.checkBox = (CheckBox) view.findViewById(R.id.chkVideoSelected);
        }

        @SuppressLint({"WrongConstant"})
        public void toggleSelection(int i) {
            if (StatusVideoAdapter.this.selectionMode) {
                if (StatusVideoAdapter.this.selectedPositions.contains(Integer.valueOf(i))) {
                    StatusVideoAdapter.this.selectedPositions.remove(Integer.valueOf(i));
                    // This is the same unselected background and tint that onBindViewHolder
                    // applies.
                    this.itemLayout.setBackgroundColor(-1);
                    ImageView imageView = this.thumbnail;
                    Helpers.setImageTintFromResource(StatusVideoAdapter.this.context, R.color.transparent, imageView);
                    this.checkBox.setVisibility(View.GONE);
                    this.checkBackground.setVisibility(View.GONE);
                    StatusVideoAdapter.this.selectedPositions.toString();
                    if (StatusVideoAdapter.this.selectedPositions.isEmpty()) {
                        StatusVideoAdapter.this.selectionMode = false;
                        StatusVideoAdapter.this.actionMode.finish();
                    }
                } else {
                    StatusVideoAdapter.this.selectedPositions.add(Integer.valueOf(i));
                    this.itemLayout.setBackgroundColor(-3355444);
                    ImageView imageView2 = this.thumbnail;
                    Helpers.setImageTintFromResource(StatusVideoAdapter.this.context, R.color.mtransparent, imageView2);
                    this.checkBox.setVisibility(View.VISIBLE);
                    this.checkBackground.setVisibility(View.VISIBLE);
                    StatusVideoAdapter.this.selectedPositions.toString();
                }
                // actionMode is set whenever selectionMode is true, because onCreateActionMode is
                // the only place that sets the mode and it stores actionMode first.
                actionMode.setTitle(Integer.toString(selectedPositions.size()).concat(" Selected"));
            }
        }

        // The adapter that created this holder.
        public StatusVideoAdapter getAdapter() {
            return StatusVideoAdapter.this;
        }
    }

    public StatusVideoAdapter(Context context2, ArrayList<MediaItem> arrayList) {
        this.context = context2;
        videos = arrayList;
    }

    public final int getItemCount() {
        return videos.size();
    }

    @SuppressLint({"LongLogTag"})
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VideoHolder videoHolder = (VideoHolder) viewHolder;
        // Listeners are replaced on every bind because a recycled holder is reused for other
        // positions.
        videoHolder.itemLayout.setOnLongClickListener(new ItemLongClickListener(videoHolder, i));
        // Restores the selected or plain look from selectedPositions, since a recycled holder may
        // still show the previous item's state.
        if (this.selectedPositions.contains(Integer.valueOf(i))) {
            videoHolder.checkBox.setVisibility(View.VISIBLE);
            videoHolder.checkBackground.setVisibility(View.VISIBLE);
            videoHolder.itemLayout.setBackgroundColor(-3355444);
            ImageView imageView = videoHolder.thumbnail;
            Helpers.setImageTintFromResource(this.context, R.color.mtransparent, imageView);
        } else {
            videoHolder.itemLayout.setBackgroundColor(-1);
            ImageView imageView2 = videoHolder.thumbnail;
            Helpers.setImageTintFromResource(this.context, R.color.transparent, imageView2);
            videoHolder.checkBox.setVisibility(View.GONE);
            videoHolder.checkBackground.setVisibility(View.GONE);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Helpers.readDisplayMetrics((Activity) this.context, displayMetrics);
        MediaItem mediaItem = videos.get(i);
        String str = mediaItem.path;
        String.valueOf(mediaItem.selected);
        // Items with a null path get no thumbnail and no click or share listener, only the
        // long-click listener set above.
        if (str != null) {
            Helpers.createFileRequest(str, Glide.with(this.context)).into(videoHolder.thumbnail);
            videoHolder.itemLayout.setOnClickListener(new ItemClickListener(this, i, videoHolder));
            videoHolder.shareLayout.setOnClickListener(new VideoShareListener(this, i));
        }
    }

    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ArrayList arrayList = new ArrayList();
        View itemView = Helpers.inflateView(viewGroup, R.layout.img_rcycler_fb, viewGroup, false);
        VideoHolder videoHolder = new VideoHolder(itemView);
        // The ad object and its listener are set up each time a holder is created, not once per
        // adapter, so the last holder created owns the listener.
        ArrayList<AdConfig> adConfigs = T2S_Splash.adList;
        if (!(adConfigs == null || adConfigs.size() <= 0)) {
            // The loader is constructed whenever an ad list exists, before the network is checked,
            // and the instance itself is discarded.
            new FbGalleryStatusVideoInterstitialLoader(this.context);
            if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                this.interstitialAd = new InterstitialAd(this.context, T2S_Splash.adList.get(0).fbInter9);
                // Exceptions from setting the listener or starting the load are dropped, which
                // leaves the ad unloaded so taps skip it.
                try {
                    this.interstitialAd.setAdListener(new InterstitialAdListener2(this, videoHolder));
                    this.interstitialAd.loadAd();
                } catch (Exception unused) {
                }
            } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {
                // For "admob" no new ad is created; the shared ad's listener is swapped for one
                // bound to this holder.
                FbGalleryStatusVideoInterstitialLoader.interstitialAd.setAdListener(new AdClosedListener(this, videoHolder));
            }
        }
        return videoHolder;
    }
}
