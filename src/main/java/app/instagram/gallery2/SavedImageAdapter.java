/*
 * Shows a shared static list of saved images in a RecyclerView, loads thumbnails through Glide,
 * and supports tap-to-open plus long-press multi-select with deletion. A tap goes through
 * ItemClickListener2, which stores the target in pendingHolder and position and may show an
 * interstitial whose close listener calls openItem later. A long press starts an ActionMode whose
 * callback sets actionMode and actionModeActive. While that mode runs, toggleSelection keeps
 * selectedPositions and each row's look in step, and openItem toggles instead of opening. Deleting
 * walks the selected positions from highest to lowest, removes MediaStore rows or files, and
 * shrinks the shared list.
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
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.helpers.Helpers;
import app.ads.interstitial.InstaSavedMediaImageInterstitialLoader;

public final class SavedImageAdapter extends RecyclerView.Adapter {

    /**
     * Static, and assigned to the viewer activity in the constructor, so both share one list;
     * creating another adapter replaces it for both.
     */
    public static ArrayList<MediaItem> items;
    /**
     * Created in onCreateViewHolder only when the first ad config says "fb", and replaced each
     * time a new holder is created.
     */
    public InterstitialAd interstitialAd;
    /**
     * Together with position, this is the target of the last tap, kept so that ad-dismiss
     * listeners can open it after the ad closes.
     */
    public ImageHolder pendingHolder;
    public int position;
    public Context context;
    /**
     * Set true in onCreateActionMode, and false in onDestroyActionMode or when the last selection
     * is removed.
     */
    public boolean actionModeActive = false;
    /**
     * Adapter positions of the selected rows, in the order they were chosen; the list is sorted
     * descending only just before deleting.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Set in onCreateActionMode. toggleSelection calls it without a null check, which is sound
     * only because it returns early while actionModeActive is false.
     */
    public ActionMode actionMode;


    public SavedImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        SavedImageAdapter.items = items;
        WelbeRioSavedImageViewer.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {

        // Owning adapter, reached by listeners declared outside this class
        final SavedImageAdapter adapter = SavedImageAdapter.this;

        public ImageView thumbnail;
        public RelativeLayout container;
        public View checkBackground;
        public CheckBox checkBox;
        public RelativeLayout shareButton;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_tools);
            container = itemView.findViewById(R.id.selectitem);
            shareButton = itemView.findViewById(R.id.shareID);
            checkBackground = (View) itemView.findViewById(R.id.vCheckBackColor);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkVideoSelected);

        }

        /**
         * Flips one position in selectedPositions and repaints this holder: a selected row gets a
         * light gray background, the mtransparent tint and a visible check, while a deselected row
         * goes back to white with the check hidden. For example, with {2,5} selected, toggling 5
         * leaves {2} and the title becomes "1 Selected".
         */
        @SuppressLint("WrongConstant")
        public void toggleSelection(int position) {
            if (!actionModeActive) {
                return;
            }

            if (selectedPositions.contains(position)) {
                // Item is currently selected, so deselect it
                selectedPositions.remove(Integer.valueOf(position));
                // Reset the item's background color
                container.setBackgroundColor(Color.WHITE);
                Helpers.setImageTintFromResource(context, R.color.transparent, thumbnail);
                // Gone CheckBox
                checkBox.setVisibility(View.GONE);
                checkBackground.setVisibility(View.GONE);
	            selectedPositions.toString();
                if (selectedPositions.isEmpty()) {
                    actionModeActive = false;
                    // Finishing the mode runs onDestroyActionMode, which clears the list and
                    // refreshes every row.
                    actionMode.finish();
                }
            } else {
                // Item is not currently selected, so select it
                selectedPositions.add(position);
                // Change the item's background color
                container.setBackgroundColor(Color.LTGRAY);
                Helpers.setImageTintFromResource(context, R.color.mtransparent, thumbnail);
                checkBox.setVisibility(View.VISIBLE);
                checkBackground.setVisibility(View.VISIBLE);
	            selectedPositions.toString();
            }

            // Update the action mode title to show the number of selected items
            actionMode.setTitle(Integer.toString(selectedPositions.size())  + " Selected");
        }

    }

    /**
     * Inflates a row and, when ad config exists, wires the interstitial listener for the
     * configured network. "fb" builds a fresh InterstitialAd with the fbInter14 id and attaches
     * FacebookInterstitialListener, while "admob" attaches AdmobInterstitialListener2 to the
     * shared static ad. This runs for every holder created, so the most recently created holder
     * decides which ad object interstitialAd holds.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull
		  ViewGroup parent, int viewType) {
	    ArrayList<String> files = new ArrayList<>();
        View view = Helpers.inflateView(parent, R.layout.wht_custom_row_for_image, parent, false);

        ImageHolder imageHolder = new ImageHolder(view);

        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            InstaSavedMediaImageInterstitialLoader interstitialLoader = new InstaSavedMediaImageInterstitialLoader(context);

            if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter14);

                try {
                    // Any exception thrown while attaching the listener is swallowed, and the
                    // holder is still returned.
                    interstitialAd.setAdListener(new FacebookInterstitialListener(this));
                } catch (Exception ignored) {
                }
            } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                InstaSavedMediaImageInterstitialLoader.interstitialAd.setAdListener(new AdmobInterstitialListener2(this));
            }
        }
        return imageHolder;
    }

    /**
     * Rebinds the listeners and the selection look on every bind because holders are recycled. The
     * highlight comes from selectedPositions, not from whatever the holder showed before, and each
     * listener captures the position of this bind.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ImageHolder mainHolder = (ImageHolder) holder;

        mainHolder.container.setOnLongClickListener(new ItemLongClickListener2(mainHolder, position));

        if (mainHolder.adapter.selectedPositions.contains(position)) {
            mainHolder.checkBox.setVisibility(View.VISIBLE);
            mainHolder.checkBackground.setVisibility(View.VISIBLE);
            // Change the item's background color
            mainHolder.container.setBackgroundColor(Color.LTGRAY);
            Helpers.setImageTintFromResource( mainHolder.adapter.context, R.color.mtransparent, mainHolder.thumbnail);
        }
        else {
            mainHolder.container.setBackgroundColor(Color.WHITE);
            Helpers.setImageTintFromResource( mainHolder.adapter.context, R.color.transparent, mainHolder.thumbnail);
            mainHolder.checkBox.setVisibility(View.GONE);
            mainHolder.checkBackground.setVisibility(View.GONE);
        }

        final DisplayMetrics metrics = new DisplayMetrics();
        Helpers.readDisplayMetrics((Activity) context, metrics);
        final MediaItem item = items.get(position);
        String filepath = item.path;
        StringBuilder filepathBuilder = new StringBuilder();
	filepathBuilder.append("file path in adapter ");
	filepathBuilder.append(position);
	filepathBuilder.append("  ");
        filepathBuilder.toString();
        String.valueOf(item.selected);


	// The thumbnail load and the tap and share listeners are set only for items that have a path.
	if (filepath != null) {
		String uriString = filepath;
		    Helpers.createFileRequest(uriString, Glide.with(context)).into(mainHolder.thumbnail);
		mainHolder.container.setOnClickListener(new ItemClickListener2(this, position, mainHolder, filepathBuilder));
		mainHolder.shareButton.setOnClickListener(new ShareClickListener2(this, position));
	}
    }

    /**
     * While selecting, a tap (or a closing ad) toggles the row instead of opening it. Otherwise
     * this builds an intent for the viewer with type 0, the position and the item's path, and
     * passes it to Helpers.startActivityBuilder.
     */
    public void openItem(ImageHolder holder, int position) {
	    if (actionModeActive) {
		     holder.toggleSelection(position);
		     return;
	     }

        final Intent intent = new Intent(context, WelbeRioSavedImageViewer.class);
        intent.putExtra("type", 0);
        intent.putExtra("Position" , position);
        intent.putExtra("Vplay", items.get(position).path);
        Helpers.startActivityBuilder(context, intent).append(items.get(position).path);
    }

    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
	    @Override
	    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
             actionMode = mode;
             // Setting the flag here, during startSupportActionMode, is what lets the long-press
             // toggle that follows take effect.
             actionModeActive = true;
             mode.getMenuInflater().inflate(R.menu.delete, menu);
             return true;
	    }

	    @Override
	    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		     // Returning false tells the framework that the menu was not changed.
		     return false;
	    }
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Any menu item opens this confirmation. Deletion happens only on DELETE; CANCEL
            // leaves both the mode and the selection as they are.
            new AlertDialog.Builder(context)
                    .setTitle("Delete " + selectedPositions.size() + " Images?")
		                    .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
                    .setCancelable(false)
                    .setPositiveButton("DELETE",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
					     // Descending order keeps the remaining indexes valid. With {1,4},
					     // removing 4 and then 1 works, while removing 1 first would shift the
					     // item at 4 down to 3.
					     Collections.sort(selectedPositions, Collections.reverseOrder());
					     for (Integer selectedPosition : selectedPositions) {
						          String positionStr = selectedPosition.toString();
						          int positionInt = Integer.valueOf(positionStr);
						          Uri deleteUri = Uri.parse(items.get(positionInt).path);
						          File fileToDelete = new File(deleteUri.getPath());
						          String[] projection = {MediaStore.Images.Media._ID};
						          String selection = MediaStore.Images.Media.DATA + " = ?";
						          String[] selectionArgs = {fileToDelete.getAbsolutePath()};
						          ContentResolver contentResolver = context.getContentResolver();
						          Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
						          // The MediaStore row is deleted when a match exists, else the file
						          // itself; the list entry is removed either way.
						          if (cursor.moveToFirst()) {
							               Helpers.deleteById(cursor, MediaStore.Images.Media._ID, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentResolver, null, null);
						          } else {
							               fileToDelete.delete();
						          }
						          cursor.close();

						          // The entry is removed from the shared static list, so the
						          // viewer activity sees the shorter list as well.
						          items.remove(positionInt);
						          notifyItemRemoved(positionInt);
						          notifyItemRangeChanged(positionInt, items.size());
						          notifyDataSetChanged();
				               }
                            // Finishing the mode triggers onDestroyActionMode, which empties
                            // selectedPositions only after the loop has used them.
                            mode.finish();
                        }
                    })
                    .setNegativeButton("CANCEL", null)
                    .show();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs on the DELETE path and also when the user closes the mode. The full refresh
            // repaints every row as unselected.
            actionModeActive = false;
            // Clear the selection list
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };
}
