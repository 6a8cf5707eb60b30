/*
 * Shows the videos of one folder, passed in as JSON, in a RecyclerView that switches between a
 * one-column list of large rows and a two-column grid of small cells. onCreate parses the folder,
 * starts three native ad loads, sorts the list by the rule and order saved in
 * AppConstants.preferences, and attaches a matching section indexer to the fast scroll bar. The
 * activity and its inner adapter share one list of VideoModel objects and the sortRule field. The
 * adapter reads sortRule for scroll-bar labels, and the sort dialog rewrites it. Tapping a row
 * records history and opens the player with the whole list as the pending playlist and a resume
 * time.
 */
package com.dorberia.cuko.ui.activities;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TempleteTransView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.dorberia.cuko.R;
import com.dorberia.cuko.customeview.materialscrollbar.TouchScrollBar;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.consts.AppConstants;
import media.player.app.videoplayer.store.VideoStore;
import app.database.VideoDatabase;
import app.helpers.Helpers;
import app.utils.AppUtils;
import app.video.player.scrollbar.indexer.CharSectionProvider;
import app.video.player.scrollbar.indexer.DateIndexer;
import app.video.player.scrollbar.indexer.NameSectionIndexer;
import app.video.player.scrollbar.indexer.DurationSectionIndexer;
import app.video.player.scrollbar.indexer.FastScrollIndexer;
import app.video.player.scrollbar.indexer.DateSectionIndexer;
import m.player.app.sorting.ByNameComparator;
import m.player.app.sorting.BySizeComparator;
import m.player.app.sorting.ByDateComparator;
import m.player.app.sorting.ByDurationComparator;
import app.ui.callbacks.FolderAdListenerOne;
import app.ui.callbacks.FolderAdListenerThree;
import app.ui.callbacks.FolderAdListenerTwo;
import app.ui.callbacks.FolderDismissListener;
import app.ui.callbacks.FolderItemActionCallback;
import app.ui.callbacks.FolderItemLongClickListener;
import app.ui.callbacks.FolderSortClickListener;
import ui.dialog.VideoOptionsSheet;
import app.favourite.VideoFolder;
import app.favourite.VideoModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Fields are public, and helper listeners for ads, sorting, dismissing and long clicks are each
 * built with this activity or its adapter.
 */
public class FolderVideosActivity extends AppCompatActivity {

    /**
     * Its span count is the single switch between list mode (1 column) and grid mode (2 columns),
     * and the adapter reads it to choose each row's view type.
     */
    public GridLayoutManager layoutManager;
    public RecyclerView videoRecyclerView;
    public ImageButton switchButton, sortButton, backButton;

    /**
     * onCreate replaces this list with the folder's own list and hands the same object to the
     * adapter, so sorting it in place reorders what the adapter shows.
     */
    public List<VideoModel> videos = new ArrayList<>();
    /**
     * This default is used only until onCreate reads the saved order, and the sort dialog's order
     * group overwrites it on every checked change.
     */
    public int sortOrder = AppConstants.orderAscending;
    /**
     * The adapter's getSectionText also reads this field at call time, so changing it alters
     * scroll-bar labels without re-sorting the list.
     */
    public int sortRule = AppConstants.sortByDate;
    public ConstraintLayout container ;
    public TouchScrollBar scrollBar;
    public VideoFolder folderInfo ;
    public FolderVideoAdapter adapter;
    public TextView folderNameText ;
    /**
     * The three native ads start null and are read only when a big row is bound, so a row bound
     * before an ad is assigned hides its ad container until it is rebound.
     */
    public com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd3;
    public com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd2;
    public com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd1;
    /**
     * Order matters here: folderInfo must be parsed before its name and list are read, and the
     * views and scroll bar must be found before the sort branch sets the indicator.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_videos);

        try {
            // The intent extra "model" carries the folder as JSON, and a parse exception is
            // swallowed, leaving folderInfo null.
            folderInfo =new Gson().fromJson(getIntent().getStringExtra("model"), VideoFolder.class);
        }catch(Exception e){

        }




        // Each ad slot is cleared, then a loader is built with the unit id saved under that slot's
        // own preference key (empty string by default) and a listener that receives this activity.
        nativeAd1 = null;
        AdLoader.Builder builder1 = new AdLoader.Builder(this, AppConstants.preferences.getString(AppConstants.videoNative1Key,""));
        builder1.forUnifiedNativeAd(new FolderAdListenerOne(this));
        Helpers.loadAdRequest(Helpers.buildNativeAdLoader(true,2,builder1));
        nativeAd2 = null;
        AdLoader.Builder builder2 = new AdLoader.Builder(this, AppConstants.preferences.getString(AppConstants.videoNative2Key,""));
        builder2.forUnifiedNativeAd(new FolderAdListenerTwo(this));
       Helpers.loadAdRequest(Helpers.buildNativeAdLoader(true,2,builder2));


        nativeAd3 = null;
        AdLoader.Builder builder3 = new AdLoader.Builder(this, AppConstants.preferences.getString(AppConstants.videoNative3Key,""));
        builder3.forUnifiedNativeAd(new FolderAdListenerThree(this));
        Helpers.buildNativeAdLoader(true,2,builder3).loadAd(new AdRequest.Builder().build());

        VideoDatabase videoDatabase = new VideoDatabase(this);
        videoRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_foldervideolist);
        container = (ConstraintLayout) findViewById(R.id.container);
        switchButton = (ImageButton)findViewById(R.id.btn_switch);
        sortButton = (ImageButton)findViewById(R.id.view_short);
        backButton = (ImageButton)findViewById(R.id.btn_back);
        folderNameText = (TextView)findViewById(R.id.txt_folderName);
        folderNameText.setText(folderInfo.folderName);
        // From here on, the activity field and the folder model refer to the same list object.
        videos = folderInfo.videos;

       // The screen starts in list mode with one column, which makes every row use the big layout.
       layoutManager = new GridLayoutManager(this, 1);

        adapter = new FolderVideoAdapter(videos,layoutManager);
        videoRecyclerView.setAdapter(adapter);
        videoRecyclerView.setLayoutManager(layoutManager);
        scrollBar = (TouchScrollBar) findViewById(R.id.touchScrollBar_folderVideos);

        // Date and ascending are the defaults. A saved rule matching none of the four branches
        // leaves the list in its incoming order and sets no indicator.
        sortRule = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);
        sortOrder = AppConstants.preferences.getInt(AppConstants.orderKey, AppConstants.orderAscending);
        if (sortRule == AppConstants.sortByDate) {
                Collections.sort(videos, new ByDateComparator(sortOrder));
                scrollBar.setIndicator(new DateSectionIndexer(this,true,true,true,true), false);

        } else if (sortRule == AppConstants.sortByLength) {
                Collections.sort(videos, new ByDurationComparator(sortOrder));
                scrollBar.setIndicator(new DurationSectionIndexer(this), true);

        } else if (sortRule == AppConstants.sortBySize) {
                Collections.sort(videos, new BySizeComparator(sortOrder));
                scrollBar.setIndicator(new DurationSectionIndexer(this), true);

        } else if (sortRule == AppConstants.sortByName) {
                Collections.sort(videos, new ByNameComparator(sortOrder));
                scrollBar.setIndicator(new NameSectionIndexer(this), true);

        }

        // Toggling keeps the same adapter, and only the span count and view types change.
        switchButton.setOnClickListener(this::toggleLayout);

        backButton.setOnClickListener( view -> this.finish());

        // The dialog is rebuilt on every tap and is not cancelable, so the back key and outside
        // touches do not close it.
        sortButton.setOnClickListener((View view) -> {
            final Dialog dialog = new Dialog(this, R.style.DialogStyle);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_sort);
            final TextView ok = (TextView) dialog.findViewById(R.id.tvOK);
            TextView cancel = (TextView) dialog.findViewById(R.id.tvCancel);
            final RadioGroup sortRuleRadioGropue = (RadioGroup) dialog.findViewById(R.id.rgSortRule);
            final RadioGroup sortOrderRadioGropue = (RadioGroup) dialog.findViewById(R.id.rgSortOrder);
            final RadioButton accendingRadioButton = (RadioButton) dialog.findViewById(R.id.rbOrder_Accending);
            final RadioButton decendingRadioButton = (RadioButton) dialog.findViewById(R.id.rbOrder_Decending);
            final RadioButton rbDate = (RadioButton) dialog.findViewById(R.id.rbDate);
            final RadioButton rbName = (RadioButton) dialog.findViewById(R.id.rbName);
            final RadioButton rbSize = (RadioButton) dialog.findViewById(R.id.rbSize);
            final RadioButton rbLength = (RadioButton) dialog.findViewById(R.id.rbLength);
            // Any id other than the ascending button, including -1 when the group is cleared,
            // selects orderDescending.
            sortOrderRadioGropue.setOnCheckedChangeListener((radioGroup, i) -> {
                if (i == R.id.rbOrder_Accending) {
                    sortOrder = AppConstants.orderAscending;
                } else {
                    sortOrder = AppConstants.orderDescending;
                }
            });

            // Each rule choice also relabels the two order buttons to fit the rule. For date, for
            // example, the ascending button reads new to old.
            sortRuleRadioGropue.setOnCheckedChangeListener((radioGroup, i) -> {
                if (i == R.id.rbDate) {
                    sortRule = AppConstants.sortByDate;
                    accendingRadioButton.setText("From new to old");
                    decendingRadioButton.setText("From old to new");
                } else if (i == R.id.rbLength) {
                    sortRule = AppConstants.sortByLength;
                    accendingRadioButton.setText("From long to short");
                    decendingRadioButton.setText("From short to long");
                } else if (i == R.id.rbName) {
                    sortRule = AppConstants.sortByName;
                    accendingRadioButton.setText("From A to Z");
                    decendingRadioButton.setText("From Z to A");
                } else if (i == R.id.rbSize) {
                    sortRule = AppConstants.sortBySize;
                    accendingRadioButton.setText("From big to samll");
                    decendingRadioButton.setText("From small to big");
                }
            });
            // The listeners are attached before the saved choices are checked below, so checking
            // them fires the listeners, which set both fields and the matching order labels.
            ok.setOnClickListener(new FolderSortClickListener(this, dialog));
            cancel.setOnClickListener(new FolderDismissListener(this, dialog));
            // Reloading from preferences discards any values an earlier cancelled dialog left in
            // the fields, so the radio buttons start from the saved settings.
            this.sortRule = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);
            this.sortOrder = AppConstants.preferences.getInt(AppConstants.orderKey, AppConstants.orderAscending);
            if (this.sortRule == AppConstants.sortByDate) {
                rbDate.setChecked(true);
            } else if (this.sortRule == AppConstants.sortByLength) {
                rbLength.setChecked(true);
            } else if (this.sortRule == AppConstants.sortBySize) {
                rbSize.setChecked(true);
            } else if (this.sortRule == AppConstants.sortByName) {
                rbName.setChecked(true);
            }
            // Any saved order other than ascending checks the descending button.
            if (this.sortOrder == AppConstants.orderAscending) {
                accendingRadioButton.setChecked(true);
            } else {
                decendingRadioButton.setChecked(true);
            }
            dialog.show();
        });
    }
    @Override
    public void onStart() {
        // This runs on every return to the activity, for example when coming back from the player.
        // Redrawing all rows makes each bind re-read its resume position from the database.
        super.onStart();

        container.setBackground(AppUtils.getThemeBackground());
        adapter.notifyDataSetChanged();
    }
    /**
     * The adapter's view type depends on the span count, so notifying the whole range rebinds
     * every row with the other layout. With 1 column rows are type 2 (big); after the toggle there
     * are 2 columns and rows become type 1 (small).
     */
    public void toggleLayout(View view) {
        if (layoutManager.getSpanCount() == 1) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(1);
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }
    /**
     * Besides binding rows, the adapter feeds the fast scroll bar through the indexer interfaces,
     * which supply each row's date, first character and text label.
     */
    public class FolderVideoAdapter extends RecyclerView.Adapter implements DateIndexer, FastScrollIndexer, CharSectionProvider {
        public final FolderVideosActivity activity = FolderVideosActivity.this;

        /**
         * The constructor overwrites this with the list passed in, which is the activity's own
         * list.
         */
        public List<VideoModel> videos = new ArrayList<>();
        public GridLayoutManager layoutManager;
        /**
         * One holder class serves both layouts. Only the views of the layout for its view type are
         * looked up, and the rest stay null.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public TempleteTransView adContainer;

            public TextView titleText, infoText, durationText, folderNameText;
            public ImageView thumbnail, folderIcon;
            public ProgressBar progressBar;
            public ImageButton moreButton;

            public VideoViewHolder(View itemView, int viewType) {
                super(itemView);

                // Type 2 is the big list row, the only layout that has info text, a folder name
                // and icon, and the ad container.
                if (viewType == 2) {

                    thumbnail = (ImageView) itemView.findViewById(R.id.image_big);
                    folderIcon = (ImageView)itemView.findViewById(R.id.img_folder);
                    titleText = (TextView) itemView.findViewById(R.id.title_big);
                    infoText = (TextView) itemView.findViewById(R.id.tv_info);
                    durationText = (TextView) itemView.findViewById(R.id.tv_duration);
                    folderNameText = (TextView) itemView.findViewById(R.id.tv_folder);
                    moreButton = (ImageButton) itemView.findViewById(R.id.btn_more_option);
                    progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
                    adContainer = itemView.findViewById(R.id.admobnativetemplate);

                } else {
                    // In the small grid cell, infoText, folderNameText, folderIcon and adContainer
                    // remain null, so binding must not touch them for this type.
                    thumbnail = (ImageView) itemView.findViewById(R.id.image_big);
                    titleText = (TextView) itemView.findViewById(R.id.title_small);
                    durationText = (TextView) itemView.findViewById(R.id.tv_duration);
                    moreButton = (ImageButton)itemView.findViewById(R.id.btn_more_option);
                    progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);

                }
            }
        }
        /**
         * The manager passed in must be the one attached to the RecyclerView, since
         * getItemViewType reads its span count.
         */
        public FolderVideoAdapter(List<VideoModel> videos, GridLayoutManager manager) {
            this.videos = videos;
            this.layoutManager = manager;
        }

        @Override
        public String getSectionText(int i) {
            // Returns an empty string unless the rule is sortByLength or sortBySize.
            String data = "";
            // The rule is read at call time, so a rule picked in the dialog changes these labels
            // before any re-sort.
            if (sortRule == AppConstants.sortByLength) {
                data = FolderVideosActivity.this.videos.get(i).duration;
            } else if (sortRule == AppConstants.sortBySize) {
                data = FolderVideosActivity.this.videos.get(i).size;
            }
            return data;
        }

        @Override
        public Character getSectionCharacter(int i) {
            // The title must not be empty, since the section character is its first character.
            return FolderVideosActivity.this.videos.get(i).title.charAt(0);
        }

        @Override
        public Date getSectionDate(int i) {
            // dateAdded is passed to Date(long), which reads it as milliseconds since the epoch.
            return new Date(FolderVideosActivity.this.videos.get(i).dateAdded);
        }

        @Override
        public int getItemCount() {
            // This counts the adapter's list, which is the same object the activity sorts.
            return videos.size();
        }

        @Override
        public int getItemViewType(int position) {
            // One column gives type 2 (big row); any other span count gives type 1 (small cell).
            if (layoutManager.getSpanCount() == 1) {
                return 2;
            }
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View item;
            // The view type picks the big or small layout and is then passed to the holder, so it
            // looks up views that exist in that layout.
            if (viewType == 2) {
                item = Helpers.inflateView(viewGroup, R.layout.item_big_video, viewGroup, false);
            } else {
                item = Helpers.inflateView(viewGroup, R.layout.item_small_video, viewGroup, false);
            }
            return new VideoViewHolder(item, viewType);
        }

        /**
         * Opens the options bottom sheet for one row. Its callback receives this adapter, the
         * video and its position.
         */
        public void showActionDialog(int pos, VideoModel video, View view) {
            new VideoOptionsSheet(
                    pos,
                    video,
                    AppConstants.videoListKey,
                    new FolderItemActionCallback(FolderVideoAdapter.this, video, pos)
            ).show(getSupportFragmentManager(), "ActionBottomDialog");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            VideoModel video = videos.get(position);
            videoHolder.titleText.setText(video.title);
            videoHolder.durationText.setText(video.duration);
            // Thumbnails load from the local file path through Glide, tied to this activity's
            // lifecycle, with full disk caching and memory caching left on.
            RequestManager requestManager = Glide.with(FolderVideosActivity.this);
            Helpers.loadUrl(Helpers.newBuilder("file://"), video.thumbPath, requestManager)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                    .into(videoHolder.thumbnail);
            // A database is opened and closed on every bind to read this video's resume position.
            VideoDatabase videoDatabase = new VideoDatabase(FolderVideosActivity.this);
            String res = videoDatabase.getLastResume(video);
            videoDatabase.close();
            Helpers.setProgressTint(videoHolder.progressBar);
            videoHolder.progressBar.setMax(100);
            // Percent watched is resume time times 100 divided by duration in ms. For example, a
            // resume of 30000 in a 120000 ms video gives 3000000 / 120000 = 25. A zero resume or
            // zero duration takes the else branch, and a null or non-numeric value makes parseLong
            // throw, which the catch also turns into 0.
            try {
                if (Long.parseLong(res) > 0 && video.durationInMillis > 0) {
                    int percent = (int) ((Long.parseLong(res) * 100) / video.durationInMillis);
                    videoHolder.progressBar.setProgress(percent);
                } else {
                    videoHolder.progressBar.setProgress(0);
                }
            } catch (Exception e) {
                videoHolder.progressBar.setProgress(0);
            }
            // Only big rows carry the extra info, folder and ad views, so these steps are skipped
            // for small cells.
            if (getItemViewType(position) == 2) {

                // The info line is the resolution, a " | " separator, then the size.
                Helpers.appendAndSetText(new StringBuilder().append(video.resolution).append(" | "), video.size, videoHolder.infoText);
                videoHolder.folderNameText.setText(video.folderName);

                // The third row and rows flagged as ads show a native ad; the ad number picks which one
                if (video.isAdvertisement || position==2) {
                    com.google.android.gms.ads.formats.UnifiedNativeAd nativeAdTemp = null;
                    if(position==2){
                        nativeAdTemp = nativeAd1;
                    }
                    // An addNumber of 1 to 3 overrides the position default, so position 2 with
                    // addNumber 3 shows nativeAd3. A flagged row elsewhere with any other number
                    // gets null and hides its container.
                    if (video.addNumber == 1) {
                        nativeAdTemp = nativeAd1;
                    } else if (video.addNumber == 2) {
                        nativeAdTemp = nativeAd2;
                    } else if (video.addNumber == 3) {
                        nativeAdTemp = nativeAd3;
                    }
                    if (nativeAdTemp != null) {
                        videoHolder.adContainer.setVisibility(View.VISIBLE);
                        // When the container's nativeAdSet flag is already true, it keeps the ad
                        // it has, and a recycled holder is not given another one.
                        if (!videoHolder.adContainer.nativeAdSet) {
                            videoHolder.adContainer.setNativeAd(nativeAdTemp);
                        }
                    } else {
                        videoHolder.adContainer.setVisibility(View.GONE);
                    }
                } else {
                    videoHolder.adContainer.setVisibility(View.GONE);
                }
                // The checks run in order on the lowercased folder name, and the first keyword
                // found wins. A folder named "Camera Downloads" gets the camera icon, not the
                // download one, and a name with no match gets the default folder icon.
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
                }else {
                    videoHolder.folderIcon.setImageResource(R.drawable.ic_folder_defualt);
                }
            }

            // The handler captures the bind-time position and video. The position is sent as
            // _videoPosition and indexes the same list that becomes the playlist.
            videoHolder.itemView.setOnClickListener(view -> {
                // The whole list is stored in VideoStore.pendingPlaylist before the player starts.
                VideoStore.pendingPlaylist = (ArrayList) FolderVideosActivity.this.videos;
                Activity activity= FolderVideosActivity.this;
                VideoDatabase videoDatabase1 = new VideoDatabase(activity);
                // The resume time is read before saveHistory is called, and a null result becomes
                // "0", so the player gets a seek time of zero.
                String res1 = videoDatabase1.getLastResume(video);
                videoDatabase1.saveHistory(video);
                videoDatabase1.close();
                // Receivers registered for refreshHistoryAction are told that history changed.
                sendBroadcast(new Intent(AppConstants.refreshHistoryAction));
                if (res1 == null) {
                    res1 = "0";
                }
                // With FLAG_ACTIVITY_CLEAR_TOP, if a player activity already runs in this task,
                // the activities above it are finished instead of another player being stacked on
                // top.
                FolderVideosActivity.this.startActivity(new Intent(FolderVideosActivity.this, VideoPlayerActivity.class)
                        .putExtra("_videoPosition", position)
                        .putExtra("flag", true)
                        .putExtra("seek", true).putExtra(
                                "timetoseek", Long.parseLong(res1))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            });

            // The long-press listener is given this adapter and the bind-time row position.
            videoHolder.itemView.setOnLongClickListener(new FolderItemLongClickListener(this, position));
            // The more button opens the same options sheet for this row, with its position and
            // video.
            videoHolder.moreButton.setOnClickListener((View View) -> {
                showActionDialog(position, video, View);


            });
        }




    }

}
