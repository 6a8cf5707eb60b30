/*
 * Shows a list of videos passed in as JSON, lets the user tick some of them and then delete,
 * favourite, share, rename or inspect the ticked ones. The activity and its VideoAdapter share one
 * list object, and each entry's selected flag is the single selection state. Row clicks, the
 * select-all checkbox and every toolbar action read or change those flags. updateInfo recounts the
 * flags to set the "count/total" title and enable the toolbar buttons, and it runs whenever a big
 * row is bound. The layout manager's span count picks between big selectable rows (span 1) and
 * small tiles (span 2), and the adapter reads it to choose the view type.
 */
package com.dorberia.cuko.ui.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorberia.cuko.R;
import app.database.VideoDatabase;
import ui.dialog.VideoOptionsSheet;
import app.helpers.Helpers;
import app.ui.callbacks.SelectionItemActionCallback;
import app.ui.callbacks.SelectionRenameCallback;
import app.favourite.VideoModel;

import java.text.SimpleDateFormat;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.utils.AppUtils;

/**
 * Toolbar buttons are wired in onCreate, and their enabled state is kept in step with the
 * selection by updateInfo.
 */
public class SelectionVideosActivity extends AppCompatActivity {
    /**
     * This exact object is handed to the adapter, so removals and selected-flag changes made here
     * show up in the adapter without copying. It is replaced by the parsed extra in onCreate
     * before the adapter is built.
     */
    public List<VideoModel> videoList = new ArrayList<>();
    public ImageButton backBottonn;
    public TextView titleName;
    public AppCompatCheckBox checkboxSelectAll;
    public RecyclerView recyclerView;
    public ImageButton imgSwitch, imgInfo, imgDelete, imgShare, imgFavorite, imgRename;
    public VideoAdapter adapter;
    public ConstraintLayout container;
    /**
     * Span count 1 means big selectable rows (view type 2) and 2 means a grid of small tiles (view
     * type 1).
     */
    public GridLayoutManager layoutManager;

    /**
     * Returns the index of the first selected entry, or 0 when nothing is selected. For example,
     * flags [false, true, true] give 1, and flags [false, false] give 0, so single-item actions
     * then fall back to the first video.
     */
    public final int getMainIndex() {
        int mainIndex = 0;
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).selected) {
                mainIndex = i;
                break;
            }
        }
        return mainIndex;
    }

    /**
     * Counts the selected entries and writes "count/total", e.g. 2 of 5 selected gives "2/5".
     * Every button is first disabled and greyed, then re-enabled by count. With 0 selected all
     * stay disabled.
     */
    private void updateInfo() {
        int count = 0;
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).selected) {
                count++;
            }
        }
        titleName.setText(new StringBuilder("")
                .append(count)
                .append("/")
                .append(videoList.size())
                .toString());

        imgFavorite.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.colorDisable));
        imgInfo.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.colorDisable));
        imgInfo.setEnabled(false);
        imgRename.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.colorDisable));
        imgRename.setEnabled(false);
        imgShare.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.colorDisable));
        imgShare.setEnabled(false);
        imgDelete.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.colorDisable));
        imgDelete.setEnabled(false);
        imgFavorite.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.colorDisable));
        imgFavorite.setEnabled(false);

        // With several selected, only the actions that work on many items (delete and favourite)
        // are enabled. Info, rename and share act on one video.
        if (count > 1) {
            imgInfo.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.colorDisable));
            imgInfo.setEnabled(false);
            imgRename.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.colorDisable));
            imgRename.setEnabled(false);
            imgShare.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.colorDisable));
            imgShare.setEnabled(false);
            imgDelete.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
            imgDelete.setEnabled(true);
            imgFavorite.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
            imgFavorite.setEnabled(true);
        } else if (count == 1) {
            imgInfo.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
            imgInfo.setEnabled(true);
            imgRename.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
            imgRename.setEnabled(true);
            imgShare.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
            imgShare.setEnabled(true);
            imgDelete.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
            imgDelete.setEnabled(true);
            imgFavorite.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
            imgFavorite.setEnabled(true);
            // With exactly one selection the favourite icon is tinted teal when that video already
            // has a favourite row, so the user can see its state.
            VideoDatabase database = new VideoDatabase(SelectionVideosActivity.this);
            if (database.isFavorite(videoList.get(getMainIndex()))) {
                imgFavorite.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.teal_200));
            }
        }
    }

    /**
     * Deletes the file of every selected entry first, recording the indices in ascending order,
     * and only then removes those entries from the shared list.
     */
    public final void deleteVideos() {
        List<String> deletedList = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).selected) {
                AppUtils.deleteFile(SelectionVideosActivity.this, videoList.get(i).path, videoList.get(i).videoId);
                deletedList.add("" + i);
            }
        }
        // Each earlier removal shifts the remaining indices one to the left.
        for (int i = 0; i < deletedList.size(); i++) {
            // Worked case: selected indices 1, 3 and 4 are removed at 1, then 3-1=2, then 4-2=2.
            // This holds only because the indices were collected in ascending order.
            int index = Integer.parseInt(deletedList.get(i));
            if (i == 0) {
                videoList.remove(index);
            } else {
                videoList.remove(index - i);
            }
        }
        // The adapter and title are refreshed at once, while the toast and the "refresh_data"
        // broadcast to other screens follow 1500 ms later.
        adapter.notifyDataSetChanged();
        updateInfo();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SelectionVideosActivity.this, "Delete Successfully.", Toast.LENGTH_LONG).show();
                        sendBroadcast(new Intent("refresh_data"));
                    }
                });
            }
        }, 1500);
    }

    /**
     * Flips between one and two columns. All rows are then rebound against the new span count,
     * which getItemViewType reads to pick a layout.
     */
    public void switchView(View v) {
        if (layoutManager.getSpanCount() == 1) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(1);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Shares only the first selected video, which is the one updateInfo allows when exactly one is
     * ticked. The file is exposed through FileProvider with the package name as authority, and the
     * receiver is granted read access.
     */
    public void shareVideo(View view) {
        int mainIndex = getMainIndex();
        VideoModel model = videoList.get(mainIndex);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName(), new File(model.path)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_TEXT, model.title);
        try {
            // Any failure to start the chooser is swallowed, so the press simply does nothing.
            startActivity(Intent.createChooser(shareIntent,
                    "Share Video!"));
        } catch (Exception e) {
        }
    }

    /**
     * Asks for confirmation before deleting. The dialog is not cancelable, so only its two buttons
     * close it, and deleteVideos runs only from the Delete button.
     */
    public void onDelete(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectionVideosActivity.this);
        builder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        AppCompatButton dilog_ok = dialogView.findViewById(R.id.btn_commite);
        AppCompatButton dilog_cancel = dialogView.findViewById(R.id.btn_cancel);
        TextView txt_msg = dialogView.findViewById(R.id.txt_msg);

        dilog_ok.setText("Delete");
        txt_msg.setText("This action delete data permanently from memory. Are you sure you want to delete?");
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        dilog_cancel.setOnClickListener(v -> alertDialog.dismiss());
        dilog_ok.setOnClickListener(v -> {
            alertDialog.dismiss();
            deleteVideos();
        });
        alertDialog.show();
    }

    /**
     * Adds every selected video that is not yet a favourite as a row in the "favorite" table.
     * Numeric fields are stored as strings, and the current time is stamped as history_date.
     */
    public void onFavorite(View view) {
        VideoDatabase database = new VideoDatabase(SelectionVideosActivity.this);
        int index = 0;
        int mainIndex = getMainIndex();
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).selected) {
                VideoModel model = videoList.get(i);
                String date = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss").format(new Date());
                SQLiteDatabase db = database.getWritableDatabase();
                // Videos already in favourites are skipped, so pressing again does not add
                // duplicate rows.
                if (!database.isFavorite(model)) {
                    db = database.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("width", String.valueOf(model.width));
                    contentValues.put("video_id", String.valueOf(model.videoId));
                    contentValues.put("date_added", String.valueOf(model.dateAdded));
                    contentValues.put("folderName", model.folderName);
                    contentValues.put("resolution", model.resolution);
                    contentValues.put("duration", model.duration);
                    contentValues.put("size", model.size);
                    contentValues.put("size_long", String.valueOf(model.sizeInBytes));
                    contentValues.put("title", model.title);
                    contentValues.put("height", String.valueOf(model.height));
                    contentValues.put("str_path", model.path);
                    contentValues.put("str_thumb", model.thumbPath);
                    contentValues.put("history_date", date);
                    db.insert("favorite", null, contentValues);
                    db.close();
                }
                index++;
            }
        }
        database.close();
        // The toast and the "refresh_favourite_data" broadcast go out even when every selected
        // video was already a favourite.
        Toast.makeText(SelectionVideosActivity.this, "Add to favorite Successfully", Toast.LENGTH_LONG).show();
        sendBroadcast(new Intent("refresh_favourite_data"));
    }

    /**
     * Sets or clears the flag on every entry and writes the title directly, e.g. 7 videos give
     * "7/7" or "0/7". The buttons are refreshed only through notifyDataSetChanged, because
     * rebinding big rows calls updateInfo.
     */
    public void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (int j = 0; j < videoList.size(); j++) {
                videoList.get(j).selected = true;
            }
            titleName.setText(new StringBuilder("")
                    .append(videoList.size())
                    .append("/")
                    .append(videoList.size())
                    .toString());
            adapter.notifyDataSetChanged();
        } else {
            for (int current123 = 0; current123 < videoList.size(); current123++) {
                videoList.get(current123).selected = false;
            }
            titleName.setText(new StringBuilder("0/")
                    .append(videoList.size())
                    .toString());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the selection screen from the "model_list" extra. A missing extra, or a parse
     * exception, which is ignored, leaves the initial empty list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_videos);

        try {
            Gson gson = new Gson();
            String str_list = getIntent().getStringExtra("model_list");
            if (str_list != null) {
                videoList = gson.fromJson(str_list,
                        new TypeToken<List<VideoModel>>() {
                        }.getType());
            }
        } catch (Exception e) {
        }

        container = (ConstraintLayout) findViewById(R.id.container);
        imgInfo = findViewById(R.id.btn_info);
        imgRename = findViewById(R.id.btn_rename);
        imgFavorite = findViewById(R.id.btn_favorite);
        imgShare = findViewById(R.id.btn_share);
        imgDelete = findViewById(R.id.btn_delete);

        recyclerView = findViewById(R.id.recyclerview_videolist);
        imgSwitch = findViewById(R.id.btn_switch);
        backBottonn = findViewById(R.id.btn_back);
        titleName = findViewById(R.id.txt_titleName);
        checkboxSelectAll = findViewById(R.id.checkbox_select_all);

        // The title starts at "1/total" and all five buttons start enabled, which is the
        // single-selection state. updateInfo replaces both as soon as big rows bind.
        titleName.setText(new StringBuilder("1/")
                .append(videoList.size())
                .toString());
        // Starts with one column, so rows begin as the big selectable layout.
        layoutManager = new GridLayoutManager(SelectionVideosActivity.this, 1);
        adapter = new VideoAdapter(videoList, layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        imgSwitch.setOnClickListener(this::switchView);
        backBottonn.setOnClickListener(view -> finish());

        imgInfo.setOnClickListener(view -> {
            VideoModel videoModel = videoList.get(getMainIndex());
            AppUtils.showFileInfo(SelectionVideosActivity.this, videoModel, "v_list");
        });

        imgShare.setOnClickListener(this::shareVideo);
        imgDelete.setOnClickListener(this::onDelete);
        imgFavorite.setOnClickListener(this::onFavorite);

        imgRename.setOnClickListener(view -> {
            // Renames the first selected video and gives the rename callback this activity.
            AppUtils.showRenameDialog(SelectionVideosActivity.this, videoList.get(getMainIndex()), "v_list", new SelectionRenameCallback(SelectionVideosActivity.this));
        });

        checkboxSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChange(buttonView, isChecked));

        imgInfo.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
        imgInfo.setEnabled(true);
        imgRename.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
        imgRename.setEnabled(true);
        imgShare.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
        imgShare.setEnabled(true);
        imgDelete.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
        imgDelete.setEnabled(true);
        imgFavorite.setColorFilter(ContextCompat.getColor(SelectionVideosActivity.this, R.color.white));
        imgFavorite.setEnabled(true);
    }

    /**
     * Reapplies the themed background and rebinds every row on each start, so resume progress read
     * from the database in onBindViewHolder is refreshed.
     */
    @Override
    public void onStart() {
        super.onStart();
        container.setBackground(AppUtils.getThemeBackground());

        adapter.notifyDataSetChanged();
    }

    /**
     * View type 2, used when the span count is 1, is a big row with checkbox, progress, info and
     * folder icon. View type 1 is a small tile with only thumbnail, title, duration and a
     * more-options button.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public final SelectionVideosActivity activity = SelectionVideosActivity.this;
        public List<VideoModel> videos = new ArrayList<>();
        public GridLayoutManager layoutManager;

        public VideoAdapter(List<VideoModel> videoList, GridLayoutManager layoutManager) {
            this.videos = videoList;
            this.layoutManager = layoutManager;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (layoutManager.getSpanCount() == 1) {
                return 2;
            } else {
                return 1;
            }
        }

        /**
         * Toggles the selected flag at pos in the shared list and rebinds that row. In a big row
         * this rebind calls updateInfo, which updates the title and buttons.
         */
        public void itemSelected(VideoModel videoModel, int pos, View view) {
            if (videoModel.selected) {
                videoList.get(pos).selected = false;
            } else {
                videoList.get(pos).selected = true;
            }
            notifyItemChanged(pos);
        }

        public void checkedUnchecked(VideoModel videoModel, int pos, View view) {
            if (videoModel.selected) {
                videoList.get(pos).selected = false;
            } else {
                videoList.get(pos).selected = true;
            }
            notifyItemChanged(pos);
        }

        public void checkedUnchecked2(VideoModel videoModel, int pos, View view) {
            if (videoModel.selected) {
                videoList.get(pos).selected = false;
            } else {
                videoList.get(pos).selected = true;
            }
            notifyItemChanged(pos);
        }

        /**
         * Opens the per-item options sheet with the "v_list" source tag. The callback holds this
         * adapter, the model and its position.
         */
        public void showActionDialog(int position, VideoModel videoModel, View view) {
            VideoOptionsSheet actionBottomDialog = new VideoOptionsSheet(position, videoModel, "v_list",
                    new SelectionItemActionCallback(VideoAdapter.this, videoModel, position));
            actionBottomDialog.show(getSupportFragmentManager(), "ActionBottomDialog");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            VideoModel videoModel = videos.get(position);
            videoViewHolder.titleText.setText(videoModel.title);
            videoViewHolder.durationText.setText(videoModel.duration);
            RequestBuilder<Drawable> requestBuilder = Glide.with(SelectionVideosActivity.this)
                    .load(new StringBuilder("file://").append(videoModel.thumbPath).toString())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);

            requestBuilder.into(videoViewHolder.thumbnail);

            // This history-saving click handler stays only on small tiles. In big rows it is
            // replaced below, and the last listener set is the one that fires, so a tap there
            // toggles selection instead.
            videoViewHolder.itemView.setOnClickListener(view -> {
                VideoDatabase database = new VideoDatabase(SelectionVideosActivity.this);
                database.saveHistory(videoModel);
                sendBroadcast(new Intent("refresh_history_data"));
            });
            // Progress is the resume position as a percentage of duration. For example, resume
            // 30000 with durationInMillis 120000 gives 30000*100/120000 = 25. A zero or
            // non-numeric resume value, or a zero duration, shows 0.
            if (getItemViewType(position) == 2) {
                VideoDatabase database = new VideoDatabase(SelectionVideosActivity.this);
                String resume = database.getLastResume(videoModel);
                database.close();
                Helpers.setProgressTint(videoViewHolder.progressBar);
                videoViewHolder.progressBar.setMax(100);
                try {
                    if (Long.parseLong(resume) > 0) {
                        if (videoModel.durationInMillis > 0) {
                            videoViewHolder.progressBar.setProgress((int) (Long.parseLong(resume) * 100L / videoModel.durationInMillis));
                        } else {
                            videoViewHolder.progressBar.setProgress(0);
                        }
                    } else {
                        videoViewHolder.progressBar.setProgress(0);
                    }
                } catch (Exception e) {
                    videoViewHolder.progressBar.setProgress(0);
                }
                // The more-options button is hidden in big rows, so the listener set at the end of
                // this method can only be reached from small tiles.
                videoViewHolder.moreOption.setVisibility(View.GONE);

                videoViewHolder.itemView.setOnClickListener(view -> {
                    itemSelected(videoModel, position, view);
                });
                videoViewHolder.itemView.setOnClickListener(view -> {
                    checkedUnchecked(videoModel, position, view);
                });
                videoViewHolder.checkBox.setOnClickListener(view -> {
                    checkedUnchecked2(videoModel, position, view);
                });
                // updateInfo runs on every bind of a big row, which keeps the title and buttons in
                // step with the flags after any rebind.
                if (videoModel.selected) {
                    videoViewHolder.checkBox.setChecked(true);

                    updateInfo();
                } else {
                    videoViewHolder.checkBox.setChecked(false);

                    updateInfo();
                }
                videoViewHolder.tvInfo.setText(new StringBuilder().append(videoModel.resolution).append(" | ")
                        .append(videoModel.size).toString());
                videoViewHolder.tvFolder.setText(videoModel.folderName);

                // The folder icon comes from the first case-insensitive substring match in this
                // order. For example, "WhatsApp Video" gets the WhatsApp icon, and "Camera
                // Download" gets the camera icon because camera is tested before download.
                if (videoModel.folderName.toLowerCase().contains("whatsapp")) {
                    videoViewHolder.img_folder.setImageResource(R.drawable.ic_whatsapp);
                } else if (videoModel.folderName.toLowerCase().contains("camera")) {
                    videoViewHolder.img_folder.setImageResource(R.drawable.ic_camera);
                } else if (videoModel.folderName.toLowerCase().contains("download")) {
                    videoViewHolder.img_folder.setImageResource(R.drawable.ic_download);
                } else if (videoModel.folderName.toLowerCase().contains("bluetoot")) {
                    videoViewHolder.img_folder.setImageResource(R.drawable.ic_bluetooth);
                } else if (videoModel.folderName.toLowerCase().contains("movie")) {
                    videoViewHolder.img_folder.setImageResource(R.drawable.ic_movies);
                } else if (videoModel.folderName.toLowerCase().contains("telegram")) {
                    videoViewHolder.img_folder.setImageResource(R.drawable.ic_telegram);
                } else if (videoModel.folderName.toLowerCase().contains("instagram")) {
                    videoViewHolder.img_folder.setImageResource(R.drawable.ic_instagram);
                } else {
                    videoViewHolder.img_folder.setImageResource(R.drawable.ic_folder_defualt);
                }
            }
            // This uses only views that both layouts provide, as do the title, duration and
            // thumbnail bindings outside the type-2 branch.
            videoViewHolder.moreOption.setOnClickListener(view -> showActionDialog(position, videoModel, view));
        }

        /**
         * Inflates the big selection layout for type 2 and the small video layout otherwise,
         * matching getItemViewType.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 2) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_video_selection, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_small_video, parent, false);
            }
            return new VideoViewHolder(view, viewType);
        }

        /**
         * For type 1 only thumbnail, title, duration and more-option are looked up, and the other
         * fields stay null. For that reason onBindViewHolder touches them only inside its type-2
         * branch.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail, img_folder;
            public TextView titleText, durationText, tvInfo, tvFolder;
            public ImageButton moreOption;
            public AppCompatCheckBox checkBox;
            public ProgressBar progressBar;

            public VideoViewHolder(View itemView, int viewType) {
                super(itemView);

                if (viewType == 2) {
                    this.thumbnail = (ImageView) itemView.findViewById(R.id.image_big);
                    this.img_folder = (ImageView) itemView.findViewById(R.id.img_folder);
                    this.titleText = (TextView) itemView.findViewById(R.id.title_big);
                    this.tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
                    this.durationText = (TextView) itemView.findViewById(R.id.tv_duration);
                    this.tvFolder = (TextView) itemView.findViewById(R.id.tv_folder);
                    this.moreOption = (ImageButton) itemView.findViewById(R.id.btn_more_option);
                    this.checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox_selected);
                    this.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                } else {
                    this.thumbnail = (ImageView) itemView.findViewById(R.id.image_big);
                    this.titleText = (TextView) itemView.findViewById(R.id.title_small);
                    this.durationText = (TextView) itemView.findViewById(R.id.tv_duration);
                    this.moreOption = (ImageButton) itemView.findViewById(R.id.btn_more_option);
                }
            }
        }
    }
}
