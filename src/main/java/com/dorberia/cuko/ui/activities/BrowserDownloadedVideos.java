/*
 * Shows the video files from one downloads folder in a RecyclerView grid that switches between one
 * wide column and two narrow ones. onCreate wires the views, picks a scroll-bar indicator from the
 * saved sort preference, starts a native ad request and launches DownloadedVideosScanTask. That
 * task lists the folder on a background thread, turns each video file into a VideoModel from
 * MediaStore and the file's own metadata, and flags some rows as ad slots. On the main thread it
 * appends the rows to videos and refreshes VideoListAdapter. The adapter shows each row's resume
 * progress from VideoDatabase, and a tap hands the whole list to VideoStore and opens
 * VideoPlayerActivity at that index.
 */
package com.dorberia.cuko.ui.activities;

import com.bumptech.glide.RequestManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import com.google.android.ads.nativetemplates.TempleteTransView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.customeview.materialscrollbar.TouchScrollBar;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.consts.AppConstants;
import app.database.VideoDatabase;
import app.helpers.Helpers;
import media.player.app.videoplayer.store.VideoStore;
import app.video.player.scrollbar.indexer.CharSectionProvider;
import app.video.player.scrollbar.indexer.DateIndexer;
import app.video.player.scrollbar.indexer.NameSectionIndexer;
import app.video.player.scrollbar.indexer.DurationSectionIndexer;
import app.video.player.scrollbar.indexer.FastScrollIndexer;
import app.video.player.scrollbar.indexer.DateSectionIndexer;
import app.ui.callbacks.BrowserFinishCallback;
import app.ui.callbacks.DownloadedVideoLongClickListener;
import app.ui.callbacks.DownloadedVideosAdListener;
import app.ui.callbacks.DownloadedVideosNoopListener;
import ui.dialog.VideoOptionsSheet;
import app.favourite.VideoFolder;
import app.favourite.VideoModel;
import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Holds the state that the inner adapter and scan task read from the enclosing instance: videos,
 * sortType, nativeAd and nextAdThreshold.
 */
public class BrowserDownloadedVideos extends AppCompatActivity {


    /**
     * The adapter and, after a click, VideoStore.pendingPlaylist share this one list.
     */
    public ArrayList<VideoModel> videos = new ArrayList<>();
    /**
     * Read once in onCreate. getSectionText reads it again on every call, so the section labels
     * follow the same sort choice as the indicator.
     */
    public int sortType;
    public ConstraintLayout container;
    public ImageButton backButton;
    public ImageButton switchButton;
    public GridLayoutManager layoutManager;
    /**
     * List size at which the next scanned row becomes an ad slot. It starts at 3 and moves up by 3
     * each time a slot is taken.
     */
    public int nextAdThreshold = 3;
    /**
     * Stays null until an ad has loaded. Rows flagged as ad slots hide their ad view while it is
     * null.
     */
    public UnifiedNativeAd nativeAd;
    public RecyclerView recyclerView;
    public TouchScrollBar scrollBar;
    public VideoListAdapter adapter;

    /**
     * Flips between one and two columns. getItemViewType derives the row layout from the span
     * count, so toggling also switches rows between the big and small layouts.
     */
    public void toggleSpanCount(View v)
    {
        if (layoutManager.getSpanCount() == 1)
            layoutManager.setSpanCount(2);
        else
            layoutManager.setSpanCount(1);

        // Marks every row changed, so the rows are bound again and get the view type that matches
        // the new span count.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video);

        nativeAd = null;

        // The ad listener is built with this activity, so a loaded ad can reach nativeAd, which
        // bound rows read.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdLoader.Builder builder = new AdLoader.Builder(this,  "ca-app-pub-0000000000000000/0000000000");
        builder = builder.forUnifiedNativeAd(new DownloadedVideosAdListener(this));

        int videosToLoad=2;
        Helpers.buildNativeAdLoader(true, videosToLoad, builder).loadAd(new AdRequest.Builder().build());

        recyclerView = findViewById(R.id.recyclerview_favoritevideolist);
        scrollBar = findViewById(R.id.touchScrollBar_favoriteVideos);
        switchButton = findViewById(R.id.btn_switch);
        backButton = findViewById(R.id.btn_back);
        container = findViewById(R.id.container);
        // Starts at one span, so the first bind uses the big layout (view type 2).
        layoutManager = new GridLayoutManager(this,1);
        // The adapter keeps the same list object as videos, so rows the scan task appends to
        // videos show up after notifyDataSetChanged without handing over a new list.
        adapter = new VideoListAdapter(videos, layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        container.setBackground(AppUtils.getThemeBackground());
        // 121 (the default) uses the date indexer, 124 and 125 use the duration indexer, and 123
        // uses the name indexer. Any other value leaves the scroll bar without an indicator.
        sortType = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);

        // Only the date indicator gets false as its second argument; the duration and name
        // indicators get true.
        if (sortType == AppConstants.sortByDate) {
            scrollBar.setIndicator(new DateSectionIndexer(
                    this, true, true, true,
                    true), false);
        } else if (sortType == AppConstants.sortByLength || sortType == AppConstants.sortBySize) {
            // Length and size sorts share this indicator. getSectionText then returns the duration
            // or size string that matches sortType.
            scrollBar.setIndicator(new DurationSectionIndexer(this), true);
        } else if (sortType == AppConstants.sortByName) {
            scrollBar.setIndicator(new NameSectionIndexer(this), true);
        }

        switchButton.setOnClickListener(this::toggleSpanCount);

        // The back button does not finish the activity directly; it opens the exit dialog with a
        // callback bound to this activity.
        backButton.setOnClickListener(view -> AppUtils.showExitDialog(BrowserDownloadedVideos.this, new BrowserFinishCallback(BrowserDownloadedVideos.this)));

        // Runs once per onCreate. The list stays empty until the task's onPostExecute adds the
        // scanned rows.
        new DownloadedVideosScanTask().execute();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Adapter over the shared videos list. It also acts as the section source for the scroll-bar
     * indicators: a date, a text label or the title's first character for a given position.
     */
    public class VideoListAdapter extends RecyclerView.Adapter implements CharSectionProvider, FastScrollIndexer, DateIndexer {
        public final BrowserDownloadedVideos activity = BrowserDownloadedVideos.this;
        public GridLayoutManager layoutManager;
        public ArrayList<VideoModel> items = new ArrayList<>();

        public VideoListAdapter(ArrayList<VideoModel> items, GridLayoutManager layoutManager)
        {
            this.items = items;
            this.layoutManager = layoutManager;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Two types, chosen only by the current span count: 2 (big layout with info, folder and ad
         * views) for one column and 1 (small layout) for two columns.
         */
        @Override
        public int getItemViewType(int position) {
            if (layoutManager.getSpanCount() == 1)
                return 2;
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Captured at bind time and used by the click, long-click and options handlers to tell
            // which row was acted on.
            final int itemPosition = position;

            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            final VideoModel video = items.get(position);

            videoHolder.titleView.setText(video.title);
            videoHolder.durationView.setText(video.duration);

            //show thumbnail
            RequestManager requests = Glide.with(BrowserDownloadedVideos.this);
            // Caches the image on disk and leaves the memory cache on, so rebinding after a span
            // toggle can reuse the thumbnail.
            Helpers.loadUrl(Helpers.newBuilder("file://"), video.thumbPath, requests)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(videoHolder.thumbnail);

            // A database is opened and closed for each bind, only to read the saved resume
            // position for the progress bar.
            VideoDatabase videoResumeDatabase = new VideoDatabase(BrowserDownloadedVideos.this);
            String resumePosition = videoResumeDatabase.getLastResume(video);
            videoResumeDatabase.close();

            Helpers.setProgressTint(videoHolder.progressBar);

            videoHolder.progressBar.setMax(100);
            try{
                // The resume value is scaled to a percentage of the duration, with a max of 100.
                // For example, a resume of 30000 on a 120000 ms video gives 30000 * 100 / 120000 =
                // 25. A zero duration skips the division. A null or non-numeric value makes
                // parseLong throw, and the catch below sets progress to 0.
                if (Long.parseLong(resumePosition) > 0 && video.durationInMillis > 0) {
                    int resume_position = (int) (Long.parseLong(resumePosition) * 100 /
                            video.durationInMillis);
                    videoHolder.progressBar.setProgress(resume_position);
                } else {
                    videoHolder.progressBar.setProgress(0);
                }
            }catch (Exception e){
                videoHolder.progressBar.setProgress(0);
            }

            // Only the big layout has info, folder, folder-icon and ad views. The small holder
            // leaves these fields null, so they are touched only here.
            if (getItemViewType(position) == 2) {
                Helpers.appendAndSetText(new StringBuilder().append(video.resolution).append(" | "), video.size, videoHolder.infoView);
                videoHolder.folderView.setText(video.folderName);

                // The ad view is attached once per holder. The nativeAdSet check stops a rebind
                // from setting the same ad again.
                if (video.isAdvertisement) {
                    if (nativeAd != null) {
                        videoHolder.adView.setVisibility(View.VISIBLE);
                        if (!videoHolder.adView.nativeAdSet) {
                            videoHolder.adView.setNativeAd(nativeAd);
                        }
                    } else {
                        videoHolder.adView.setVisibility(View.GONE);
                    }
                } else {
                    videoHolder.adView.setVisibility(View.GONE);
                }
                // Names are lowercased and checked in this order, and the first matching keyword
                // picks the icon. A folder name containing two keywords gets the icon of the
                // earlier check; a name with none gets the default icon.
                if (video.folderName.toLowerCase().contains("whatsapp")) {
                    videoHolder.folderIcon.setImageResource(R.drawable.ic_whatsapp);
                } else if (video.folderName.toLowerCase().contains("camera")) {
                    videoHolder.folderIcon.setImageResource(R.drawable.ic_camera);
                } else if (video.folderName.toLowerCase().contains("download")) {
                    videoHolder.folderIcon.setImageResource(R.drawable.ic_download);
                } else if (video.folderName.toLowerCase().contains("bluetoot")) {
                    videoHolder.folderIcon.setImageResource(R.drawable.ic_bluetooth);
                } else if (video.folderName.toLowerCase().contains("movie")) {
                    videoHolder.folderIcon.setImageResource(R.drawable.ic_movies);
                } else if (video.folderName.toLowerCase().contains("telegram")) {
                    videoHolder.folderIcon.setImageResource(R.drawable.ic_telegram);
                } else if (video.folderName.toLowerCase().contains("instagram")) {
                    videoHolder.folderIcon.setImageResource(R.drawable.ic_instagram);
                } else
                    videoHolder.folderIcon.setImageResource(R.drawable.ic_folder_defualt);
            }
            // A tap saves the video to history, broadcasts a history refresh, and starts the
            // player with the row index and the saved resume offset.
            videoHolder.itemView.setOnClickListener((v)-> {

                // The player gets the whole list plus an index into it, so the list order must
                // match the adapter's positions.
                VideoStore.pendingPlaylist = videos;
                VideoDatabase videoResumeDatabase2 = new VideoDatabase(BrowserDownloadedVideos.this);
                String resumePosition2 = videoResumeDatabase2.getLastResume(video);

                videoResumeDatabase2.saveHistory(video);
                sendBroadcast(new Intent("refresh_history_data"));

                // A video with no saved resume position starts at 0. A non-numeric value would
                // still make the parseLong below throw.
                if (resumePosition2 == null) {
                    resumePosition2 = "0";
                }
                // CLEAR_TOP reuses a player already on the back stack instead of stacking a second
                // one.
                startActivity(new Intent(BrowserDownloadedVideos.this, VideoPlayerActivity.class)

                        .putExtra("_videoPosition", itemPosition)
                        .putExtra("flag", true)
                        .putExtra("seek", true)
                        .putExtra("timetoseek", Long.parseLong(resumePosition2))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            });

            videoHolder.itemView.setOnLongClickListener(new DownloadedVideoLongClickListener(this, itemPosition));
            videoHolder.moreButton.setOnClickListener((v) -> showItemOptions(itemPosition, video, v));
        }

        /**
         * Opens the bottom options sheet for one row, passing its position, its model and the
         * fixed list key "v_list".
         */
        public void showItemOptions(int listPosition, VideoModel video, View view)
        {
            String listKey = "v_list";
            DownloadedVideosNoopListener listener = new DownloadedVideosNoopListener(this);

            VideoOptionsSheet sheet = new VideoOptionsSheet(listPosition, video, listKey, listener);
            sheet.show(BrowserDownloadedVideos.this.getSupportFragmentManager(), "ActionBottomDialog");
        }

        /**
         * Inflates the big layout for type 2 and the small one for any other type. The holder then
         * looks up its views by the same type.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewParent, int type) {
            View view;
            if (type == 2) {
                view = Helpers.inflateView(viewParent, R.layout.item_big_video, viewParent, false);
            }else {
                view = Helpers.inflateView(viewParent, R.layout.item_small_video, viewParent, false);
            }
            return new VideoViewHolder(view, type);
        }

        /**
         * dateAdded was stored in milliseconds by the scan task, so it goes straight into Date.
         */
        @Override
        public Date getSectionDate(int sectionIndex) {
            long timestamp = items.get(sectionIndex).dateAdded;

            return new Date(timestamp);
        }

        /**
         * Returns the preformatted duration or size string for those two sorts, and an empty
         * string for any other sort.
         */
        @Override
        public String getSectionText(int sectionIndex) {
            int _sortType = sortType;

            if (_sortType == AppConstants.sortByLength)
                return items.get(sectionIndex).duration;
            else if (_sortType == AppConstants.sortBySize) {
                return items.get(sectionIndex).size;
            } else
                return "";
        }

        /**
         * Returns the first character of the title, so it expects every title to be non-empty.
         */
        @Override
        public Character getSectionCharacter(int sectionIndex) {
            return items.get(sectionIndex).title.charAt(0);
        }

        /**
         * Both layouts share the thumbnail, duration, more-button and progress-bar ids. Only the
         * big layout fills infoView, folderView, folderIcon and adView.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, infoView, durationView, folderView;
            public ImageView thumbnail;
            public ImageButton moreButton;
            public ProgressBar progressBar;
            public TempleteTransView adView;
            public ImageView folderIcon;

            public VideoViewHolder(View itemView, int type) {
                super(itemView);
                if (type == 2) {
                    thumbnail = itemView.findViewById(R.id.image_big);
                    folderIcon = itemView.findViewById(R.id.img_folder);
                    titleView = itemView.findViewById(R.id.title_big);
                    infoView = itemView.findViewById(R.id.tv_info);
                    durationView = itemView.findViewById(R.id.tv_duration);
                    folderView = itemView.findViewById(R.id.tv_folder);
                    moreButton = itemView.findViewById(R.id.btn_more_option);
                    progressBar = itemView.findViewById(R.id.progressBar);
                    adView = itemView.findViewById(R.id.admobnativetemplate);
                } else {
                    thumbnail = itemView.findViewById(R.id.image_big);
                    titleView = itemView.findViewById(R.id.title_small);
                    durationView = itemView.findViewById(R.id.tv_duration);
                    moreButton = itemView.findViewById(R.id.btn_more_option);
                    progressBar = itemView.findViewById(R.id.progressBar);
                }
            }
        }
    }
    /**
     * Scanning, queries and metadata reads happen in doInBackground. onPostExecute adds the
     * scanned rows to videos on the main thread.
     */
    public class DownloadedVideosScanTask extends AsyncTask<String, Integer, Cursor> {

        /**
         * Filled only on the background thread. It reaches videos only through onPostExecute.
         */
        private final ArrayList<VideoModel> scanned = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * For each file with a supported extension: find or create its MediaStore row, read
         * duration and size from the file, read the remaining fields from the row, then add the
         * model to scanned.
         */
        @Override
        public Cursor doInBackground(String... voids) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String date = formatter.format(new Date());

                // Columns read back from the row found for each file's path. Only some of them are
                // used below.
                final String[] PROJECTION = {
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Thumbnails.DATA,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore. Video.Media.RESOLUTION,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.HEIGHT,
                        MediaStore.Video.Media._ID

                };
                String folderName = AppConstants.browserFolder;
                String root = String.valueOf(Environment.getExternalStorageDirectory());
                String appFolder = "/" + Environment.DIRECTORY_DOWNLOADS + "/" + "Dorberia Downloader" + "/";
                String browser = String.valueOf("Browser");
                // Only the top level of Download/Dorberia Downloader/Browser/ under
                // external storage is scanned, with no subfolders.
                String path = root + appFolder + browser+"/";
                File directory = new File(path);
                // If the folder is missing or empty, nothing is scanned and onPostExecute adds no
                // rows.
                if (directory.exists()) {
                    File[] files = directory.listFiles();
                    int ax = files.length;
                    if (files.length > 0) {
                        int _id = 0;
                        Uri uri = null;
                        final VideoFolder video3 = new VideoFolder();
                        video3.folderName = "Telegram";
                        ArrayList<VideoModel> videoList = new ArrayList<>();
                        for (int i = 0; i < files.length; i++) {
                            files[i].getName();
                            String strCheck = files[i].getName().toLowerCase();
                            boolean isMedia = false;

                            // first check if file name has video extension
                            for (String ext : AppConstants.supportedVideoExtensions) {
                                if (strCheck.endsWith(ext)) {
                                    isMedia = true;
                                    break;
                                }
                            }
                            if (isMedia) {
                                try {
                                final String videoPath = files[i].getAbsolutePath();
                                // Looks up an existing MediaStore row by its file path to build a
                                // content URI from the row's _ID.
                                Cursor cursorVidLst = getContentResolver().
                                        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ", new String[]{videoPath}, null);
                                if (cursorVidLst != null && cursorVidLst.moveToFirst()) {
                                    int id = cursorVidLst.getInt(cursorVidLst.getColumnIndex(MediaStore.Video.Media._ID));
                                    cursorVidLst.close();
                                    uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);

                                } else {
                                    // A file with no MediaStore row gets a new one holding only
                                    // its path, so the projection query below has a row to read.
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Video.Media.DATA, videoPath);
                                    uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                }

                                cursorVidLst.close();
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                // Width, height and duration come from the file itself. A missing
                                // value makes the parse below throw and skip this file.
                                String durationStr;
                                String videoWidth;
                                String videoHeight;
                                // The retriever is released even when setDataSource or a read
                                // throws.
                                try {
                                    retriever.setDataSource(files[i].getPath());
                                    durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                    videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                    videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                } finally {
                                    retriever.release();
                                }
                                long duration = Long.parseLong(durationStr);
                                // Queried straight from the resolver: a CursorLoader needs a
                                // Looper, which this background thread lacks.
                                Cursor data = getContentResolver().query(uri, PROJECTION, MediaStore.Video.Media.DATA + "=?", new String[]{videoPath}, null);
                                try {

                                // Both the path and thumbnail indexes point at the DATA column, so
                                // thumbPath ends up holding the video file's own path.
                                int _path = data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                                int _folder = data.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                                _id = data.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                                int _thumb = data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                                int _title = data.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                                int _count = data.getCount();
                                // Only the first row for the path is read. If the cursor is empty,
                                // the reads below throw and the file is skipped.
                                data.moveToFirst();
                                final String path2 = data.getString(_path);
                                File f = new File(path2);
                                String fileSize = String.valueOf(f.length() / 1024);
                                final int ax2 = Integer.parseInt(fileSize);
                                AppUtils.formatSize(data.getLong(data.getColumnIndex(MediaStore.Video.Media.SIZE)));

                                VideoModel model = new VideoModel();
                                model.selected = false;
                                model.videoId = data.getInt(data.getColumnIndex(MediaStore.Video.Media._ID));
                                model.path = path2;
                                model.thumbPath = data.getString(_thumb);
                                model.title = data.getString(_title);
                                // Size comes from the file on disk, not from the SIZE column.
                                model.size = AppUtils.formatSize(f.length());
                                model.sizeInBytes = f.length();
                                model.duration = AppUtils.formatDuration(duration);
                                model.durationInMillis = duration;
                                // The label uses only the height, so a 1280x720 file shows as
                                // "720p".
                                model.resolution = videoHeight + "p";
                                model.folderName = data.getString(_folder);
                                // DATE_ADDED is in seconds and is multiplied by 1000 to get the
                                // milliseconds Date expects, for example 1600000000 becomes
                                // 1600000000000.
                                model.dateAdded = data.getLong(data.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000L;
                                model.width = Integer.parseInt(videoWidth);
                                model.height = Integer.parseInt(videoHeight);

                                // every third entry reserves a native ad slot
                                if (videos.size() + scanned.size() == nextAdThreshold) {
                                    model.isAdvertisement = true;
                                    // videos is still empty during the first scan, so
                                    // scanned.size() alone decides. The rows at indexes 0, 1 and 2
                                    // are not ads. At index 3 the count equals 3, so that row is
                                    // flagged and the threshold becomes 6; later 9, 12 and so on.
                                    // Files skipped by an exception are not counted.
                                    nextAdThreshold = nextAdThreshold + 3;
                                } else {
                                    model.isAdvertisement = false;
                                }
                                // Rows collected here are added to videos, the list the adapter
                                // holds, in onPostExecute before notifyDataSetChanged runs.
                                scanned.add(model);
                                videoList.add(model);
                                } finally {
                                    data.close();
                                }
                                } catch (Exception e) {
                                    // A failure on one file (a null metadata value, an empty
                                    // cursor or a bad parse) skips only that file. The loop goes
                                    // on with the next one.
                                    e.printStackTrace();
                                }
                            }
                        }

                    }


                }
            }catch (Exception e){
                // A failure outside the per-file block ends the scan. Rows already in scanned are
                // still added in onPostExecute.
                e.printStackTrace();
            }
            // Always returns null. The results are carried in scanned, and onPostExecute ignores
            // its cursor argument.
            return null;
        }

        @Override
        public void onPostExecute(Cursor cursor) {
            super.onPostExecute(cursor);
            // Appending on the main thread keeps the list the adapter holds from changing while it
            // binds rows. The notify then redraws every row.
            videos.addAll(scanned);
            adapter.notifyDataSetChanged();
        }
    }

}
