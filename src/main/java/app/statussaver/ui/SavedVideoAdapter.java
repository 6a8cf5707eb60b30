/*
 * Backs a grid of saved videos held in a static list of MediaItem, drawing each row's thumbnail
 * with Glide and attaching tap, long-press and share listeners at bind time. A tap goes through
 * ItemClickListener, which stores the row in clickedPosition and clickedHolder before openVideo
 * reads them to either toggle selection or start SavedVideoPlayer. Selection lives in
 * selectionMode and selectedPositions: the action mode callback switches it on and off,
 * toggleSelection edits it, and onBindViewHolder repaints rows from it. Confirming the delete
 * action removes each selected video from storage and from the list.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.SavedVideoPlayer;

import app.ads.interstitial.WhatsappSavedVideoInterstitialLoader;
import app.helpers.Helpers;
import ads.splash.AdConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class SavedVideoAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it is shared by every adapter instance; the constructor overwrites it, and
     * selectedPositions and clickedPosition index into it.
     */
    public static ArrayList<MediaItem> videos;
    public ActionMode actionMode;
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs whenever the action mode ends, including after mode.finish() in the delete
            // handler and in toggleSelection, so selection state is reset and all rows repaint
            // unselected.
            SavedVideoAdapter.this.selectionMode = false;
            SavedVideoAdapter.this.selectedPositions.clear();
            SavedVideoAdapter.this.notifyDataSetChanged();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // The title counts the selected rows, so three selections give "Delete 3 Video?".
            // Deletion happens only on DELETE; CANCEL dismisses the dialog and leaves the
            // selection and the action mode active.
            new AlertDialog.Builder(SavedVideoAdapter.this.context).setTitle((CharSequence) Helpers.newBuilder("Delete ").append(SavedVideoAdapter.this.selectedPositions.size()).append(" Video?").toString()).setMessage((CharSequence) "Selected video will be permanently deleted. This action cannot be undone. ").setCancelable(false).setPositiveButton((CharSequence) "DELETE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Remove from the highest position down so earlier removals don't shift later ones
                    Collections.sort(SavedVideoAdapter.this.selectedPositions, Collections.reverseOrder());
                    // With selections 2, 5 and 3 the loop visits 5, 3, 2, so each index still
                    // points at the intended MediaItem when it is removed.
                    Iterator<Integer> it = SavedVideoAdapter.this.selectedPositions.iterator();
                    while (it.hasNext()) {
                        int intValue = Integer.valueOf(it.next().toString()).intValue();
                        Uri parse = Uri.parse(((MediaItem) SavedVideoAdapter.videos.get(intValue)).path);
                        File file = new File(parse.getPath());
                        String[] strArr = {"_id"};
                        String[] strArr2 = {file.getAbsolutePath()};
                        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        ContentResolver contentResolver = SavedVideoAdapter.this.context.getContentResolver();
                        // Looks up the MediaStore row whose _data column equals the file's
                        // absolute path; if one exists the cursor goes to Helpers.deleteById,
                        // otherwise the file is deleted directly.
                        Cursor query = contentResolver.query(uri, strArr, "_data = ?", strArr2, null);
                        if (query.moveToFirst()) {
                            Helpers.deleteById(query, "_id", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentResolver, null, null);
                        } else {
                            file.delete();
                        }
                        query.close();
                        // The row leaves the list and the RecyclerView whichever deletion branch
                        // ran.
                        SavedVideoAdapter.videos.remove(intValue);
                        SavedVideoAdapter.this.notifyItemRemoved(intValue);
                        SavedVideoAdapter.this.notifyItemRangeChanged(intValue, SavedVideoAdapter.videos.size());
                        SavedVideoAdapter.this.notifyDataSetChanged();
                    }
                    // Finishing the mode triggers onDestroyActionMode, which clears
                    // selectedPositions after the loop is done with it.
                    mode.finish();
                }
            }).setNegativeButton((CharSequence) "CANCEL", null).show();
            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The mode is kept so toggleSelection can retitle or finish it; from here on
            // selectionMode is true, so taps toggle selection instead of opening the video.
            SavedVideoAdapter.this.actionMode = mode;
            SavedVideoAdapter.this.selectionMode = true;
            mode.getMenuInflater().inflate(R.menu.delete1, menu);
            return true;
        }
    };
    /**
     * Written by ItemClickListener on each tap and read by openVideo; together they describe the
     * last tapped row.
     */
    public int clickedPosition;
    public VideoViewHolder clickedHolder;
    /**
     * Facebook interstitial, assigned only in onCreateViewHolder when the fb network is
     * configured.
     */
    public InterstitialAd interstitialAd;
    public Context context;
    public boolean selectionMode = false;
    /**
     * Adapter positions of selected rows, each held at most once, since toggleSelection removes an
     * existing entry instead of adding it again.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public final SavedVideoAdapter adapter = SavedVideoAdapter.this;
        public View checkBackground;
        public CheckBox checkBox;
        public RelativeLayout itemLayout;
        public RelativeLayout shareLayout;
        public ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_tools);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.selectitem);
            this.shareLayout = (RelativeLayout) view.findViewById(R.id.shareID);
            this.checkBackground = view.findViewById(R.id.vCheckBackColor);
            this.checkBox = (CheckBox) view.findViewById(R.id.chkVideoSelected);
        }

        @SuppressLint({"WrongConstant"})
        public void toggleSelection(int i) {
            // Does nothing outside selection mode. A position already in the list is deselected
            // and its row repainted; otherwise it is added and shaded light grey with the check
            // box shown.
            if (SavedVideoAdapter.this.selectionMode) {
                if (SavedVideoAdapter.this.selectedPositions.contains(Integer.valueOf(i))) {
                    SavedVideoAdapter.this.selectedPositions.remove(Integer.valueOf(i));
                    // -1 is opaque white.
                    this.itemLayout.setBackgroundColor(-1);
                    Helpers.setImageTintFromResource(SavedVideoAdapter.this.context, R.color.transparent, this.thumbnail);
                    this.checkBox.setVisibility(View.GONE);
                    this.checkBackground.setVisibility(View.GONE);
                    SavedVideoAdapter.this.selectedPositions.toString();
                    // Removing the last selection leaves selection mode and closes the action bar.
                    if (SavedVideoAdapter.this.selectedPositions.isEmpty()) {
                        SavedVideoAdapter.this.selectionMode = false;
                        SavedVideoAdapter.this.actionMode.finish();
                    }
                } else {
                    SavedVideoAdapter.this.selectedPositions.add(Integer.valueOf(i));
                    this.itemLayout.setBackgroundColor(Color.LTGRAY);
                    Helpers.setImageTintFromResource(SavedVideoAdapter.this.context, R.color.mtransparent, this.thumbnail);
                    this.checkBox.setVisibility(View.VISIBLE);
                    this.checkBackground.setVisibility(View.VISIBLE);
                    SavedVideoAdapter.this.selectedPositions.toString();
                }
                // The title shows the current count, such as "2 Selected".
                SavedVideoAdapter.this.actionMode.setTitle((CharSequence) Integer.toString(SavedVideoAdapter.this.selectedPositions.size()) + " Selected");
            }
        }
    }

    public SavedVideoAdapter(Context context, ArrayList<MediaItem> arrayList) {
        this.context = context;
        // The static field takes the caller's list itself, not a copy, so deletions here also
        // shrink the caller's list.
        videos = arrayList;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Relies on clickedPosition having been set first. In selection mode a tap toggles that row
     * instead; otherwise SavedVideoPlayer receives the path in "Vplay", the index in "position"
     * and type 0.
     */
    public void openVideo(VideoViewHolder videoViewHolder) {
        if (this.selectionMode) {
            videoViewHolder.toggleSelection(this.clickedPosition);
            return;
        }
        Intent intent = new Intent(this.context, SavedVideoPlayer.class);
        intent.putExtra("type", 0);
        intent.putExtra("Vplay", ((MediaItem) videos.get(this.clickedPosition)).path);
        intent.putExtra("position", this.clickedPosition);
        this.context.startActivity(intent);
    }

    @Override
    @SuppressLint({"LongLogTag"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
        // Listeners are rebuilt on every bind and capture i, the position at bind time.
        videoViewHolder.itemLayout.setOnLongClickListener(new ImageLongClickListener(videoViewHolder, i));
        // Holders are recycled, so the selected or unselected look must be set from
        // selectedPositions on every bind rather than left over from a previous row.
        if (this.selectedPositions.contains(Integer.valueOf(i))) {
            videoViewHolder.checkBox.setVisibility(View.VISIBLE);
            videoViewHolder.checkBackground.setVisibility(View.VISIBLE);
            videoViewHolder.itemLayout.setBackgroundColor(Color.LTGRAY);
            Helpers.setImageTintFromResource(this.context, R.color.mtransparent, videoViewHolder.thumbnail);
        } else {
            videoViewHolder.itemLayout.setBackgroundColor(-1);
            Helpers.setImageTintFromResource(this.context, R.color.transparent, videoViewHolder.thumbnail);
            videoViewHolder.checkBox.setVisibility(View.GONE);
            videoViewHolder.checkBackground.setVisibility(View.GONE);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The cast requires the adapter's context to be an Activity; any other Context throws
        // ClassCastException here.
        Helpers.readDisplayMetrics((Activity) this.context, displayMetrics);
        MediaItem mediaItem = (MediaItem) videos.get(i);
        String str = mediaItem.path;
        String.valueOf(mediaItem.selected);
        // Only when path is non-null is the thumbnail loaded and are tap and share listeners
        // attached.
        if (str != null) {
            Helpers.createFileRequest(str, Glide.with(this.context)).into(videoViewHolder.thumbnail);
            videoViewHolder.itemLayout.setOnClickListener(new ItemClickListener(this, i, videoViewHolder));
            videoViewHolder.shareLayout.setOnClickListener(new ShareClickListener(this, i));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflateView = Helpers.inflateView(viewGroup, R.layout.img_rcycler_fb, viewGroup, false);
        VideoViewHolder videoViewHolder = new VideoViewHolder(inflateView);
        // The first AdConfig entry picks the ad network. For "fb", every new holder creates a
        // fresh InterstitialAd that replaces the adapter's previous one. For "admob", the listener
        // is set on the shared WhatsappSavedVideoInterstitialLoader interstitial. Exceptions from setAdListener are ignored.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            // The new loader is not kept; only the static
            // WhatsappSavedVideoInterstitialLoader.interstitialAd is used, here and in
            // ItemClickListener.
            new WhatsappSavedVideoInterstitialLoader(this.context);
            if (((AdConfig) T2S_Splash.adList.get(0)).checkAdWhatsapp.equals("fb")) {
                this.interstitialAd = new InterstitialAd(this.context, ((AdConfig) T2S_Splash.adList.get(0)).fbInter18);
                try {
                    this.interstitialAd.setAdListener(new VideoAdInterstitialListener(this));
                } catch (Exception unused) {
                }
            } else if (((AdConfig) T2S_Splash.adList.get(0)).checkAdWhatsapp.equals("admob")) {
                WhatsappSavedVideoInterstitialLoader.interstitialAd.setAdListener(new VideoAdListener(this));
            }
        }
        return videoViewHolder;
    }

}
