/*
 * Backs a RecyclerView grid of saved videos that supports tap to play, long-press multi-select and
 * batch deletion. The item list is a static field shared with the listeners in this package, and
 * each new adapter replaces it. Selection lives in selectedPositions and inActionMode. The
 * action-mode callback, VideoViewHolder.toggleSelection and the click listeners all read and write
 * those two fields. Holder creation also attaches the configured interstitial's close listener.
 * Deletion removes each file through MediaStore, or directly when no MediaStore row matches, then
 * updates the list and the grid.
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

import app.ads.interstitial.InstaMediaGalleryVideoInterstitialLoader;
import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class VideoGridAdapter extends RecyclerView.Adapter {
    /**
     * Static, so all adapter instances and listeners see one list, and building a new adapter
     * replaces it for all of them.
     */
    public static ArrayList<MediaItem> videoItems;
    public int mediaType;
    public Context context;

    /**
     * Facebook interstitial, created in onCreateViewHolder only when the config network is "fb";
     * otherwise it stays null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Last tapped position, written by VideoClickListener and read by both ad close listeners.
     */
    public int clickedPosition;
    public boolean inActionMode=false;
    /**
     * Adapter positions of selected cells, in the order they were selected; deletion re-sorts
     * them.
     */
    public ArrayList<Integer> selectedPositions=new ArrayList<>();
    public ActionMode actionMode;
    /**
     * Action-mode lifecycle. Creation turns on inActionMode. Destruction clears the selection and
     * rebinds every cell so that no highlight remains.
     */
    public ActionMode.Callback actionModeCallback=new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            actionMode=mode;
            inActionMode=true;
            mode.getMenuInflater().inflate(R.menu.delete, menu);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Every menu item click opens the delete confirmation, whatever its id.
            AlertDialog.Builder builder= new AlertDialog.Builder(context);
            builder.setTitle("Delete "+selectedPositions.size()+" Video?")
                    .setMessage("Selected video will be permanently deleted. This action cannot be undone. ")
                    .setCancelable(false)
                    .setPositiveButton("DELETE", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Highest positions first, so each removal leaves the remaining positions valid
                            java.util.Collections.sort(selectedPositions, Collections.reverseOrder());
                            // Example: with positions [1, 4] selected, 4 is deleted before 1. In
                            // ascending order, deleting 1 first would shift the old position 4 to
                            // 3.
                            for(Integer selectedPosition:selectedPositions)
                            {
                                int position=Integer.valueOf(selectedPosition.toString());
                                deleteVideo(position);
                            }
                            // Finishing the mode runs onDestroyActionMode, which clears the
                            // selection and rebinds the grid.
                            mode.finish();
                        }
                    })
                    .setNegativeButton("CANCEL", null)
                    .show();

            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            inActionMode=false;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    };
    
    public VideoGridAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        // Replaces the static list that every instance and listener reads.
        videoItems=items;
    }

    /**
     * Binds the thumbnail, selection state and click listeners of a video
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // The listener keeps the position from bind time; the full rebind after deletions keeps
        // these positions in step.
        videoViewHolder.itemLayout.setOnLongClickListener(new VideoLongClickListener(videoViewHolder,position));

        // Selection styling is set again on every bind because holders are recycled. Without the
        // else branch, a recycled cell would keep another item's highlight and checkbox.
        if (videoViewHolder.adapter.selectedPositions.contains(position)) {
            videoViewHolder.checkBox.setVisibility(View.VISIBLE);
            videoViewHolder.checkBackground.setVisibility(View.VISIBLE);
            videoViewHolder.itemLayout.setBackgroundColor(Color.LTGRAY);
            Helpers.setImageTintFromResource(videoViewHolder.adapter.context, R.color.mtransparent, videoViewHolder.imageView);
        }
        else {
            videoViewHolder.itemLayout.setBackgroundColor(Color.WHITE);
            Helpers.setImageTintFromResource(videoViewHolder.adapter.context, R.color.transparent, videoViewHolder.imageView);
            videoViewHolder.checkBox.setVisibility(View.GONE);
            videoViewHolder.checkBackground.setVisibility(View.GONE);
        }
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // The cast requires the adapter's context to be an Activity.
        Helpers.readDisplayMetrics((Activity) context, displayMetrics);

        MediaItem imageVideoItem = videoItems.get(position);
        String videoPath=imageVideoItem.path;
        String selectedType=String.valueOf(imageVideoItem.selected);

        // With a null path, the thumbnail and the click and share listeners of a recycled holder
        // are cleared.
        if (videoPath != null) {
            Helpers.createFileRequest(videoPath, Glide.with(context))
                    .into(videoViewHolder.imageView);
            videoViewHolder.itemLayout.setOnClickListener(new VideoClickListener(this,position,videoViewHolder));
            videoViewHolder.shareLayout.setOnClickListener(new ShareClickListener(this,position));
        } else {
            Glide.with(context).clear(videoViewHolder.imageView);
            videoViewHolder.imageView.setImageDrawable(null);
            videoViewHolder.itemLayout.setOnClickListener(null);
            videoViewHolder.shareLayout.setOnClickListener(null);
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad setup runs for every new holder. Each run builds the loader again and sets a new
        // close listener, which replaces the earlier one.
        View viewHolder= Helpers.inflateView(parent, R.layout.img_rcycler_fb, parent, false);

        VideoViewHolder videoViewHolder = new VideoViewHolder(viewHolder);
        if (T2S_Splash.adList != null )
        {
            if (T2S_Splash.adList.size() > 0)
            {
                new InstaMediaGalleryVideoInterstitialLoader(context);
                if (T2S_Splash.adList.get(0).checkAdInsta.equals("fb")) {
                    interstitialAd = new InterstitialAd(context, T2S_Splash.adList.get(0).fbInter12);
                    try {
                        interstitialAd.setAdListener(new AdDismissListener(this, videoViewHolder));
                    } catch (Exception e) {

                    }
                } else if (T2S_Splash.adList.get(0).checkAdInsta.equals("admob")) {
                    InstaMediaGalleryVideoInterstitialLoader.interstitialAd.setAdListener(new AdMobCloseListener(this, videoViewHolder));
                }
            }
        }
        return videoViewHolder;
    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }
    
    /**
     * An inner class, so toggleSelection can reach the adapter's selection state directly. The
     * adapter field exposes that same outer instance to the listeners.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public View checkBackground;
        public RelativeLayout itemLayout,shareLayout;
        public CheckBox checkBox;
        public final VideoGridAdapter adapter;
        
        public VideoViewHolder(View view) {
            super(view);
            adapter=VideoGridAdapter.this;
            imageView = view.findViewById(R.id.img_tools);
            itemLayout = view.findViewById(R.id.selectitem);
            shareLayout=view.findViewById(R.id.shareID);
            checkBackground=view.findViewById(R.id.vCheckBackColor);
            checkBox=view.findViewById(R.id.chkVideoSelected);
        }
        @SuppressLint("WrongConstant")
        public void toggleSelection(int position)
        {
            // Outside multi-select, the call does nothing.
            if(inActionMode)
            {
                if (selectedPositions.contains(position))
                {
                    selectedPositions.remove(Integer.valueOf(position));
                    itemLayout.setBackgroundColor(Color.WHITE);
                    Helpers.setImageTintFromResource(context, R.color.transparent, imageView);
                    this.checkBox.setVisibility(View.GONE);
                    this.checkBackground.setVisibility(View.GONE);
                    selectedPositions.toString();
                    // Unselecting the last item ends multi-select; actionMode.finish then runs
                    // onDestroyActionMode.
                    if(selectedPositions.isEmpty())
                    {
                        inActionMode = false;
                        actionMode.finish();
                    }
                }
                else {
                    selectedPositions.add(position);
                    itemLayout.setBackgroundColor(Color.LTGRAY);
                    Helpers.setImageTintFromResource(context, R.color.mtransparent, imageView);
                    this.checkBox.setVisibility(View.VISIBLE);
                    this.checkBackground.setVisibility(View.VISIBLE);
                    selectedPositions.toString();
                }
                // Example: with positions 2 and 5 selected, the title reads "2 Selected".
                actionMode.setTitle(Integer.toString(selectedPositions.size())+" Selected");
            }
        }
    }

    private void deleteVideo(final int position)
    {
        Uri videoPathUri = Uri.parse(videoItems.get(position).path);
        File file = new File(videoPathUri.getPath());
        String[] retCol = {MediaStore.Video.Media._ID};
        String[] fullPath = {file.getAbsolutePath()};
        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        // Looks up the MediaStore row whose DATA column equals the file's absolute path. When one
        // is found, it is deleted through Helpers.deleteById; otherwise the file is deleted
        // directly.
        Cursor c = contentResolver.query(queryUri, retCol, MediaStore.Video.Media.DATA + " = ?", fullPath, null);
        if (c.moveToFirst()) {
            Helpers.deleteById(c, MediaStore.Video.Media._ID, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentResolver,null,null);
        } else {
            file.delete();
        }
        c.close();
        // Removal shifts later positions down by one, which is why the delete loop goes from the
        // highest position to the lowest.
        videoItems.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, videoItems.size());
        notifyDataSetChanged();
    }
}
