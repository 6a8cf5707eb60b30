/*
 * Binds the saved-image list to a RecyclerView grid, attaches each tile's tap, long-press and
 * share listeners, and runs a multi-select delete through a support ActionMode. Selection state
 * lives in the adapter: the action-mode callback and toggleSelection set selectionMode and
 * selectedItems, and binding reads them to paint a tile as checked. Each new view holder also
 * prepares an interstitial according to the first T2S_Splash.adList entry, with listeners that
 * finish the tap at selectedPosition after the ad closes.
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
import android.view.MenuInflater;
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

import app.helpers.Helpers;
import app.ads.interstitial.FbGalleryStatusImageInterstitialLoader;
import app.statussaver.ui.MediaItem;

public final class ImageGalleryAdapter extends RecyclerView.Adapter {

    public int mediaType;
    public Context context;
    /**
     * This field is static and each constructor call overwrites it, so the most recently built
     * adapter's list is the one that the click and ad listeners and deleteFiles all read.
     */
    public static ArrayList<MediaItem> items;

    /**
     * Index of the last tapped tile; ImageClickListener writes it and the ad listeners read it
     * after the ad closes.
     */
    public int selectedPosition;
    public boolean selectionMode = false;
    public ArrayList<Integer> selectedItems = new ArrayList<>();
    /**
     * Assigned in onCreateActionMode together with selectionMode = true, so it is set whenever
     * toggleSelection uses it.
     */
    public ActionMode actionMode;
    public InterstitialAd interstitialAd;
    public ImageGalleryAdapter(Context context, ArrayList<MediaItem> items) {
        this.context=context;
        this.items=items;



    }



    @Override
    public int getItemCount() {

        return items.size();

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder thisHolder = (ImageViewHolder) holder;



        // Listeners are rebuilt on every bind because a recycled holder moves to a new position
        // and each listener captures its position.
        thisHolder.itemLayout.setOnLongClickListener(new ImageLongClickListener(thisHolder,position));

        // Paints the checked or unchecked look from selectedItems on each bind, so a recycled
        // holder does not keep another item's state; the two looks match toggleSelection's.
        if (thisHolder.adapter.selectedItems.contains(position)) {
            thisHolder.checkBox.setVisibility(View.VISIBLE);
            thisHolder.selectBackground.setVisibility(View.VISIBLE);
            thisHolder.itemLayout.setBackgroundColor(Color.LTGRAY);
            Helpers.setImageTintFromResource(thisHolder.adapter.context, R.color.mtransparent, thisHolder.thumbnail);
        } else {
            thisHolder.itemLayout.setBackgroundColor(Color.WHITE);
            Helpers.setImageTintFromResource(thisHolder.adapter.context, R.color.transparent, thisHolder.thumbnail);
            thisHolder.checkBox.setVisibility(View.GONE);
            thisHolder.selectBackground.setVisibility(View.GONE);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        Helpers.readDisplayMetrics((Activity) context, metrics);

        MediaItem current = items.get(position);
        String url = current.path;
        String sel = String.valueOf(current.selected);

        if (url != null) {
            Helpers.createFileRequest(url, Glide.with(context)).into(thisHolder.thumbnail);

            thisHolder.itemLayout.setOnClickListener(new ImageClickListener(this,position,thisHolder));
            thisHolder.shareLayout.setOnClickListener(new ImageShareListener(this,position));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ArrayList<Uri> imagePaths = new ArrayList<>();
        View view = Helpers.inflateView(parent,R.layout.wht_custom_row_for_image,parent,false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(view);
        // This runs for each holder created, not once per adapter. With "fb", a new ad is created
        // and loaded every time, and the field keeps only the latest one.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {

            // The instance is discarded; the branch below and ImageClickListener use the loader's
            // static interstitialAd.
            new FbGalleryStatusImageInterstitialLoader(context);
            if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {

                 interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter10);

                // A failure while attaching the listener or loading is swallowed; the ad then
                // never reports loaded, and taps skip it.
                try {
                   interstitialAd.setAdListener(new GalleryInterstitialListener(this, imageViewHolder));
                   interstitialAd.loadAd();

                } catch (Exception ignored) {

                }
            }else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")){
                // Replaces the listener on the shared FbGalleryStatusImageInterstitialLoader each time, so the latest
                // holder receives onAdClosed.
                FbGalleryStatusImageInterstitialLoader.interstitialAd.setAdListener(new GalleryAdCloseListener(this,imageViewHolder));
            }
        }


        return  imageViewHolder ;

    }
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public ImageGalleryAdapter adapter;
        public RelativeLayout itemLayout;
        public RelativeLayout shareLayout;
        public View selectBackground;
        public CheckBox checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            adapter = ImageGalleryAdapter.this;
            thumbnail=itemView.findViewById(R.id.img_tools);
            itemLayout=itemView.findViewById(R.id.selectitem);
            shareLayout =itemView.findViewById(R.id.shareID);
            selectBackground = itemView.findViewById(R.id.vCheckBackColor);
            checkBox = itemView.findViewById(R.id.chkVideoSelected);


        }


        /**
         * Flips the given position in or out of selectedItems and repaints this holder to match;
         * it does nothing outside selection mode. Clearing the last selection ends selection mode
         * and finishes the action mode. The title counts selections, so checking positions 0 and 3
         * shows "2 Selected".
         */
        @SuppressLint("WrongConstant")
        public void toggleSelection(int position) {
            if (adapter.selectionMode) {
                if (adapter.selectedItems.contains(position)) {
                    // Integer.valueOf makes this remove(Object), which removes by value; passing
                    // the int would remove by index instead.
                    adapter.selectedItems.remove(Integer.valueOf(position));
                    itemLayout.setBackgroundColor(Color.WHITE);
                    Helpers.setImageTintFromResource(adapter.context, R.color.transparent, thumbnail);
                    checkBox.setVisibility(View.GONE);
                    selectBackground.setVisibility(View.GONE);
                    adapter.selectedItems.toString();

                    if (adapter.selectedItems.isEmpty()) {
                        adapter.selectionMode = false;
                        adapter.actionMode.finish();
                    }
                } else {
                    adapter.selectedItems.add(position);
                    itemLayout.setBackgroundColor(Color.LTGRAY);
                    Helpers.setImageTintFromResource(adapter.context, R.color.mtransparent, thumbnail);
                    checkBox.setVisibility(View.VISIBLE);
                    selectBackground.setVisibility(View.VISIBLE);
                    adapter.selectedItems.toString();

                }
                adapter.actionMode.setTitle(Integer.toString(adapter.selectedItems.size()) + " Selected");
            }
        }
    }
    /**
     * Drives the contextual bar started by ImageLongClickListener. Creation turns selection mode
     * on and inflates the delete menu. Destruction, by a delete, by unchecking the last tile or by
     * the user closing the bar, turns selection off, empties selectedItems and rebinds every row.
     */
    public ActionMode.Callback actionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode = mode;
            selectionMode = true;
            MenuInflater inflater =  mode.getMenuInflater();
            inflater.inflate(R.menu.delete1, menu);


            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        // Any menu item opens the delete confirmation; the item itself is not checked. With three
        // tiles checked the title reads "Delete 3 Images?"; CANCEL just closes the dialog and
        // leaves the action mode open.
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            //delete action
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // delete from the highest position down so earlier removals don't shift later ones
                    Collections.sort(selectedItems, Collections.reverseOrder());

                    // For selection [2, 7] the loop deletes 7 and then 2, so index 2 still names
                    // the same item when its turn comes.
                    for (Integer i : selectedItems) {
                            deleteFiles(Integer.valueOf(i.toString()));


                    }

                    ActionMode deleteMode = mode;
                    // Finishing after the loop matters: onDestroyActionMode clears selectedItems,
                    // which would break the for-each iteration if it happened inside the loop.
                    deleteMode.finish();
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(Helpers.newBuilder("Delete ").append(selectedItems.size()).append(" Images?").toString())
                    .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
                    .setCancelable(false)
                    .setPositiveButton("DELETE", dialogClickListener)
                    .setNegativeButton("CANCEL",null)
                    .show();

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            selectionMode = false;
            selectedItems.clear();
            notifyDataSetChanged();
        }
    };

            /**
             * Deletes one image and its list entry. It looks up the MediaStore image whose _data
             * column equals the file's absolute path and deletes that row by _id through
             * Helpers.deleteById; if no row matches, it deletes the file itself. It then removes
             * the item from the static list and notifies the adapter.
             */
            private void deleteFiles(int position) {
        MediaItem current = items.get(position);
        String url = current.path;
        Uri uri = Uri.parse(url);

        File selectedFile = new File(uri.getPath());

        String[] projection = { MediaStore.Video.Media._ID };

        String[] selectionArgs = new String[] { selectedFile.getAbsolutePath() };

        // Query for the ID of the media matching the file path
        ContentResolver contentResolver = context.getContentResolver();
        Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, "_data = ?", selectionArgs, null);


        if (c.moveToFirst()) {
            Helpers.deleteById(c, "_id", MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentResolver, null,null);
        } else {
            selectedFile.delete();
        }
        c.close();
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
        notifyDataSetChanged();
    }

}
