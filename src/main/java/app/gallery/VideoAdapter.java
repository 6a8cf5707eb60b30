/*
 * Grid adapter for downloaded videos that also runs multi-select deletion and the interstitial ads
 * shown before playback. Items come from the static videos list, which each new adapter replaces
 * and which the click and ad listeners read by index. A long press starts the contextual action
 * mode, whose creation sets selectionMode. Taps then toggle entries in selectedPositions, and
 * removing the last entry finishes the mode, which clears the selection and rebinds. Deleting
 * walks the selection from the highest index down, removing each file through MediaStore or
 * directly and dropping it from the list.
 */
package app.gallery;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import ads.splash.AdConfig;
import app.ads.interstitial.FbGalleryVideoInterstitialLoader;
import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Static, so it is shared by every adapter instance, VideoClickListener and both ad close
     * listeners; the constructor overwrites it with the list it is given.
     */
    public static ArrayList<MediaItem> videos;
    public Context context;
    //******* Selection Controllers ******//
    public boolean selectionMode = false;
    /**
     * Adapter positions of checked items; onBindViewHolder uses it to restore the checked look on
     * recycled rows, and onDestroyActionMode empties it.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Index of the last tapped item, written by VideoClickListener before an ad is shown so the
     * close callbacks know which video to open or toggle.
     */
    public int selectedPosition;
    /**
     * Sent to the player as the type extra; nothing in this class assigns it, so it holds the int
     * default 0 unless set from outside.
     */
    public int mediaType;
    //*********ADS******
    public InterstitialAd interstitialAd;
    /**
     * Set in onCreateActionMode; toggleSelection calls setTitle and finish on it, which is why
     * toggling happens only while selectionMode is on.
     */
    public ActionMode actionMode;

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //******* Assigning variables *********//
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // select the item by long tapping by user
        viewHolder.itemLayout.setOnLongClickListener(new LongClickListener(viewHolder, position));

        // Rows are recycled, so the checked or unchecked look is reapplied on every bind from
        // selectedPositions rather than left over from the previous item.
        if (viewHolder.adapter.selectedPositions.contains(position)) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBackground.setVisibility(View.VISIBLE);
            viewHolder.itemLayout.setBackgroundColor(Color.LTGRAY);
            Helpers.setImageTintFromResource(viewHolder.adapter.context, R.color.mtransparent, viewHolder.thumbnail);
        } else {
            viewHolder.itemLayout.setBackgroundColor(Color.WHITE);
            Helpers.setImageTintFromResource(viewHolder.adapter.context, R.color.transparent, viewHolder.thumbnail);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.checkBackground.setVisibility(View.GONE);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        // The cast requires context to be an Activity.
        Helpers.readDisplayMetrics((Activity) context, metrics);


        // Rows whose path is null stop here, after the selection look is applied but before the
        // thumbnail and click listeners are set.
        final MediaItem media = videos.get(position);
        String path = media.path;
        String selected = String.valueOf(media.selected);
        if (path == null)
            return;

        Helpers.createFileRequest(path, Glide.with(context))
                .into(viewHolder.thumbnail);

        // Listeners capture the bind-time position, so they are replaced on every bind to stay in
        // step with the item shown.
        viewHolder.itemLayout.setOnClickListener(new VideoClickListener(this, position, viewHolder));

        viewHolder.shareLayout.setOnClickListener(new ShareClickListener(this, position));

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArrayList<String> picIds = new ArrayList<>();

        View view = Helpers.inflateView(parent, R.layout.img_rcycler_fb, parent, false);
        final VideoViewHolder viewHolder = new VideoViewHolder(view);


        final ArrayList<AdConfig> adList;
        adList = T2S_Splash.adList;
        // Ads are set up only when T2S_Splash.adList has entries; the first entry's checkAdFbPage
        // picks the network, with "fb" and "admob" handled and any other value leaving ads
        // untouched here.
        if (adList != null && adList.size() > 0) {
            // A loader is constructed on every holder creation and its reference is not kept; the
            // AdMob branch below uses the loader class's static interstitialAd.
            new FbGalleryVideoInterstitialLoader(context);
            if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {

                // Each created holder replaces interstitialAd and its listener, so the dismiss
                // callback is tied to the holder created last.
                interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter8);
                // Exceptions from attaching the listener or loading are swallowed, and the holder
                // is returned without a loaded ad.
                try {
                    interstitialAd.setAdListener(new InterstitialAdCallback(this, viewHolder));
                    interstitialAd.loadAd();

                } catch (Exception e) {

                }
            } else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {

                //Admob interstital ad for close callback

                FbGalleryVideoInterstitialLoader.interstitialAd.setAdListener(new AdmobCloseListener(this, viewHolder));


            }
        }

        return viewHolder;
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }


    /**
     * Holds one grid cell's views and performs selection toggling on them; the adapter field gives
     * listeners outside this class access to the enclosing adapter's state.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        final VideoAdapter adapter = VideoAdapter.this;
        public ImageView thumbnail;
        public RelativeLayout itemLayout;
        public RelativeLayout shareLayout;
        public View checkBackground;
        public CheckBox checkBox;

        public VideoViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.img_tools);
            itemLayout = (RelativeLayout) view.findViewById(R.id.selectitem);
            shareLayout = (RelativeLayout) view.findViewById(R.id.shareID);
            checkBackground = view.findViewById(R.id.vCheckBackColor);
            checkBox = (CheckBox) view.findViewById(R.id.chkVideoSelected);
        }


        /**
         * Does nothing unless selectionMode is on. For example, with selectedPositions [2, 5],
         * toggling 5 removes it, whitens the row and hides the check, leaving [2] and the title "1
         * Selected". Toggling 2 then empties the list, which turns selectionMode off and finishes
         * the action mode. Removal passes Integer.valueOf so it removes the value, not the element
         * at that index; remove(5) as an int on a two-element list would fail.
         */
        @SuppressLint("WrongConstant")
        public void toggleSelection(int position) {
            if (selectionMode) {
                // check if the item is already in the selected List
                if (selectedPositions.contains(position)) {
                    // then remove it
                    selectedPositions.remove(Integer.valueOf(position));
                    itemLayout.setBackgroundColor(Color.WHITE);
                    Helpers.setImageTintFromResource(context, R.color.transparent, thumbnail);
                    checkBox.setVisibility(View.GONE);
                    checkBackground.setVisibility(View.GONE);
                    selectedPositions.toString();
                    // Emptying the selection ends the mode; finish triggers onDestroyActionMode,
                    // which also clears the list and rebinds every row.
                    if (selectedPositions.isEmpty()) {
                        selectionMode = false;
                        actionMode.finish();
                    }
                } else {
                    // if not add it
                    selectedPositions.add(Integer.valueOf(position));
                    itemLayout.setBackgroundColor(Color.LTGRAY);
                    Helpers.setImageTintFromResource(context, R.color.mtransparent, thumbnail);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBackground.setVisibility(View.VISIBLE);
                    selectedPositions.toString();
                }
                // Example: three selected items give the title "3 Selected".
                actionMode.setTitle(Integer.toString(selectedPositions.size()) + " Selected");
            }
        }
    }

    // Callback of the contextual action mode used to select and delete videos,
    // passed to startSupportActionMode(actionModeCallback)
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Runs when LongClickListener starts the mode, before it toggles the pressed item, so
        // selectionMode is already true when that first toggle checks it.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // assigned our global object with this actionMode callback
            actionMode = mode;
            selectionMode = true;
            // Inflate the menu
            // which provides a context aware menu
            // for the selected items
            mode.getMenuInflater().inflate(R.menu.delete1, menu);
            return true;
        }

        // Returning false tells the framework the menu was not changed.
        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // don't need to handle the action mode changes
            // here just return false
            return false;
        }

        // Any menu item opens the confirmation dialog, because the item is not checked. Deletion
        // runs only on DELETE; CANCEL leaves the selection and mode as they are.
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

            new AlertDialog.Builder(context)
                    .setTitle("Delete " + selectedPositions.size() + " Video?")
                    .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
                    .setCancelable(false)
                    .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sorting in descending order keeps the remaining indexes valid. With
                            // [1, 3], deleting 3 first leaves item 1 where it was. Deleting 1
                            // first would instead make index 3 point at what was item 4.
                            Collections.sort(selectedPositions, Collections.<Integer>reverseOrder());
                            for (Integer position : selectedPositions) {
                                deleteVideo(Integer.valueOf(position.toString()));
                            }
                            // Finishing the mode after the loop clears selectedPositions and
                            // rebinds through onDestroyActionMode.
                            actionMode.finish();
                        }
                    })
                    .setNegativeButton("CANCEL", null)
                    .show();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // change user selection mode to false
            // in order to pass click events properly
            selectionMode = false;
            // also clear the selection list
            // so that child views won't be faded
            selectedPositions.clear();
            // and notify the adapter of data changes
            notifyDataSetChanged();
        }
    };

    /**
     * Removes one video by list index. The stored path is parsed as a Uri and reduced to its path,
     * then looked up in the MediaStore video table by its absolute file path. A matching row is
     * deleted through Helpers.deleteById with that row's cursor; otherwise the file itself is
     * deleted. The item is then dropped from the static list and the adapter is notified, so later
     * indexes shift down by one.
     */
    public void deleteVideo(int position) {
        Uri uri = Uri.parse(videos.get(position).path);
        File file = new File(uri.getPath());
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        ContentResolver contentResolver = this.context.getContentResolver();
        Cursor c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            Helpers.deleteById(c, MediaStore.Images.Media._ID, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentResolver, null, null);
        } else {
            file.delete();
        }
        c.close();
        videos.remove(position);
        notifyItemRemoved(position);
        // Rebinds from the removed index onward so rows get listeners with their new positions;
        // notifyDataSetChanged then rebinds every row as well.
        notifyItemRangeChanged(position, videos.size());
        notifyDataSetChanged();
    }

    /**
     * Assigns to the static videos list, so constructing an adapter changes what every existing
     * adapter and listener reads.
     */
    public VideoAdapter(Context context, ArrayList<MediaItem> videos) {
        this.context = context;
        this.videos = videos;
    }
}
