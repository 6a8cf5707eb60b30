/*
 * Binds a grid of saved image files to RecyclerView cells, loading thumbnails with Glide and
 * attaching click, long-click and share listeners to each cell. A click first records its position
 * and holder in the adapter and may show an interstitial. Then openImage either toggles selection
 * or launches the viewer. A long click starts an action mode whose callback tracks
 * selectedPositions and, once the user confirms, deletes entries from the highest index down
 * through deleteAt. The image list is a static field, so the adapter constructed last replaces
 * what every reader of ImageAdapter2.images sees.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.SavedImageViewer;

import app.ads.interstitial.InterstitialLoaderMike;
import ads.splash.AdConfig;
import app.helpers.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class ImageAdapter2 extends RecyclerView.Adapter {

    /**
     * Static, so each new adapter overwrites it; StatusImageFragment reads it to choose which
     * empty-state views to show.
     */
    public static ArrayList<MediaItem> images;
    /**
     * Audience Network interstitial, created in onCreateViewHolder only when the first ad config
     * selects "fb"; it stays null otherwise, which the click listener checks.
     */
    public InterstitialAd interstitialAd;
    public Context context;
    /**
     * Position and holder of the last tapped cell, written by ImageClickListener2 before any ad
     * shows, so the ad-close listeners can open the same image afterwards.
     */
    public int position;
    public ImageViewHolder holder;
    /**
     * True while the contextual action mode is active; taps then toggle selection instead of
     * opening the viewer.
     */
    public boolean inSelectionMode = false;
    /**
     * Holds adapter positions as boxed Integers, so removing one must pass an Integer object, not
     * an int index.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public ActionMode actionMode;

    public ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Kept so toggleSelection can update the title and end the mode when the last item is
            // deselected.
            actionMode = mode;
            inSelectionMode = true;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.delete1, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any action item opens this confirmation, and the title counts the selection: three
            // selected positions give "Delete 3 Images?".
            androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(context)
                            .setTitle(Helpers.newBuilder("Delete ").append(selectedPositions.size()).append(" Images?").toString())
                            .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
                            .setCancelable(false)
                            .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Highest positions first, so the remaining indexes stay valid
                                    Collections.sort(selectedPositions, Collections.reverseOrder());
                                    // With selections [1, 4, 2], the reverse sort yields 4, 2, 1;
                                    // deleting index 4 first leaves indexes 2 and 1 pointing at
                                    // the same images as before.
                                    for (Integer position : selectedPositions) {
                                        deleteAt(Integer.valueOf(position.toString()));
                                    }
                                    // Finishing the mode runs onDestroyActionMode, which clears
                                    // the selection and rebinds every cell.
                                    mode.finish();
                                }
                            })
                            .setNegativeButton("CANCEL", null);
            builder.show();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reached both after a delete and when the user dismisses the mode, so no stale
            // positions carry over into the next selection.
            inSelectionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };

    public ImageAdapter2(Context context1, ArrayList<MediaItem> arraylist) {
        context = context1;
        images = arraylist;
    }

    public final int getItemCount() {
        return images.size();
    }

    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder holder1;
        holder1 = (ImageViewHolder) holder;
        // A fresh long-click listener is attached on every bind because the position it captures
        // changes as views are recycled.
        holder1.itemLayout.setOnLongClickListener(new ImageLongClickListener2(holder1, position));

        // The selected look is reapplied from selectedPositions on every bind, since a recycled
        // view may still show another cell's state.
        if (holder1.adapter.selectedPositions.contains(position)) {

            holder1.selectCheckBox.setVisibility(View.VISIBLE);
            holder1.checkBackColor.setVisibility(View.VISIBLE);
            holder1.itemLayout.setBackgroundColor(Color.LTGRAY);
            ImageView imageview = holder1.thumbnail;
            Context context = this.context;
            Helpers.setImageTintFromResource(context, R.color.mtransparent, imageview);

        } else {

            holder1.itemLayout.setBackgroundColor(Color.WHITE);
            ImageView imageview = holder1.thumbnail;
            Context context = this.context;
            Helpers.setImageTintFromResource(context, R.color.transparent, imageview);

            holder1.selectCheckBox.setVisibility(View.GONE);
            holder1.checkBackColor.setVisibility(View.GONE);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The cast requires the adapter's context to be an Activity; any other Context throws
        // ClassCastException here.
        Helpers.readDisplayMetrics((Activity) context, displaymetrics);
        final MediaItem item = images.get(position);
        final String file = item.path;
        final StringBuilder builder = new StringBuilder();
        builder.append("file path in adapter ").append(position).append("  ").toString();
        StringBuilder builder1 = new StringBuilder();
        builder1.append(item.selected).toString();
        // A cell whose item has no path gets no thumbnail and no click or share listeners.
        if (file != null) {
            Helpers.createFileRequest(file, Glide.with(context)).into(holder1.thumbnail);
            holder1.itemLayout.setOnClickListener(new ImageClickListener2(this, position, holder1, builder));
            holder1.shareLayout.setOnClickListener(new ImageShareClickListener2(this, position));
        }
    }

    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewgroup, int i) {
        new ArrayList<>();
        // Each holder keeps a reference to this adapter so toggleSelection can reach the shared
        // selection state.
        ImageViewHolder holder1 = new ImageViewHolder(this,
                Helpers.inflateView(viewgroup, R.layout.wht_custom_row_for_image, viewgroup, false));
        // Ad listener setup runs for every created holder and is based only on the first ad
        // config; with no configs, no listener is set and taps open images directly.
        ArrayList<AdConfig> adList = T2S_Splash.adList;
        if (adList != null && adList.size() > 0) {
            new InterstitialLoaderMike(context);
            ArrayList<AdConfig> fbList = T2S_Splash.adList;
            if (fbList.get(0).checkAdWhatsapp.equals("fb")) {
                // A new Audience Network interstitial, using the fbInter16 id from the config,
                // replaces the previous one each time a holder is created.
                this.interstitialAd = new InterstitialAd(this.context, T2S_Splash.adList.get(0).fbInter16);
                try {
                    // Its dismiss listener opens the recorded image after the ad closes; any
                    // exception from setting the listener is swallowed.
                    this.interstitialAd.setAdListener(new InterstitialDismissListener(this));
                } catch (Exception e) {
                }
            } else {
                ArrayList<AdConfig> admobList = T2S_Splash.adList;
                if (admobList.get(0).checkAdWhatsapp.equals("admob")) {
                    // The AdMob interstitial is a static shared object, so its listener is pointed
                    // at this adapter each time.
                    InterstitialLoaderMike.interstitialAd.setAdListener(new AdmobCloseListener(this));
                }
            }
        }
        return holder1;
    }

    /**
     * The image is chosen by the position field, which the click listener sets; holda is used only
     * to toggle selection.
     */
    public void openImage(ImageViewHolder holda) {
        if (inSelectionMode) {
            // In selection mode a tap selects or deselects the cell instead of opening it.
            holda.toggleSelection(position);
        } else {
            Intent intent = new Intent(context, SavedImageViewer.class);
            // The viewer receives type 0, the position, and the file path under "Vplay".
            intent.putExtra("type", 0);
            intent.putExtra("Position", position);
            intent.putExtra("Vplay", images.get(position).path);
            Helpers.startActivityBuilder(context, intent).append(images.get(position).path);
        }
    }

    // Deletes the image's MediaStore entry and removes it from the list.
    public void deleteAt(int i) {
        // The path goes through Uri parsing before becoming a File, whose absolute path is matched
        // against the MediaStore DATA column.
        Uri uri = Uri.parse(images.get(i).path);
        File file = new File(uri.getPath());
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?",
                new String[]{file.getAbsolutePath()}, null);
        // When MediaStore has a row for that file, the row is deleted through the content
        // resolver; otherwise the file is deleted directly from disk.
        if (cursor.moveToFirst()) {

            Helpers.deleteById(cursor, MediaStore.Images.Media._ID, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentResolver, null, null);
        } else {
            file.delete();
        }

        cursor.close();
        // The list entry is removed whichever branch ran.
        images.remove(i);
        notifyItemRemoved(i);
        // Later positions shift down by one, so their cells are rebound: removing index 2 from 6
        // items leaves 5 and rebinds 5 cells starting at 2.
        notifyItemRangeChanged(i, images.size());
        this.notifyDataSetChanged();
    }

    /**
     * Holds one grid cell's views and changes that cell's selected look directly, matching what
     * onBindViewHolder applies.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageAdapter2 adapter;
        public ImageView thumbnail;
        public RelativeLayout itemLayout, shareLayout;
        public CheckBox selectCheckBox;
        public View checkBackColor;

        public ImageViewHolder(ImageAdapter2 holdb, View view) {
            super(view);
            adapter = holdb;
            thumbnail = (ImageView) view.findViewById(R.id.img_tools);
            itemLayout = (RelativeLayout) view.findViewById(R.id.selectitem);
            shareLayout = (RelativeLayout) view.findViewById(R.id.shareID);
            checkBackColor = view.findViewById(R.id.vCheckBackColor);
            selectCheckBox = (CheckBox) view.findViewById(R.id.chkVideoSelected);
        }

        @SuppressLint("WrongConstant")
        public void toggleSelection(int position) {
            // Does nothing outside selection mode.
            if (adapter.inSelectionMode) {

                if (adapter.selectedPositions.contains(position)) {

                    // Integer.valueOf makes remove match a value rather than an index: with [5,
                    // 2], remove(Integer 2) leaves [5], while remove(2) would throw
                    // IndexOutOfBoundsException.
                    adapter.selectedPositions.remove(Integer.valueOf(position));

                    itemLayout.setBackgroundColor(Color.WHITE);
                    ImageView imageview2 = thumbnail;
                    Context context = adapter.context;
                    Helpers.setImageTintFromResource(context, R.color.transparent, imageview2);

                    selectCheckBox.setVisibility(View.GONE);
                    checkBackColor.setVisibility(View.GONE);
                    adapter.selectedPositions.toString();
                    // Deselecting the last item ends selection mode and finishes the action mode,
                    // whose destroy callback also rebinds all cells.
                    if (adapter.selectedPositions.isEmpty()) {
                        adapter.inSelectionMode = false;
                        adapter.actionMode.finish();
                    }
                } else {
                    adapter.selectedPositions.add(position);

                    itemLayout.setBackgroundColor(Color.LTGRAY);
                    ImageView imageview2 = thumbnail;
                    Context context = adapter.context;
                    Helpers.setImageTintFromResource(context, R.color.mtransparent, imageview2);
                    selectCheckBox.setVisibility(View.VISIBLE);
                    checkBackColor.setVisibility(View.VISIBLE);
                    adapter.selectedPositions.toString();
                }

                // The title shows the current count, such as "2 Selected".
                adapter.actionMode.setTitle(Integer.toString(adapter.selectedPositions.size()) + " Selected");
            }
        }
    }
}
