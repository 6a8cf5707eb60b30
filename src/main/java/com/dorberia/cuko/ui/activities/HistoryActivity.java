/*
 * Shows the watched-video history as a list that switches between one and two columns and has a
 * date-indexed touch scrollbar. onCreate binds the views and button listeners. onStart reloads the
 * history from VideoDatabase each time the screen becomes visible, then builds a new
 * GridLayoutManager and HistoryAdapter, so toggleSpanCount relies on onStart having run. The
 * adapter picks a big or small card from the current span count and fills a progress bar from the
 * stored resume position. A tap hands the whole list to VideoStore.pendingPlaylist before opening
 * VideoPlayerActivity at that position.
 */
package com.dorberia.cuko.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;
import com.dorberia.cuko.customeview.materialscrollbar.TouchScrollBar;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Date;

import app.database.VideoDatabase;
import media.player.app.videoplayer.store.VideoStore;
import app.video.player.scrollbar.indexer.DateIndexer;
import app.video.player.scrollbar.indexer.DateSectionIndexer;
import ui.dialog.VideoOptionsSheet;
import app.ui.callbacks.HistoryItemActionCallback;
import app.ui.callbacks.HistoryItemLongClickListener;
import app.favourite.VideoModel;
import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.helpers.Helpers;

public class HistoryActivity extends AppCompatActivity {

    public HistoryAdapter adapter;
    public RecyclerView historyRecycler;
    public GridLayoutManager layoutManager;
    /**
     * Replaced by the database result on every onStart; the adapter's getSectionDate and the tap
     * handler's pending playlist both read this field.
     */
    public ArrayList<VideoModel> videos = new ArrayList<>();
    public ImageButton backButton;
    public ConstraintLayout container;
    public ImageButton switchButton;
    public TouchScrollBar scrollBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        container = findViewById(R.id.container);
        historyRecycler = findViewById(R.id.recyclerview_history);
        switchButton = findViewById(R.id.btn_switch);
        backButton = findViewById(R.id.btn_back);
        container = findViewById(R.id.container);
        scrollBar = findViewById(R.id.touchScrollBar_historyVideos);


        switchButton.setOnClickListener(v -> {
            toggleSpanCount();
        });

        backButton.setOnClickListener(v -> {
            finish();
        });


    }

    /**
     * Flips between one and two columns, using layoutManager and adapter, which are only assigned
     * in onStart. Notifying the whole range makes RecyclerView rebind every row and ask
     * getItemViewType again, so the big and small cards swap to match the new span count.
     */
    public void toggleSpanCount() {
        if (layoutManager.getSpanCount() == 1) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(1);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public void onStart() {
        super.onStart();

        container.setBackground(AppUtils.getThemeBackground());


        // The database is opened and closed around one read, so returning from the player shows
        // the history as it now stands.
        VideoDatabase historyDb = new VideoDatabase(this);
        videos = historyDb.getHistory();
        historyDb.close();

        // A new manager with one column is created each time, so every onStart resets the screen
        // to big cards.
        layoutManager = new GridLayoutManager(this, 1);
        adapter = new HistoryAdapter(videos, layoutManager);

        historyRecycler.setAdapter(adapter);
        historyRecycler.setLayoutManager(layoutManager);

        container.setBackground(AppUtils.getThemeBackground());
        // The adapter implements DateIndexer, which supplies a Date for each row index through
        // getSectionDate.
        scrollBar.setIndicator(new DateSectionIndexer(this, true, true, true, true), false);

    }


    /**
     * Binds VideoModel rows to big or small cards and answers date lookups for the scrollbar. The
     * view type follows the layout manager's span count, and onCreateViewHolder and
     * HistoryViewHolder use it to choose the layout and the view ids.
     */
    public class HistoryAdapter extends RecyclerView.Adapter implements DateIndexer {
        public final HistoryActivity activity = HistoryActivity.this;

        public ArrayList<VideoModel> videos = new ArrayList<>();
        public GridLayoutManager layoutManager;

        public HistoryAdapter(ArrayList<VideoModel> videos, GridLayoutManager layoutManager) {
            this.videos = videos;
            this.layoutManager = layoutManager;
        }

        @Override
        public Date getSectionDate(int index) {
            // historyDate is parsed as epoch milliseconds, for example "1700000000000" becomes a
            // Date; a non-numeric value throws NumberFormatException.
            return new Date(Long.parseLong(HistoryActivity.this.videos.get(index).historyDate));
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        // A single column shows the big card layout (view type 2)
        @Override
        public int getItemViewType(int position) {
            return layoutManager.getSpanCount() == 1 ? 2 : 1;
        }


        public void showActionDialog(int index, VideoModel videoModel, View v) {
            // Opens the options bottom sheet for this row with the "v_list" source tag and a
            // callback that wraps this adapter.
            new VideoOptionsSheet(index, videoModel, "v_list", new HistoryItemActionCallback(this))
                    .show(getSupportFragmentManager(), "ActionBottomDialog");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            VideoModel video = videos.get(position);


            viewHolder.titleText.setText(video.title);
            viewHolder.durationText.setText(video.duration);

            RequestManager glideRequests = Glide.with(HistoryActivity.this);
            Helpers.loadUrl(Helpers.newBuilder("file://"), video.thumbPath, glideRequests)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(viewHolder.thumbnail);


            // A database connection is opened for each bound row to read that video's resume
            // position as a string.
            VideoDatabase db = new VideoDatabase(HistoryActivity.this);
            String resumePosition = db.getLastResume(video);
            db.close();

            Helpers.setProgressTint(viewHolder.progressBar);
            viewHolder.progressBar.setMax(100);

            // The percentage is computed as resume * 100 / durationInMillis, multiplying first so
            // integer division keeps precision. For example, 30000 ms of 120000 ms gives 25. A
            // null or non-numeric resume string throws, and the catch shows 0 instead.
            try {
                if (Long.parseLong(resumePosition) > 0 && video.durationInMillis > 0) {
                    viewHolder.progressBar.setProgress((int) ((Long.parseLong(resumePosition) * 100) / video.durationInMillis));

                } else
                    viewHolder.progressBar.setProgress(0);

            } catch (Exception c) {
                viewHolder.progressBar.setProgress(0);
            }

            // Only big cards have info, folder text and folder icon views. On small cards those
            // holder fields stay null, so these calls must stay inside this check.
            if (getItemViewType(position) == 2) {
                Helpers.appendAndSetText(new StringBuilder().append(video.resolution).append(" | "), video.size, viewHolder.infoText);
                viewHolder.folderText.setText(video.folderName);
                // Matching is a case-insensitive substring test, and the first match in this order
                // wins. For example, "WhatsApp Video" gets the WhatsApp icon, and "Camera
                // Downloads" gets the camera icon because camera is tested before download.
                if (video.folderName.toLowerCase().contains("whatsapp"))
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_whatsapp);
                else if (video.folderName.toLowerCase().contains("camera"))
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_camera);
                else if (video.folderName.toLowerCase().contains("download"))
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_download);
                else if (video.folderName.toLowerCase().contains("bluetoot"))
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_bluetooth);
                else if (video.folderName.toLowerCase().contains("movie"))
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_movies);
                else if (video.folderName.toLowerCase().contains("telegram"))
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_telegram);
                else if (video.folderName.toLowerCase().contains("instagram"))
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_instagram);
                else
                    viewHolder.folderIcon.setImageResource(R.drawable.ic_folder_defualt);
            }


            viewHolder.itemView.setOnClickListener(v -> {

                // The player receives the same list this row was bound from, so the _videoPosition
                // extra indexes into it.
                VideoStore.pendingPlaylist = HistoryActivity.this.videos;

                VideoDatabase db1 = new VideoDatabase(HistoryActivity.this);
                // The resume position is read before saveHistory records this tap.
                String timeToSeek = db1.getLastResume(video);
                db1.saveHistory(video);
                db1.close();

                // Sends the "refresh_history_data" action so any registered receiver can reload
                // its history view.
                sendBroadcast(new Intent("refresh_history_data"));

                // A missing resume position is sent as a seek time of 0.
                startActivity(new Intent(HistoryActivity.this, VideoPlayerActivity.class)
                        .putExtra("_videoPosition", position)
                        .putExtra("flag", true)
                        .putExtra("seek", true)
                        .putExtra("timetoseek", Long.parseLong(timeToSeek == null ? "0" : timeToSeek))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            });

            // The long-click handler gets this adapter and the bound position.
            viewHolder.itemView.setOnLongClickListener(new HistoryItemLongClickListener(this, position));

            viewHolder.moreButton.setOnClickListener(v -> showActionDialog(position, video, v));


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;


            // View type 2 comes from a single-column span and uses the big card layout; every
            // other type uses the small one.
            if (viewType == 2) {
                view = Helpers.inflateView(parent, R.layout.item_big_video, parent, false);
            } else {
                view = Helpers.inflateView(parent, R.layout.item_small_video, parent, false);
            }


            return new HistoryViewHolder(view, viewType);
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public TextView titleText;
            public TextView durationText;
            public ImageButton moreButton;
            public ProgressBar progressBar;

            public ImageView folderIcon;
            public TextView infoText;
            public TextView folderText;


            /**
             * Looks up view ids by layout type. The small branch sets only thumbnail, title,
             * duration, more button and progress bar, and leaves folderIcon, infoText and
             * folderText null.
             */
            public HistoryViewHolder(View itemView, int vieType) {
                super(itemView);
                if (vieType == 2) {

                    thumbnail = itemView.findViewById(R.id.image_big);
                    folderIcon = itemView.findViewById(R.id.img_folder);
                    titleText = itemView.findViewById(R.id.title_big);
                    infoText = itemView.findViewById(R.id.tv_info);
                    durationText = itemView.findViewById(R.id.tv_duration);
                    folderText = itemView.findViewById(R.id.tv_folder);
                    moreButton = itemView.findViewById(R.id.btn_more_option);
                    progressBar = itemView.findViewById(R.id.progressBar);

                } else {

                    thumbnail = itemView.findViewById(R.id.image_big);

                    titleText = itemView.findViewById(R.id.title_small);
                    durationText = itemView.findViewById(R.id.tv_duration);
                    moreButton = itemView.findViewById(R.id.btn_more_option);
                    progressBar = itemView.findViewById(R.id.progressBar);

                }


            }

        }
    }
}
