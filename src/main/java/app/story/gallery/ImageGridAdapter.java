/*
 * Binds the saved-story images to a grid and manages deleting several of them at once. The item
 * list is static and is also handed to WelbeRioSavedImageViewer, so the grid, the viewer and the
 * click listeners all index the same list. A long press starts the support action mode through
 * actionModeCallback. After that, ImageViewHolder.toggleSelection adds indexes to
 * selectedPositions or removes them. The mode's menu item asks for confirmation and deletes the
 * selected files, and ending the mode clears the selection. Creating a holder also wires the
 * configured interstitial's close listener to that holder.
 */
package app.story.gallery;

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
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.ads.interstitial.InterstitialLoaderMike;
import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class ImageGridAdapter extends RecyclerView.Adapter {

    /**
     * Static, so the adapter built last decides the list that every adapter and listener sees.
     */
    public static ArrayList<MediaItem> items;
    public int mediaType;
    /**
     * Index of the last tapped cell. ImageClickListener writes it and the ad-close listeners read
     * it.
     */
    public int selectedPosition;
    /**
     * Assigned only when the ad config is "fb", and each new holder replaces it with a new ad.
     */
    public InterstitialAd interstitialAd;
    public ActionMode actionMode;
    public boolean inActionMode = false;
    /**
     * Holds boxed indexes into items, so contains and remove must be given Integer values.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            inActionMode = true;
            mode.getMenuInflater().inflate(R.menu.delete, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

            // Every item of the inflated menu opens this dialog. The title counts the selection,
            // so three picks read "Delete 3 Images?".
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(Helpers.newBuilder("Delete ").append(selectedPositions.size()).append(" Images?").toString())
                .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
                .setCancelable(false).setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Deleting from the highest index down keeps the lower indexes valid. For
                    // picks [1, 4, 2] the order 4, 2, 1 removes each intended item, whereas
                    // removing 1 first would shift the item at 4 to index 3.
                    Collections.sort(selectedPositions, Collections.reverseOrder());

                    for (Object o : selectedPositions) {
                        ImageGridAdapter adapter = ImageGridAdapter.this;
                        int position = Integer.valueOf(o.toString());
                        Uri contentUri = Uri.parse(items.get(position).path);

                        File file = new File(contentUri.getPath());

                        String[] projection = new String[]{MediaStore.Images.Media._ID};

                        String selection = MediaStore.Images.Media.DATA + " = ?";
                        String[] selectionArgs = new String[]{file.getAbsolutePath()};

                        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                        ContentResolver contentResolver = adapter.context.getContentResolver();

                        // Looks up the MediaStore image row whose DATA column equals this absolute
                        // path. A match is passed to Helpers.deleteById with the images content
                        // URI; otherwise the file is deleted directly.
                        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);

                        if (c.moveToFirst()) {
                            Helpers.deleteById(c, "_id", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentResolver, null, null);
                        } else {
                            file.delete();
                        }
                        c.close();
                        items.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, items.size());
                        adapter.notifyDataSetChanged();
                    }
                    // Finishing the mode runs onDestroyActionMode, which clears the selection and
                    // redraws the grid.
                    mode.finish();
                }
            })
                .setNegativeButton("CANCEL", null)
                .show();
            // Returns true to report the click as handled, even though deletion waits for the
            // dialog's answer.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends: through the delete dialog, the mode's close control, or
            // the last deselect. In every case the selection and the flag are reset.
            inActionMode = false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };
    public Context context;

    public ImageGridAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        ImageGridAdapter.items = items;
        WelbeRioSavedImageViewer.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder1, int position) {

        ImageViewHolder viewHolder = (ImageViewHolder) viewHolder1;

        // Listeners are rebuilt on every bind so they carry the current position after rows are
        // recycled or removed.
        viewHolder.itemLayout.setOnLongClickListener(new ImageLongClickListener(this, viewHolder, position));

        // The selection look comes from selectedPositions on each bind, so a recycled row shows
        // its own item's state rather than the previous item's.
        if (selectedPositions.contains(position)) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.backColorView.setVisibility(View.VISIBLE);
            viewHolder.itemLayout.setBackgroundColor(Color.LTGRAY);
            Helpers.setImageTintFromResource(context, R.color.mtransparent, viewHolder.thumbnail);
        } else {
            viewHolder.itemLayout.setBackgroundColor(Color.WHITE);
            Helpers.setImageTintFromResource(context, R.color.transparent, viewHolder.thumbnail);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.backColorView.setVisibility(View.GONE);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // The context must be an Activity, or this cast throws ClassCastException.
        Helpers.readDisplayMetrics((Activity) context, displayMetrics);

        MediaItem item = items.get(position);

        String path = item.path;

        StringBuilder builder = new StringBuilder()
            .append("file path in adapter ")
            .append(position)
            .append("  ");

        builder.toString();
        String.valueOf(item.selected);

        // A null path leaves the cell without a thumbnail or tap and share handlers, though long
        // press still works.
        if (path != null) {
            Helpers.createFileRequest(path, Glide.with(context)).into(viewHolder.thumbnail);

            viewHolder.itemLayout.setOnClickListener(new ImageClickListener(this, position, viewHolder, builder));

            viewHolder.shareLayout.setOnClickListener(new ShareClickListener(this, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        ArrayList<Object> arrayList = new ArrayList<>();

        View view = Helpers.inflateView(viewGroup, R.layout.wht_custom_row_for_image, viewGroup, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);

        // Without an ad config, holders get no interstitial wiring and taps act directly.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            new InterstitialLoaderMike(context);

            if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                // The second argument is the SDK's placement id, taken from the first adList
                // entry.
                interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter19);
                try {
                    interstitialAd.setAdListener(new InterstitialListener(this, viewHolder));
                } catch (Exception ex) {
                }
            } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                // The shared ad keeps one listener. Each created holder replaces the previous one,
                // so close events reach the holder created most recently.
                InterstitialLoaderMike.interstitialAd.setAdListener(new AdClosedListener(this, viewHolder));
            }
        }

        return viewHolder;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout itemLayout;
        public RelativeLayout shareLayout;
        public View backColorView;
        public CheckBox checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_tools);
            itemLayout = itemView.findViewById(R.id.selectitem);
            shareLayout = itemView.findViewById(R.id.shareID);
            backColorView = itemView.findViewById(R.id.vCheckBackColor);
            checkBox = itemView.findViewById(R.id.chkVideoSelected);
        }

        @SuppressLint("WrongConstant")
        public void toggleSelection(int position) {
            // Outside selection mode the call does nothing, which is why the long-press listener
            // starts the mode first.
            if (inActionMode) {
                if (selectedPositions.contains(position)) {
                    // Boxing selects remove(Object), which removes the value. A plain int would
                    // remove by index, so for [5, 2] it would try index 5 instead of removing 5.
                    selectedPositions.remove(Integer.valueOf(position));
                    itemLayout.setBackgroundColor(Color.WHITE);
                    Helpers.setImageTintFromResource(context, R.color.transparent, thumbnail);
                    checkBox.setVisibility(View.GONE);
                    backColorView.setVisibility(View.GONE);
                    selectedPositions.toString();
                    // Deselecting the last item ends the mode, and onDestroyActionMode then clears
                    // the selection and redraws.
                    if (selectedPositions.isEmpty()) {
                        inActionMode = false;
                        actionMode.finish();
                    }
                } else {
                    selectedPositions.add(position);
                    itemLayout.setBackgroundColor(Color.LTGRAY);
                    Helpers.setImageTintFromResource(context, R.color.mtransparent, thumbnail);
                    checkBox.setVisibility(View.VISIBLE);
                    backColorView.setVisibility(View.VISIBLE);
                    selectedPositions.toString();
                }
                // The title shows the count, for example "2 Selected".
                actionMode.setTitle(Integer.toString(selectedPositions.size()) + " Selected");
            }
        }
    }
}
