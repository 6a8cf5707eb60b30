/*
 * Lists the device's videos from MediaStore in a grid that switches between one and two columns,
 * lets the user pick one video, and passes the pick to AppUtils.convertToMp3 when the bottom frame
 * is tapped. onCreate binds the views and starts LoadVideosTask. That task reads every video row
 * off the main thread into the shared videos list and the folders groups. Its onPostExecute then
 * sorts the list by the rule and order saved in AppConstants.preferences, hands it to
 * VideoStore.pendingPlaylist and attaches VideoListAdapter to the same list object. The sort
 * dialog and the row selection both write activity fields (sortRule, sortOrder, selectedIndex)
 * that the other code later reads.
 */
package com.dorberia.cuko.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import media.player.app.videoplayer.store.VideoStore;
import app.consts.AppConstants;
import m.player.app.sorting.ByNameComparator;
import m.player.app.sorting.BySizeComparator;
import m.player.app.sorting.ByDateComparator;
import m.player.app.sorting.ByDurationComparator;
import app.ui.callbacks.DismissDialogClickListener;
import app.ui.callbacks.NoOpClickListener;
import app.ui.callbacks.SortConfirmListener;
import app.ui.callbacks.VideoListSortListener;
import app.favourite.VideoFolder;
import app.favourite.VideoModel;
import app.helpers.Helpers;

/**
 * Activity holding the video list, its selection and the sort choice; the inner task and adapter
 * read and write its fields directly.
 */
public class VideoListActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Filled by LoadVideosTask and later used as VideoListAdapter.items and
     * VideoStore.pendingPlaylist, so all three see the same list object and its order.
     */
    public ArrayList<VideoModel> videos = new ArrayList<VideoModel>();
    public VideoListAdapter adapter;
    /**
     * Videos grouped by MediaStore bucket name, one VideoFolder per distinct name met while
     * loading.
     */
    public ArrayList<VideoFolder> folders = new ArrayList<VideoFolder>();
    public GridLayoutManager layoutManager;
    public ImageButton switchButton;
    public ImageButton backButton;
    public ConstraintLayout mainLayout;
    /**
     * Starts at the date rule, but the stored preference value replaces it when loading finishes
     * and each time the sort dialog opens.
     */
    public int sortRule = AppConstants.sortByDate;
    public int sortOrder = AppConstants.orderAscending;
    public ImageButton sortButton;
    /**
     * Index into videos of the row last tapped; it is 0 until a row is tapped, and the
     * bottom-frame click reads it.
     */
    public int selectedIndex;
    public FrameLayout bottomFrame;

    /**
     * Sets sortRule from the checked rule button, relabels the two order buttons to fit that rule,
     * and gives the theme tint to exactly one of dateButton, lengthButton, nameButton and
     * sizeButton, with the others white. A checkedId outside the four rule ids changes nothing. The choice is only held in the field here.
     */
    public void bindSortRadios(RadioButton ascendingButton, RadioButton descendingButton, AppCompatRadioButton dateButton, RadioButton lengthButton, RadioButton nameButton, RadioButton sizeButton, RadioGroup group, int checkedId) {
        {
            if (checkedId == R.id.rbDate) {
                sortRule = AppConstants.sortByDate;

                ascendingButton.setText("From new to old");
                descendingButton.setText("From old to new");
                dateButton.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
                lengthButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

                nameButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
                sizeButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

            } else if (checkedId == R.id.rbLength) {
                sortRule = AppConstants.sortByLength;
                ascendingButton.setText("From long to short");
                descendingButton.setText("From short to long");

                lengthButton.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
                dateButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

                nameButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
                sizeButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

            } else if (checkedId == R.id.rbName) {
                sortRule = AppConstants.sortByName;
                ascendingButton.setText("From A to Z");
                descendingButton.setText("From Z to A");

                nameButton.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
                sizeButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

                dateButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
                lengthButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

            } else if (checkedId == R.id.rbSize) {
                sortRule = AppConstants.sortBySize;
                ascendingButton.setText("From big to samll");
                descendingButton.setText("From small to big");

                sizeButton.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));

                dateButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
                nameButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

                lengthButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

            }
        }
    }

    /**
     * Does nothing until onPostExecute has created the layout manager and adapter.
     */
    public void toggleSpanCount() {
        if (layoutManager == null || adapter == null) {
            return;
        }
        // Flips between 1 and 2 columns; for example a span of 1 becomes 2, so getItemViewType now
        // returns 1 and rows use the small layout.
        if (layoutManager.getSpanCount() == 1) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(1);
        }
        // Marks every row changed so RecyclerView asks getItemViewType again and rebinds each row
        // in the layout that fits the new span count.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        this.recyclerView = ((RecyclerView) this.findViewById(R.id.recyclerview_videolist));
        this.switchButton = this.findViewById(R.id.btn_switch);
        this.backButton = this.findViewById(R.id.btn_back);
        this.bottomFrame = this.findViewById(R.id.flBottom);
        this.mainLayout = this.findViewById(R.id.main);
        // onPostExecute runs on the main thread, so it cannot start before onCreate returns and
        // all the views used there are bound.
        LoadVideosTask pd = new LoadVideosTask();
        // The empty String array is only there to start the task; doInBackground does not read its
        // parameters.
        pd.execute(new String[0]);
        this.sortButton = this.findViewById(R.id.view_short);
        this.switchButton.setOnClickListener((l) -> {
            this.toggleSpanCount();
        });
        this.backButton.setOnClickListener((l) -> {
            this.finish();
        });
        this.bottomFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the conversion while the list is still loading or when selectedIndex is
                // beyond the list, which covers an empty list with the default index 0.
                if (adapter == null || selectedIndex >= videos.size()) {
                    return;
                }
                AppUtils.convertToMp3(VideoListActivity.this, videos.get(selectedIndex));
            }
        });
        // Builds a new sort dialog on each tap, fills it from the saved preferences and shows it.
        this.sortButton.setOnClickListener((h) -> {
            Dialog dialog = new Dialog(this, R.style.DialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the back key and outside touches do not close it; only the
            // listeners set on OK and Cancel handle those buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_sort);
            TextView tvSortBy = dialog.findViewById(R.id.txt_sortBy);

            TextView tvOK = dialog.findViewById(R.id.tvOK);
            TextView tvCA = dialog.findViewById(R.id.tvCancel);
            RadioGroup rg = dialog.findViewById(R.id.rgSortRule);
            RadioGroup rgOrder = dialog.findViewById(R.id.rgSortOrder);
            RadioButton rbAccending = dialog.findViewById(R.id.rbOrder_Accending);

            RadioButton rbDecending =
                    dialog.findViewById(R.id.rbOrder_Decending);
            AppCompatRadioButton rbDate = dialog.findViewById(R.id.rbDate);
            RadioButton rbName = dialog.findViewById(R.id.rbName);
            RadioButton rbSize = dialog.findViewById(R.id.rbSize);
            RadioButton rbLength = dialog.findViewById(R.id.rbLength);
            tvSortBy.setTextColor(AppUtils.getThemeColor());
            tvOK.setTextColor(AppUtils.getThemeColor());

            // The order group writes sortOrder straight into the activity field and gives the
            // theme tint to whichever order button is checked, with the other one white.
            rgOrder.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.rbOrder_Accending) {
                    sortOrder = AppConstants.orderAscending;
                    rbAccending.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
                    rbDecending.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

                } else {
                    sortOrder = AppConstants.orderDescending;
                    rbDecending.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
                    rbAccending.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));

                }

            });
            // The rule listener gets the same six buttons that bindSortRadios takes, so the labels
            // of the order buttons can follow the chosen rule.
            rg.setOnCheckedChangeListener(new VideoListSortListener(this, rbAccending, rbDecending, rbDate, rbLength, rbName, rbSize));

            tvOK.setOnClickListener(new SortConfirmListener(this, dialog));
            tvCA.setOnClickListener(new DismissDialogClickListener(this, dialog));

            // Reloads the saved rule and order each time, so a change picked in an earlier dialog
            // only survives if it was stored.
            sortRule = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);

            sortOrder = AppConstants.preferences.getInt(AppConstants.orderKey, AppConstants.orderAscending);


            // Both check-change listeners are set above, so any change of checked state caused
            // here goes through them as well; stored rule values outside the four known ones leave
            // every rule button unchanged.
            if (sortRule == AppConstants.sortByDate) {
                rbDate.setChecked(true);
            } else if (sortRule == AppConstants.sortByLength) {
                rbLength.setChecked(true);
                rbLength.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));

            } else if (sortRule == AppConstants.sortBySize) {
                rbSize.setChecked(true);
                rbSize.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));

            } else if (sortRule == AppConstants.sortByName) {
                rbName.setChecked(true);
                rbName.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));

            }


            // Any stored order other than orderAscending shows as descending.
            if (sortOrder == AppConstants.orderAscending) {
                rbAccending.setChecked(true);
                rbAccending.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));

            } else {
                rbDecending.setChecked(true);
                rbDecending.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));

            }


            dialog.show();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a theme changed on another screen shows once the user returns
        // here.
        mainLayout.setBackground(AppUtils.getThemeBackground());
        this.bottomFrame.setBackgroundColor(AppUtils.getThemeColor());
    }

    /**
     * Raw AsyncTask: doInBackground fills videos and folders off the main thread and returns "",
     * and onPostExecute sorts and shows the list.
     */
    public class LoadVideosTask extends AsyncTask {
        public LoadVideosTask() {
            // Clears the shared list on the main thread, before the background work adds to it.
            videos.clear();
        }


        @Override
        public Object doInBackground(Object[] objects) {
            try {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                final String[] projection = new String[]{
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Thumbnails.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.RESOLUTION,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.HEIGHT,
                        MediaStore.Video.Media._ID

                };

                // A local name that hides the activity's sortOrder field; it orders rows by
                // DATE_TAKEN newest first, and onPostExecute sorts the list again anyway.
                final String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

                // try-with-resources closes the cursor; if the query gives null, the first column
                // lookup throws, the outer catch logs it and the lists stay as they were.
                try (Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, sortOrder)) {
                int vPathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int vFolderColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int vIdCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int thumbCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
                int displayName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(vPathColumn);
                    int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String folder = cursor.getString(vFolderColumn);
                    String id = cursor.getString(vIdCol);
                    String thumbPath = cursor.getString(thumbCol);
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    String videoDuration = AppUtils.formatDuration(duration);
                    String videoDisplayName = cursor.getString(displayName);
                    long resolution = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                    // The File is used for the on-disk length, so size and sizeInBytes come from
                    // File.length(), which is 0 for a path that cannot be read, not from the SIZE
                    // column.
                    File f = new File(path);
                    Integer f1 = Integer.parseInt(String.valueOf(f.length() / 1024));
                    String actualSize = AppUtils.formatSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));


                    // Linear search by name: index ends at the matching folder, for example
                    // "Download" in [Camera, Download] gives 1; with no match folderExists stays
                    // false.
                    boolean folderExists = false;
                    int index = -1;
                    for (VideoFolder f0 : folders) {
                        index++;
                        if (f0.folderName.equals(folder)) {
                            folderExists = true;
                            break;
                        }
                    }

                    // Both branches build the same VideoModel; they differ only in whether the
                    // video joins an existing folder or starts a new one.
                    if (folderExists) {

                        VideoModel v = new VideoModel();
                        v.selected = false;
                        v.videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        v.path = path;
                        v.thumbPath = cursor.getString(thumbCol);
                        v.title = cursor.getString(displayName);
                        v.size = AppUtils.formatSize(f.length());
                        v.sizeInBytes = f.length();
                        v.duration = AppUtils.formatDuration(duration);
                        v.durationInMillis = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        // Resolution is shown from height alone, for example height 1080 gives
                        // "1080p".
                        v.resolution = height + "p";
                        v.folderName = (cursor.getString(vFolderColumn));
                        v.dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                        v.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                        v.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));

                        videos.add(v);

                        // index points at the folder the search above stopped on, so the video
                        // joins the group that matched its bucket name.
                        VideoFolder f0 = folders.get(index);
                        f0.folderName = cursor.getString(vFolderColumn);
                        f0.videos.add(v);


                    } else {
                        // A new folder starts with a fresh list that holds just this video.
                        ArrayList<VideoModel> vlist = new ArrayList<VideoModel>();
                        VideoFolder f2 = new VideoFolder();
                        f2.folderName = (cursor.getString(vFolderColumn));

                        VideoModel v = new VideoModel();
                        v.selected = false;
                        v.videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                        v.path = path;
                        v.thumbPath = cursor.getString(thumbCol);
                        v.title = cursor.getString(displayName);
                        v.size = AppUtils.formatSize(f.length());
                        v.sizeInBytes = f.length();
                        v.duration = AppUtils.formatDuration(duration);
                        v.durationInMillis = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        v.resolution = height + "p";
                        v.folderName = (cursor.getString(vFolderColumn));
                        v.dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                        v.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                        v.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        videos.add(v);
                        vlist.add(v);
                        f2.videos = vlist;

                        folders.add(f2);

                    }

                }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // onPostExecute casts this result to String, so it must stay a String.
            return "";
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((String) o);
            // Re-reads the persisted rule and order, defaulting to sortByDate and
            // orderAscending, and passes the order to whichever comparator is chosen.
            sortRule = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);
            // Values other than the four rule constants match no branch below, and the list then
            // keeps the order it had after loading.
            sortOrder = AppConstants.preferences.getInt(AppConstants.orderKey, AppConstants.orderAscending);
            if (sortRule == AppConstants.sortByDate) {
                Collections.sort(videos, new ByDateComparator(sortOrder));
            } else if (sortRule == AppConstants.sortByLength) {
                Collections.sort(videos, new ByDurationComparator(sortOrder));
            } else if (sortRule == AppConstants.sortBySize) {
                Collections.sort(videos, new BySizeComparator(sortOrder));
            } else if (sortRule == AppConstants.sortByName) {
                Collections.sort(videos, new ByNameComparator(sortOrder));
            }

            // Publishes the sorted list object itself, so later changes to videos also show
            // through VideoStore.pendingPlaylist.
            VideoStore.pendingPlaylist = videos;
            // Starts with one column, so every row first uses the big layout (view type 2).
            layoutManager = new GridLayoutManager(getApplicationContext(), 1);
            // The adapter holds the same videos list, so selection flags set on videos show up on
            // the next bind.
            adapter = new VideoListAdapter(videos, layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Binds VideoModel rows with two layouts chosen by the grid's current span count, and keeps
     * one selected row in step with selectedIndex and the selected flags.
     */
    public class VideoListAdapter extends RecyclerView.Adapter {
        public List<VideoModel> items = new ArrayList<>();
        public GridLayoutManager gridManager;

        public VideoListAdapter(List<VideoModel> videos, GridLayoutManager gm) {
            // Keeps the list that is passed in, not a copy, so its contents follow videos.
            this.items = videos;
            this.gridManager = gm;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 2 (big row) for one column and type 1 (small row) otherwise; toggleSpanCount
            // depends on this to switch layouts.
            int span = gridManager.getSpanCount();
            if (span == 1) {
                return 2;
            } else {
                return 1;
            }
        }

        /**
         * Single selection: sets the flag only on the tapped row, clears all the others, and calls
         * notifyItemChanged on every row so each radio button is redrawn.
         */
        public void selectBigItem(int position, View v) {
            selectedIndex = position;
            for (int i = 0; i < videos.size(); i++) {
                if (i == position) {
                    videos.get(position).selected = true;
                } else {
                    videos.get(i).selected = false;
                }
                notifyItemChanged(i);
            }
            // Full opacity on the bottom frame signals that a video is now chosen for conversion.
            bottomFrame.setAlpha(1);
        }

        /**
         * Same single-selection pass as selectBigItem, used by rows in the small layout.
         */
        public void selectSmallItem(int position, View v) {
            selectedIndex = position;
            for (int i = 0; i < videos.size(); i++) {
                if (i == position) {
                    videos.get(position).selected = true;
                } else {
                    videos.get(i).selected = false;
                }
                notifyItemChanged(i);
            }
            bottomFrame.setAlpha(1);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            VideoViewHolder h = (VideoViewHolder) holder;
            VideoModel vi = items.get(position);
            h.titleView.setText(vi.title);
            h.durationView.setText(vi.duration);
            Glide.with(VideoListActivity.this).load("file://" + vi.thumbPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(h.thumbnail);

            h.itemView.setOnClickListener(NoOpClickListener.instance);
            // Each branch replaces the listener set just above; the lambda keeps the position from
            // bind time, which holds only while the list is not reordered without a rebind.
            if (getItemViewType(position) == 2) {
                h.itemView.setOnClickListener((l) -> {
                    selectBigItem(position, l);
                });
                if (vi.selected) {
                    h.selectedRadio.setChecked(true);
                } else {
                    h.selectedRadio.setChecked(false);
                }

                // Shows the resolution, then " | ", then the formatted size, for example "1080p |
                // " followed by the size text.
                Helpers.appendAndSetText(new StringBuilder().append(vi.resolution).append(" | "), vi.size, h.infoView);
                h.folderView.setText(vi.folderName);
                // The first lowercase substring match wins, in this order: whatsapp, camera,
                // download, bluetoot, movie; for example "Camera Movies" gets the camera icon, and
                // names with none of these get the default folder icon.
                if (vi.folderName.toLowerCase().contains("whatsapp")) {
                    h.folderIcon.setImageResource(R.drawable.ic_whatsapp);
                } else if (vi.folderName.toLowerCase().contains("camera")) {
                    h.folderIcon.setImageResource(R.drawable.ic_camera);
                } else if (vi.folderName.toLowerCase().contains("download")) {
                    h.folderIcon.setImageResource(R.drawable.ic_download);
                } else if (vi.folderName.toLowerCase().contains("bluetoot")) {
                    h.folderIcon.setImageResource(R.drawable.ic_bluetooth);
                } else if (vi.folderName.toLowerCase().contains("movie")) {
                    h.folderIcon.setImageResource(R.drawable.ic_movies);
                } else {
                    h.folderIcon.setImageResource(R.drawable.ic_folder_defualt);
                }
            } else {
                // Small rows leave folderView and infoView unbound, because their holder never
                // looks those views up and both stay null.
                h.itemView.setOnClickListener((l) -> {
                    selectSmallItem(position, l);
                });
                if (vi.selected) {
                    h.selectedRadio.setChecked(true);
                } else {
                    h.selectedRadio.setChecked(false);
                }
                if (vi.folderName.toLowerCase().contains("whatsapp")) {
                    h.folderIcon.setImageResource(R.drawable.ic_whatsapp);
                } else if (vi.folderName.toLowerCase().contains("camera")) {
                    h.folderIcon.setImageResource(R.drawable.ic_camera);
                } else if (vi.folderName.toLowerCase().contains("download")) {
                    h.folderIcon.setImageResource(R.drawable.ic_download);
                } else if (vi.folderName.toLowerCase().contains("bluetoot")) {
                    h.folderIcon.setImageResource(R.drawable.ic_bluetooth);
                } else if (vi.folderName.toLowerCase().contains("movie")) {
                    h.folderIcon.setImageResource(R.drawable.ic_movies);
                } else {
                    h.folderIcon.setImageResource(R.drawable.ic_folder_defualt);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            VideoViewHolder holder;

            // The layout follows the type from getItemViewType, and the same type is passed on so
            // the holder looks up the matching views.
            if (viewType == 2) {
                view = Helpers.inflateView(parent, R.layout.item_big_video_mp3convert, parent, false);
                holder = new VideoViewHolder(view, 2);
            } else {
                view = Helpers.inflateView(parent, R.layout.item_small_video_mp3convert, parent, false);
                holder = new VideoViewHolder(view, 1);
            }
            return holder;
        }

        /**
         * Both layouts share view ids; only the big layout's holder also binds infoView and
         * folderView.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView titleView, durationView, folderView, infoView;
            public ImageView folderIcon;
            public AppCompatRadioButton selectedRadio;

            public VideoViewHolder(@NonNull View view, int viewType) {
                super(view);
                // Type 1 leaves folderView and infoView null, so callers must check the view type
                // before using them.
                if (viewType == 2) {
                    thumbnail = view.findViewById(R.id.image_big);
                    folderIcon = view.findViewById(R.id.img_folder);
                    titleView = view.findViewById(R.id.title_big);
                    infoView = view.findViewById(R.id.tv_info);
                    durationView = view.findViewById(R.id.tv_duration);
                    folderView = view.findViewById(R.id.tv_folder);
                    selectedRadio = view.findViewById(R.id.radioButtton_selected);
                } else {
                    thumbnail = view.findViewById(R.id.image_big);
                    titleView = view.findViewById(R.id.title_big);
                    durationView = view.findViewById(R.id.tv_duration);
                    folderIcon = view.findViewById(R.id.img_folder);
                    selectedRadio = view.findViewById(R.id.radioButtton_selected);
                }
            }

        }

    }

}
