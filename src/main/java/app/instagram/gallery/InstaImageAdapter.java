/*
 * Binds the saved-image list to item rows and implements multi-select delete. The item list is a
 * static field, shared with WelbeRioSavedImageViewer.items and read by the click and ad listeners;
 * position holds the last tapped index for those listeners. Selection state lives in
 * selectedPositions and inSelectionMode. ImageViewHolder.toggleSelection changes both and repaints
 * one row, while onBindViewHolder repaints recycled rows from them. The action mode's delete shows
 * a confirmation dialog, then deletes each chosen file through MediaStore or the file system and
 * drops it from the list. Finishing the mode clears the selection.
 */
package app.instagram.gallery;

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
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.ads.interstitial.InterstitialLoaderMike;
import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class InstaImageAdapter extends RecyclerView.Adapter {

    public Context context;
   /**
    * Static, so each new adapter replaces the list for every reader, including the viewer.
    */
   public static ArrayList<MediaItem> items;
    /**
     * Index of the last tapped item, written by ImageClickListener before any ad is shown.
     */
    public int position;
    public int mediaType;
   public boolean inSelectionMode=false;
    public ActionMode actionMode;
   /**
    * Boxed indices into items; they are valid only until the list changes.
    */
   public ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    /**
     * Created in onCreateViewHolder only when the configured provider is "fb"; otherwise it stays
     * null.
     */
    public InterstitialAd interstitialAd;

    public InstaImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        // Assigning through this writes the static field shared by all instances.
        this.items = items;
        WelbeRioSavedImageViewer.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hold, final int position) {
        ImageViewHolder holder = (ImageViewHolder) hold;
        // Rows are recycled, so on every bind the selected look is applied or undone from
        // selectedPositions, and the listeners are recreated with this position.
        holder.itemContainer.setOnLongClickListener(new ImageLongClickListener(holder, position));
        if (holder.adapter.selectedPositions.contains(position)) {
            //item is selected  - set the view visible+
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.selectionBackground.setVisibility(View.VISIBLE);
            holder.itemContainer.setBackgroundColor(Color.LTGRAY);
            Helpers.setImageTintFromResource(holder.adapter.context, R.color.mtransparent, holder.thumbnail);

        } else {
            holder.itemContainer.setBackgroundColor(Color.WHITE);
            Helpers.setImageTintFromResource(holder.adapter.context, R.color.transparent, holder.thumbnail);
            holder.checkBox.setVisibility(View.GONE);
            holder.selectionBackground.setVisibility(View.GONE);
        }


        DisplayMetrics displaymetrics = new DisplayMetrics();
        Helpers.readDisplayMetrics((Activity) context, displaymetrics);
        final MediaItem item = items. get(position);

        final String filepath = item. path;
        StringBuilder tag = new StringBuilder().append("file path in adapter ").append(position).append("  ");

        String.valueOf(item.selected);

        // When the MediaItem path is null, this bind sets no thumbnail and no click or share
        // listener.
        if (filepath != null){

        Helpers.createFileRequest(filepath, Glide.with(context))
                .into(holder.thumbnail);
            holder.itemContainer.setOnClickListener(new ImageClickListener(InstaImageAdapter. this, position, holder, tag));


        holder.shareButton.setOnClickListener(new ShareClickListener(InstaImageAdapter. this, position));


    }
}



        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = Helpers.inflateView(parent, R.layout.wht_custom_row_for_image, parent, false);
            ImageViewHolder imgHolder = new ImageViewHolder(view);

            // Ad objects are set up for each created holder, but only when a remote ad
            // configuration exists.
            if(T2S_Splash.adList!=null&&T2S_Splash.adList.size()>0){
                // The instance is not kept. The admob branch reads the static
                // InterstitialLoaderMike.interstitialAd.
                new InterstitialLoaderMike(context);
                if(T2S_Splash.adList.get(0).checkAdInsta.equals("fb")){

                    // Each newly created holder replaces this field with a new ad whose listener
                    // refers to that holder.
                    interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter11);
                    try{
                        // Any exception from setAdListener is swallowed, which leaves the ad
                        // without this listener.
                        interstitialAd.setAdListener(new FacebookInterstitialListener(InstaImageAdapter. this, imgHolder));
                    }catch(Exception ignored){

                    }

                } else if(T2S_Splash.adList.get(0).checkAdInsta.equals("admob")){
                    // The static AdMob ad keeps a single listener, and each created holder
                    // replaces it.
                    InterstitialLoaderMike.interstitialAd.setAdListener(new AdmobInterstitialListener(InstaImageAdapter. this, imgHolder));
                }

            }

            return imgHolder;
        }





    /**
     * Drives the contextual delete bar that a long press opens.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {


        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Set here so that toggleSelection, called right after the mode starts, takes effect.
            inSelectionMode=true;

            // Stored for toggleSelection, which updates the mode's title and finishes it when the
            // last item is deselected.
            actionMode=mode;
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.delete, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {



            // Every action item opens this same confirmation, because the clicked item's id is not
            // checked.
            new AlertDialog.Builder(context)
                    .setTitle("Delete "+selectedPositions.size()+" Images?")
                    .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
// Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setCancelable(false)
                    .setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Delete from the highest position down so the remaining indices stay valid
                            Collections.sort(selectedPositions, Collections.reverseOrder());
                            // Example: selections [1, 4, 2] become [4, 2, 1], so removing index 4
                            // first leaves items 2 and 1 where they were.
                            Iterator iter = selectedPositions.iterator();

                            while (iter.hasNext()) {
                                // Elements are Integers; going through toString and
                                // Integer.valueOf yields the int index.
                                int position = Integer.valueOf(iter.next().toString());


                                // A plain file path parses to a Uri whose getPath() returns that
                                // same path, so fdelete names the file itself.
                                Uri fileuri = Uri.parse(items.get(position).path);
                                File fdelete = new File(fileuri.getPath());
                                // The MediaStore row is looked up by its DATA column matching the
                                // absolute path, and only _ID is read.
                                String selection = MediaStore.Images.Media.DATA + " = ?";
                                String[] projection = {MediaStore.Images.Media._ID};
                                String[] selectionArgs = {fdelete.getAbsolutePath()};
                                ContentResolver contentResolver = context.getContentResolver();

                                Uri filecontenturi=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


                                Cursor cursor = contentResolver.query(filecontenturi,projection,selection,selectionArgs,null);

                                // When no MediaStore row matches, the file itself is deleted; the
                                // item is dropped from the list either way.
                                if(cursor.moveToFirst()) {
                                    Helpers.deleteById(cursor, MediaStore.Images.Media._ID, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentResolver, null, null);
                                } else {
                                    fdelete.delete();
                                }
                                cursor.close();
                                items.remove(position);
                                // The full rebind that follows replaces the click listeners that
                                // captured positions now shifted by the removal.
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, items.size());
                                notifyDataSetChanged();
                            }
                            // Finishing runs onDestroyActionMode, which clears selectedPositions
                            // and leaves selection mode.
                            mode.finish();


                        }
                    })
                    .setNegativeButton("CANCEL", null)
                    .show();
      // The click counts as handled even though deletion happens only if the dialog is confirmed.
      return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        inSelectionMode = false;

        // This also runs when the mode is dismissed without deleting, so the selection is always
        // dropped; the rebind removes the selected look from every row.
        selectedPositions.clear();
        notifyDataSetChanged();

        }

    };


    /**
     * Holds one row's views and repaints that row when its selection changes.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout shareButton;
        public RelativeLayout itemContainer;
        public CheckBox checkBox;
        // The enclosing adapter, reachable from the item listeners
        public InstaImageAdapter adapter;
        public View selectionBackground;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.adapter = InstaImageAdapter.this;
            thumbnail = (ImageView) itemView.findViewById(R.id.img_tools);
            itemContainer = (RelativeLayout) itemView.findViewById(R.id.selectitem);
            shareButton = (RelativeLayout) itemView.findViewById(R.id.shareID);
            selectionBackground = itemView.findViewById(R.id.vCheckBackColor);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkVideoSelected);
        }

        /**
         * Does nothing outside selection mode; otherwise it adds or removes position in
         * selectedPositions and repaints this holder's row to match.
         */
        @SuppressLint("WrongConstant")
        public void toggleSelection(int position) {
            if (adapter.inSelectionMode) {
                // The removal below uses Integer.valueOf so the List removes the matching value,
                // not the element at that index.
                if (adapter.selectedPositions.contains(position)) {
                    //uncheck the item - hide the layout
                    adapter.selectedPositions.remove(Integer.valueOf(position));
                    itemContainer.setBackgroundColor(Color.WHITE);
                    Helpers.setImageTintFromResource(adapter.context,R.color.transparent,thumbnail);
                    checkBox.setVisibility(View.GONE);
                    selectionBackground.setVisibility(View.GONE);

                    adapter.selectedPositions.toString();

                    // Deselecting the last item ends the mode, which then runs
                    // onDestroyActionMode.
                    if(adapter.selectedPositions.isEmpty()) {
                        adapter.inSelectionMode=false;
                        adapter.actionMode.finish();

                    }

                } else {
                    adapter.selectedPositions.add(Integer.valueOf(position));
                    itemContainer.setBackgroundColor(Color.LTGRAY);
                    Helpers.setImageTintFromResource(adapter.context,R.color.mtransparent,thumbnail);
                    checkBox.setVisibility(View.VISIBLE);
                    selectionBackground.setVisibility(View.VISIBLE);

                    adapter.selectedPositions.toString();



                }
                // Example: three selected items give the title "3 Selected".
                adapter.actionMode.setTitle(Integer.toString(adapter.selectedPositions.size()) + " Selected");
            }


        }


    }
}
