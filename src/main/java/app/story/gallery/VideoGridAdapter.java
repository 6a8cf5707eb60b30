/*
 * Shows saved videos in a grid. A tap plays a video, possibly after an interstitial. A long press
 * enters an action mode in which taps toggle items and the menu action deletes them after
 * confirmation. The video list is a static field shared with the listener classes, so all of them
 * read the newest adapter's list. Selection lives in selectedPositions and inSelectionMode: bind
 * redraws each holder from that state, toggleSelection edits it, and the action mode callback sets
 * it up and clears it.
 */
package app.story.gallery;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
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

import app.ads.interstitial.WelbeRioGalleryVideoInterstitialLoader;
import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;
import ads.splash.AdConfig;

public final class VideoGridAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Static, so every adapter instance and the click and ad listeners share one list, and each
     * constructor call replaces it.
     */
    public static ArrayList<MediaItem> videos;
    public int contentType;
    public InterstitialAd interstitialAd;
    public boolean inSelectionMode = false;
    /**
     * Holds adapter positions as boxed Integers; entries are removed by value, not by index.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Position of the last tapped item, written by ItemClickListener and read later by the ad
     * close listeners.
     */
    public int selectedPosition;
    public ActionMode actionMode;
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // The title counts the current selection, for example "Delete 3 Video?" when three
            // items are checked.
            new AlertDialog.Builder(context).setTitle("Delete " + selectedPositions.size() + " Video?")
                    .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
                    .setCancelable(false).setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deleting from the highest position down keeps the lower positions valid.
                    // With [1, 3] selected, removing 3 first leaves index 1 on the same item.
                    // Removing 1 first would shift the old item 3 down to 2.
                    Collections.sort(selectedPositions,
                            Collections.reverseOrder());
                    for (Object objposition : selectedPositions) {

                        int position = Integer.valueOf(objposition.toString());

                        Uri uri = Uri.parse(videos.get(position).path);
                        File fdelete = new File(uri.getPath());

                        String[] projection = new String[]{MediaStore.Video.Media._ID};
                        String selectionClause = MediaStore.Video.Media.DATA + " = ?";

                        // Match on the file path
                        String[] selectionArgs = new String[]{fdelete.getAbsolutePath()};

                        ContentResolver contentResolver = context.getContentResolver();
                        // The MediaStore row is found by its DATA column equal to the absolute
                        // path. A matching row is deleted through its content URI; otherwise the
                        // file itself is deleted.
                        Cursor c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selectionClause, selectionArgs, null);
                        if (c.moveToFirst()) {
                            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            contentResolver.delete(deleteUri, null, null);
                        } else {
                            fdelete.delete();
                        }

                        c.close();
                        // The list entry goes after the file or MediaStore row, and the adapter is
                        // notified so the grid drops that cell.
                        videos.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, videos.size());
                        notifyDataSetChanged();
                    }
                    // Finishing the mode runs onDestroyActionMode, which clears selectedPositions
                    // and leaves selection mode.
                    mode.finish();
                }
            }).setNegativeButton("CANCEL", null).show();

            return true;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            // Set here so that toggleSelection, which returns early outside selection mode, works
            // for the item the long press then toggles.
            inSelectionMode = true;
            mode.getMenuInflater().inflate(R.menu.delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Returning false tells the framework the menu did not change, so the delete menu
            // inflated at creation stays as it is.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            inSelectionMode = false;
            selectedPositions.clear();


            // All cells are rebound so every grey highlight and checkbox disappears once the
            // selection is cleared.
            notifyDataSetChanged();
        }
    };

    public VideoGridAdapter(Context context, ArrayList<MediaItem> videos) {
        this.context = context;
        VideoGridAdapter.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemholder = (ItemViewHolder) holder;
        // Listeners are created anew on every bind because holders are recycled and must carry the
        // position they now show.
        itemholder.itemLayout.setOnLongClickListener(new ItemLongClickListener(itemholder, position));
        // The selected look is redrawn from selectedPositions rather than kept in the holder, so a
        // recycled holder shows the state of its new position. 0xFFCCCCCC is opaque light grey for
        // selected cells and 0xFFFFFFFF is opaque white for the rest.
        if (selectedPositions.contains(position)) {
            itemholder.checkBox.setVisibility(View.VISIBLE);
            itemholder.backColorView.setVisibility(View.VISIBLE);
            itemholder.itemLayout.setBackgroundColor(0xFFCCCCCC);

            Helpers.setImageTintFromResource(context, R.color.mtransparent, itemholder.thumbnail);
        } else {
            itemholder.itemLayout.setBackgroundColor(0xFFFFFFFF);

            Helpers.setImageTintFromResource(context, R.color.transparent, itemholder.thumbnail);
            itemholder.checkBox.setVisibility(View.GONE);
            itemholder.backColorView.setVisibility(View.GONE);

        }

        DisplayMetrics metrics = new DisplayMetrics();
        Helpers.readDisplayMetrics((Activity) context, metrics);
        final MediaItem item = videos.get(position);
        final String path = item.path;

        Boolean isChecked = item.selected;
        String.valueOf(isChecked);

        // Tap and share listeners are attached only for items that have a path.
        if (path != null) {
            Helpers.createFileRequest(path, Glide.with(context))
                    .into(itemholder.thumbnail);
            itemholder.itemLayout.setOnClickListener(new ItemClickListener(this, position, itemholder));
            itemholder.shareLayout.setOnClickListener(new ShareClickListener(this, position));
        }

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder = new ItemViewHolder(Helpers.inflateView(parent, R.layout.img_rcycler_fb, parent, false));
        // The first ad config decides which interstitial this holder wires up. "fb" uses a
        // per-adapter Audience Network ad, and "admob" uses the shared WelbeRioGalleryVideoInterstitialLoader ad.
        ArrayList<AdConfig> list = T2S_Splash.adList;
        if (list != null && list.size() > 0) {
            // A new loader is built every time a holder is created, and the listener set below
            // replaces any earlier one. The listener in effect therefore refers to the most
            // recently created holder.
            new WelbeRioGalleryVideoInterstitialLoader(context);
            if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {

                this.interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter20);

                // Exceptions from setting the listener are swallowed, so holder creation still
                // completes.
                try {
                    this.interstitialAd.setAdListener(new InterstitialCloseListener(this, viewHolder));
                } catch (Exception ignored) {
                }
            } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                WelbeRioGalleryVideoInterstitialLoader.interstitialAd.setAdListener(new AdClosedListener2(this, viewHolder)

                );
            }
        }

        return viewHolder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout itemLayout, shareLayout;
        public View backColorView;
        public CheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.img_tools);
            itemLayout = view.findViewById(R.id.selectitem);
            shareLayout = view.findViewById(R.id.shareID);
            backColorView = view.findViewById(R.id.vCheckBackColor);
            checkBox = view.findViewById(R.id.chkVideoSelected);
        }

        // Adapter that created this holder
        VideoGridAdapter getOwnerAdapter() {
            return VideoGridAdapter.this;
        }

        @SuppressLint("WrongConstant")
        public void toggleSelection(int position) {
            // Outside selection mode, taps are handled by ItemClickListener's player path instead,
            // so toggling does nothing.
            if (!inSelectionMode) {
                return;
            }


            if (selectedPositions.contains(position)) {
                // Integer.valueOf selects remove(Object). A bare int would call remove(int index)
                // and drop whatever sits at that index instead.
                selectedPositions.remove(Integer.valueOf(position));

                itemLayout.setBackgroundColor(0xFFFFFFFF);

                Helpers.setImageTintFromResource(context, R.color.transparent, thumbnail);

                checkBox.setVisibility(View.GONE);
                backColorView.setVisibility(View.GONE);
                selectedPositions.toString();


            } else {
                selectedPositions.add(position);

                itemLayout.setBackgroundColor(0xFFCCCCCC);

                Helpers.setImageTintFromResource(context, R.color.mtransparent, thumbnail);
                checkBox.setVisibility(View.VISIBLE);
                backColorView.setVisibility(View.VISIBLE);
                selectedPositions.toString();

            }

            // Unchecking the last item ends the action mode, which in turn clears the selection
            // and rebinds the grid.
            if (selectedPositions.isEmpty()) {
                inSelectionMode = false;
                actionMode.finish();
            }
            // The title shows the count, for example "2 Selected" after checking two items.
            actionMode.setTitle(Integer.toString(selectedPositions.size()) + " Selected");
        }
    }
}
