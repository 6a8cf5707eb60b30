/*
 * Shows the user's favorite videos in a scrollable list that can switch between a one-column list
 * and a two-column grid. Each time the activity starts, onStart reloads the favorites from
 * VideoDatabase and builds a new layout manager and VideoAdapter, then picks a fast-scroll
 * indicator from the saved sort preference. The adapter binds each video's thumbnail, title,
 * duration and watched progress, and uses the layout manager's span count to choose between a
 * detailed row and a compact cell. Tapping a row records it in history, hands the favorites list
 * to VideoStore and opens VideoPlayerActivity at the saved resume position.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;
import com.dorberia.cuko.customeview.materialscrollbar.TouchScrollBar;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Date;

import app.consts.AppConstants;
import app.database.VideoDatabase;
import app.video.player.scrollbar.indexer.CharSectionProvider;
import app.video.player.scrollbar.indexer.DateIndexer;
import app.video.player.scrollbar.indexer.NameSectionIndexer;
import app.video.player.scrollbar.indexer.DurationSectionIndexer;
import app.video.player.scrollbar.indexer.FastScrollIndexer;
import app.video.player.scrollbar.indexer.DateSectionIndexer;
import app.helpers.Helpers;
import media.player.app.videoplayer.store.VideoStore;
import app.ui.callbacks.FavoriteLongClickListener;
import app.ui.callbacks.FavoriteNoopListener;
import ui.dialog.VideoOptionsSheet;
import app.favourite.VideoModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.utils.AppUtils;

public class FavoriteActivity extends AppCompatActivity {

    /**
     * Replaced in onStart by the list from the database; the adapter holds this same list object,
     * so a position in the adapter is also an index into this field.
     */
    public ArrayList<VideoModel> videos = new ArrayList<>();
    public RecyclerView recyclerView;
    public VideoAdapter adapter;
    public GridLayoutManager layoutManager;
    public TouchScrollBar scrollBar;
    public ImageButton switchButton, backButton;
    public ConstraintLayout container;
    /**
     * Read from preferences in onStart and read again by the adapter's getSectionText, so section
     * labels follow the same sort chosen for the indicator.
     */
    public int sortType;

    /**
     * Flips between one column (detailed rows) and two columns (compact cells), then marks every
     * item changed so rows are rebound and getItemViewType is consulted with the new span count.
     */
    public void toggleLayout() {
        if (layoutManager.getSpanCount() == 1) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(1);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        recyclerView = findViewById(R.id.recyclerview_favoritevideolist);
        scrollBar = findViewById(R.id.touchScrollBar_favoriteVideos);
        switchButton = findViewById(R.id.btn_switch);
        backButton = findViewById(R.id.btn_back);
        container = findViewById(R.id.container);

        switchButton.setOnClickListener(view -> toggleLayout());
        backButton.setOnClickListener(v -> finish());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Favorites are reloaded on every start, so changes made elsewhere show up when the user
        // returns; the database is closed as soon as the list is read.
        VideoDatabase database = new VideoDatabase(this);
        videos = database.getFavorites();
        database.close();
        // A new layout manager starts at one column, so the view returns to the detailed list on
        // each start.
        layoutManager = new GridLayoutManager(this, 1);
        adapter = new VideoAdapter(videos, layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        container.setBackground(AppUtils.getThemeBackground());

        // Falls back to date sorting when no preference is stored; a value matching none of the
        // four branches leaves the scroll bar's indicator unchanged.
        sortType = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);
        if (sortType == AppConstants.sortByDate)
            scrollBar.setIndicator(new DateSectionIndexer(this, true, true, true, true), false);
        else if (sortType == AppConstants.sortByLength)
            scrollBar.setIndicator(new DurationSectionIndexer(this), true);
        else if (sortType == AppConstants.sortBySize)
            scrollBar.setIndicator(new DurationSectionIndexer(this), true);
        else if (sortType == AppConstants.sortByName)
            scrollBar.setIndicator(new NameSectionIndexer(this), true);
    }

    public class VideoAdapter extends RecyclerView.Adapter<FavoriteActivity.VideoAdapter.VideoViewHolder>
            implements CharSectionProvider, FastScrollIndexer, DateIndexer {
        /**
         * Reference to the enclosing activity instance.
         */
        public final FavoriteActivity activity = FavoriteActivity.this;
        public ArrayList<VideoModel> videos = new ArrayList<>();
        public GridLayoutManager layoutManager;

        public VideoAdapter(ArrayList<VideoModel> data, GridLayoutManager layoutManager) {
            videos = data;
            this.layoutManager = layoutManager;
        }

        /**
         * Opens the options bottom sheet for one video; the adapter is passed to the sheet's
         * listener.
         */
        public void showActionDialog(int position, VideoModel model, View view) {
            VideoOptionsSheet actionDialog = new VideoOptionsSheet(position, model, "v_list", new FavoriteNoopListener(this));
            actionDialog.show(getSupportFragmentManager(), "ActionBottomDialog");
        }

        @NonNull
        @Override
        public FavoriteActivity.VideoAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view;
            // View type 2 means one column and uses the large item layout; any other type gets the
            // small layout.
            if (viewType == 2)
                view = Helpers.inflateView(viewGroup, R.layout.item_big_video, viewGroup, false);
            else
                view = Helpers.inflateView(viewGroup, R.layout.item_small_video, viewGroup, false);
            return new FavoriteActivity.VideoAdapter.VideoViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull final FavoriteActivity.VideoAdapter.VideoViewHolder holder, final int position) {
            VideoDatabase database;
            String t;
            int progress;
            // The video at this position supplies every bound value, and the click handlers below
            // capture it.
            final VideoModel video = videos.get(position);
            holder.title.setText(video.title);
            holder.duration.setText(video.duration);

            RequestManager requests = Glide.with(FavoriteActivity.this);
            Helpers.loadUrl(Helpers.newBuilder("file://"), video.thumbPath, requests)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(holder.thumbnail);
            // The resume position is read per bind from a short-lived database connection, closed
            // right after the lookup.
            database = new VideoDatabase(FavoriteActivity.this);
            t = database.getLastResume(video);
            database.close();

            Helpers.setProgressTint(holder.progressBar);
            holder.progressBar.setMax(100);
            // Progress is the resume time as a percentage of the length, for example 30000 ms of
            // 120000 ms gives 25; a null or non-numeric value throws in parseLong and falls to the
            // catch, which shows zero like a zero or negative time does.
            try {
                if (Long.parseLong(t) > 0 && video.durationInMillis > 0) {
                    progress = (int) (Long.parseLong(t) * 100 / video.durationInMillis);
                    holder.progressBar.setProgress(progress);
                } else
                    holder.progressBar.setProgress(0);
            } catch (Exception e) {
                holder.progressBar.setProgress(0);
            }
            // Only the detailed layout has the info, folder and folder icon views, so they are
            // filled in just for type 2.
            if (getItemViewType(position) == 2) {
                Helpers.appendAndSetText(new StringBuilder().append(video.resolution).append(" | "), video.size, holder.info);
                holder.folder.setText(video.folderName);
                // Matching is case-insensitive and the first matching word wins, so a folder name
                // containing both "camera" and "download" gets the camera icon; names with none of
                // the words get the default folder icon.
                if (video.folderName.toLowerCase().contains("whatsapp"))
                    holder.folderIcon.setImageResource(R.drawable.ic_whatsapp);
                else if (video.folderName.toLowerCase().contains("camera"))
                    holder.folderIcon.setImageResource(R.drawable.ic_camera);
                else if (video.folderName.toLowerCase().contains("download"))
                    holder.folderIcon.setImageResource(R.drawable.ic_download);
                else if (video.folderName.toLowerCase().contains("bluetoot"))
                    holder.folderIcon.setImageResource(R.drawable.ic_bluetooth);
                else if (video.folderName.toLowerCase().contains("movie"))
                    holder.folderIcon.setImageResource(R.drawable.ic_movies);
                else if (video.folderName.toLowerCase().contains("telegram"))
                    holder.folderIcon.setImageResource(R.drawable.ic_telegram);
                else if (video.folderName.toLowerCase().contains("instagram"))
                    holder.folderIcon.setImageResource(R.drawable.ic_instagram);
                else
                    holder.folderIcon.setImageResource(R.drawable.ic_folder_defualt);
            }

            holder.itemView.setOnClickListener(v -> {
                String lastSeek;
                // The player receives the whole favorites list, with the tapped row's index passed
                // as "_videoPosition".
                VideoStore.pendingPlaylist = FavoriteActivity.this.videos;
                VideoDatabase historyDatabase = new VideoDatabase(FavoriteActivity.this);
                // The resume position is read before saveHistory runs, so the value passed to the
                // player is the one stored before this tap.
                lastSeek = historyDatabase.getLastResume(video);
                historyDatabase.saveHistory(video);
                historyDatabase.close();
                // Broadcasts "refresh_history_data" after the history write so other screens can
                // reload their history.
                sendBroadcast(new Intent("refresh_history_data"));
                // A video with no stored position starts from zero.
                if (lastSeek == null)
                    lastSeek = "0";
                startActivity(new Intent(FavoriteActivity.this, VideoPlayerActivity.class)
                        .putExtra("_videoPosition", position)
                        .putExtra("flag", true)
                        .putExtra("seek", true)
                        .putExtra("timetoseek", Long.parseLong(lastSeek))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            });
            // The long-click listener is given the adapter and the position captured at bind time.
            holder.itemView.setOnLongClickListener(new FavoriteLongClickListener(VideoAdapter.this, position));
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showActionDialog(position, video, view);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // The view type comes from the current span count rather than from the item itself, so
            // every row shares the same type at any given time.
            if (layoutManager.getSpanCount() == 1)
                return 2;
            else
                return 1;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public Character getSectionCharacter(int position) {
            // Supplies the first character of the title as the section letter for name sorting.
            return videos.get(position).title.charAt(0);
        }

        @Override
        public String getSectionText(int i) {
            // Length sort labels with the duration text and size sort with the size text; any
            // other sort gets an empty label.
            String str = "";
            if (sortType == AppConstants.sortByLength)
                str = videos.get(i).duration;
            if (sortType == AppConstants.sortBySize)
                str = videos.get(i).size;
            return str;
        }

        @Override
        public Date getSectionDate(int position) {
            // dateAdded is treated as milliseconds since the epoch by the Date constructor.
            return new Date(videos.get(position).dateAdded);
        }


        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail, folderIcon;
            public TextView title, info, duration, folder;
            public ImageButton moreButton;
            public ProgressBar progressBar;

            /**
             * The view type decides which ids to look up; compact cells never set folderIcon, info
             * or folder, so these stay null, and onBindViewHolder reads them only for type 2.
             */
            public VideoViewHolder(View view, int viewType) {
                super(view);
                if (viewType == 2) {
                    thumbnail = view.findViewById(R.id.image_big);
                    folderIcon = view.findViewById(R.id.img_folder);
                    title = view.findViewById(R.id.title_big);
                    info = view.findViewById(R.id.tv_info);
                    duration = view.findViewById(R.id.tv_duration);
                    folder = view.findViewById(R.id.tv_folder);
                    moreButton = view.findViewById(R.id.btn_more_option);
                    progressBar = view.findViewById(R.id.progressBar);
                } else {
                    // The compact layout reuses the image_big id for its thumbnail.
                    thumbnail = view.findViewById(R.id.image_big);
                    title = view.findViewById(R.id.title_small);
                    duration = view.findViewById(R.id.tv_duration);
                    moreButton = view.findViewById(R.id.btn_more_option);
                    progressBar = view.findViewById(R.id.progressBar);
                }
            }
        }
    }
}
