/*
 * Binds saved Instagram videos to a RecyclerView grid, opening each one in SavedVideoPlayer on tap
 * and supporting multi-select delete through a contextual action mode. A long press starts the
 * mode, and the mode's callback sets actionMode and selectionMode. While the mode is on, taps and
 * long presses toggle positions in selectedPositions and swap each cell's checked look; removing
 * the last selection ends the mode. Delete asks for confirmation, removes each selected file, and
 * the mode's teardown clears the selection and redraws. Ad listeners are attached when holders are
 * created and reopen the tapped item through openItem, using pendingHolder and pendingPosition.
 */
package app.instagram.gallery2;

import app.statussaver.ui.MediaItem;

import com.bumptech.glide.Glide;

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
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.ads.interstitial.InterstitialLoaderMike;
import app.helpers.Helpers;

public final class MediaGridAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Static, so every constructor call overwrites it; VideoFragment reads its size right after
     * building an adapter.
     */
    public static ArrayList<MediaItem> items;
    /**
     * Assigned only in onCreateViewHolder when the ad config says fb; otherwise it stays null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Turned on by onCreateActionMode, and off by onDestroyActionMode or when the last selection
     * is removed.
     */
    public boolean selectionMode = false;
    public ActionMode actionMode;
    /**
     * Holds adapter positions, not items. Because they persist across rebinds, onBindViewHolder
     * can restore the checked look on recycled views.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public class MediaViewHolder extends RecyclerView.ViewHolder
    {
        // Owning adapter, reached by listeners declared outside this class
        public final MediaGridAdapter adapter = MediaGridAdapter.this;
        public View checkBackground;
        public CheckBox checkBox;
        public RelativeLayout itemLayout;
        public RelativeLayout shareLayout;
        public ImageView thumbnail;

        /**
         * Does nothing outside selection mode. Otherwise it adds or removes the position, swaps
         * the cell between its selected and plain look, and retitles the action mode with the
         * count: for example, with positions 0 and 3 selected the title is "2 Selected".
         */
        @SuppressLint("WrongConstant")
        public void toggleSelection(int position) {
            if (MediaGridAdapter.this.selectionMode) {
                Context context;
                if(MediaGridAdapter.this.selectedPositions.contains(position))
                {
                    // Integer.valueOf forces the remove(Object) overload; remove(int) would
                    // instead drop whatever element sits at that index.
                    MediaGridAdapter.this.selectedPositions.remove(Integer.valueOf(position));
                    this.itemLayout.setBackgroundColor(Color.WHITE);
                    context = MediaGridAdapter.this.context;
                    ImageView imageView= this.thumbnail;
                    Helpers.setImageTintFromResource(context, R.color.transparent,imageView);
                    this.checkBox.setVisibility(View.GONE);
                    this.checkBackground.setVisibility(View.GONE);
                    MediaGridAdapter.this.selectedPositions.toString();
                    // Finishing the mode also runs onDestroyActionMode, which clears the selection
                    // and redraws every cell.
                    if (MediaGridAdapter.this.selectedPositions.isEmpty()) {
                        MediaGridAdapter.this.selectionMode = false;
                        MediaGridAdapter.this.actionMode.finish();
                    }
                }
                else
                {
                    MediaGridAdapter.this.selectedPositions.add(Integer.valueOf(position));
                    this.itemLayout.setBackgroundColor(-3355444);
                    context = MediaGridAdapter.this.context;
                    ImageView imageView = this.thumbnail;
                    Helpers.setImageTintFromResource(context, R.color.mtransparent,imageView);
                    this.checkBox.setVisibility(View.VISIBLE);
                    this.checkBackground.setVisibility(View.VISIBLE);
                    MediaGridAdapter.this.selectedPositions.toString();
                }
                actionMode.setTitle(Integer.toString(MediaGridAdapter.this.selectedPositions.size()) + " Selected");
            }
        }

        /**
         * Looks up the cell's views once per holder, so binding doesn't search the view tree
         * again.
         */
        public MediaViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_tools);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.selectitem);
            this.checkBackground = view.findViewById(R.id.vCheckBackColor);
            this.checkBox = (CheckBox) view.findViewById(R.id.chkVideoSelected);
            this.shareLayout = (RelativeLayout) view.findViewById(R.id.shareID);
        }
    }
    /**
     * Replaces the static list shared by all instances with the given one.
     */
    public MediaGridAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        MediaGridAdapter.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The long-click listener is set for every cell, but the tap and share listeners are set
        // only when the item has a path.
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        mediaHolder.itemLayout.setOnLongClickListener(new ItemLongClickListener(mediaHolder, position));
        // The selection look is reapplied on every bind, because a recycled holder still carries
        // the look of its previous cell.
        if (selectedPositions.contains(position)) {
            mediaHolder.checkBox.setVisibility(View.VISIBLE);
            mediaHolder.checkBackground.setVisibility(View.VISIBLE);
            mediaHolder.itemLayout.setBackgroundColor(Color.LTGRAY);
            Context context = this.context;
            ImageView imageView = mediaHolder.thumbnail;
            Helpers.setImageTintFromResource(context, R.color.mtransparent,imageView);
        } else {
            mediaHolder.itemLayout.setBackgroundColor(Color.WHITE);
            Context context = this.context;
            ImageView imageView = mediaHolder.thumbnail;
            Helpers.setImageTintFromResource(context, R.color.transparent,imageView);
            mediaHolder.checkBox.setVisibility(View.GONE);
            mediaHolder.checkBackground.setVisibility(View.GONE);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The cast requires the adapter's context to be an Activity.
        Helpers.readDisplayMetrics((Activity) this.context, displayMetrics);
        MediaItem currentItem = (MediaItem) items.get(position);
        String mediaPath = currentItem.path;
        String.valueOf(currentItem.selected);
        if (mediaPath != null) {
            Helpers.createFileRequest(mediaPath, Glide.with(this.context)).into(mediaHolder.thumbnail);
            // Listeners capture the position at bind time, so they depend on the rebinds that
            // follow each list change.
            mediaHolder.itemLayout.setOnClickListener(new ItemClickListener(this, position, mediaHolder));
            mediaHolder.shareLayout.setOnClickListener(new ShareClickListener(this,position));

        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MediaViewHolder mViewHolder = new MediaViewHolder(Helpers.inflateView(parent, R.layout.img_rcycler_fb, parent, false));

            // Runs for every holder the RecyclerView creates, not once per adapter. Under the fb
            // setting, interstitialAd is therefore replaced, with a new listener, each time.
            if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {

                new InterstitialLoaderMike(context);
                if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                 interstitialAd = new InterstitialAd(context,  T2S_Splash.adList.get(0).fbInter13);
                    try {
                        interstitialAd.setAdListener(new FbInterstitialListener(this));
                    } catch (Exception e) {

                    }

                }
              else if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {

                    // AdMob uses the shared InterstitialLoaderMike ad, so its listener is replaced by
                    // the latest adapter's.
                    InterstitialLoaderMike.interstitialAd.setAdListener(new AdmobInterstitialListener(this));

                }
            }



        return mViewHolder;
    }
    /**
     * In selection mode a tap toggles the item instead of opening it. Otherwise it starts
     * SavedVideoPlayer with type 0, the path under "Vplay" and the position, reading the path from
     * items at the time of the call.
     */
    public void openItem(MediaViewHolder holder, int position) {
        if (selectionMode) {
            holder.toggleSelection(position);
        } else {
            Intent mIntent = new Intent(this.context, SavedVideoPlayer.class);
            mIntent.putExtra("type", 0);
            mIntent.putExtra("Vplay", ((MediaItem) items.get(position)).path);
            mIntent.putExtra("position", position);
            this.context.startActivity(mIntent);
        }
    }
    /**
     * The tap that is waiting for an interstitial to close: ItemClickListener writes it, and both
     * ad listeners read it.
     */
    public int pendingPosition;
    public MediaViewHolder pendingHolder;

    public ActionMode.Callback actionCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Kept so toggleSelection can retitle the mode and finish it.
            actionMode = mode;
            selectionMode = true;
            mode.getMenuInflater().inflate(R.menu.delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false means the menu inflated in onCreateActionMode is left unchanged.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // Any action item opens the delete confirmation, because the clicked item is not
            // inspected.
            new AlertDialog.Builder(context)
                    .setTitle("Delete " + selectedPositions.size() + " Video?")
                    .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
                    .setCancelable(false)
                    .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Highest positions first so earlier removals don't shift later ones
                            Collections.sort(selectedPositions, Collections.<Integer>reverseOrder());
                            // For example, a selection of [1, 4, 2] sorts to [4, 2, 1]; deleting
                            // position 4 first leaves positions 2 and 1 pointing at the same items
                            // as before.
                            for (int i : selectedPositions) {
                                deleteVideo(Integer.valueOf(String.valueOf(i)));


                            }
                            // Finishing here runs onDestroyActionMode, which clears
                            // selectedPositions only after this loop has used it.
                            mode.finish();
                        }
                    })
                    .setNegativeButton("CANCEL", null)
                    .show();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reached both from the DELETE button and when the user dismisses the mode; the full
            // redraw removes the checked look from every cell.
            selectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };


    /**
     * Finds the file's MediaStore video row by its DATA column and, if there is a match, deletes
     * it by ID through Helpers.deleteById.
     */
    private void deleteVideo(int position) {
        // A plain absolute path has no scheme, so getPath returns the path unchanged.
        Uri path = Uri.parse(items.get(position).path);
        File file = new File(path.getPath());

        String[] projection = {MediaStore.Video.VideoColumns._ID};
        String[] selectionArgsPdf = new String[]
                {file.getAbsolutePath()};
        Uri q = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor c = contentResolver.query(q, projection, MediaStore.Video.VideoColumns.DATA + " = ?", selectionArgsPdf, null);
        // If no row matches, the file itself is deleted; the item leaves the list either way.
        if (c.moveToFirst()) {
            Helpers.deleteById(c, MediaStore.Video.VideoColumns._ID, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    contentResolver, null, null);
        } else {
            file.delete();
        }
        c.close();
        // Removing by index from the shared list is why callers must delete from the highest
        // position down.
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
        notifyDataSetChanged();
    }

}
