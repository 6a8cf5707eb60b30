/*
 * Shows video folders in a grid and opens either the player or a per-folder screen from it. The
 * fragment shares one folder list and one GridLayoutManager with its adapter. The layout manager's
 * span count picks the row layout: with one span each row is a large card with up to four preview
 * thumbnails and resume progress, otherwise it is a small tile with name and count. Tapping a
 * preview saves the folder's videos as the pending playlist, records history and starts the player
 * at that index. Other taps send the folder as JSON to a folder screen. A native ad is loaded each
 * time the view is created and appears in large rows at fixed positions once it has arrived.
 */
package app.favourite;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ads.nativetemplates.TempleteTransView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;
import com.dorberia.cuko.ui.activities.FolderVideosActivity;

import java.util.ArrayList;

import app.consts.AppConstants;
import app.database.VideoDatabase;
import app.helpers.Helpers;
import media.player.app.videoplayer.store.VideoStore;
import app.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Can be built with a folder list or with none; the no-argument constructor, which the framework
 * uses when it recreates a fragment, leaves folders as the empty list from the field initializer.
 */
public class VideoFolderFragment extends Fragment {

    /**
     * The same list object is passed to the adapter, so a caller that changes this list in place
     * and then notifies the adapter sees the change on screen.
     */
    public ArrayList<VideoFolder> folders = new ArrayList<>();
    public FolderAdapter adapter;
    /**
     * Its span count is the only input the adapter uses to choose a row layout, so changing the
     * span count to 1 switches every row to the large card.
     */
    public GridLayoutManager layoutManager;
    public RecyclerView videoList;
    public SwipeRefreshLayout refreshLayout;
    public View rootView;

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public VideoFolderFragment(ArrayList<VideoFolder> folders) {
        this.folders = folders;
    }

    public VideoFolderFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_video_folder_list, container, false);
        // Both views come from fragment_video_folder_list, so that layout must define these ids or
        // the calls below fail on null.
        videoList = rootView.findViewById(R.id.recyclerview_videolist_folder);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_folder);

        // Started before the adapter exists; the load callback checks for a null adapter because
        // of this order.
        loadNativeAd();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh is handed off as a "refresh_data" broadcast; this listener itself
                // neither rebuilds folders nor stops the refresh spinner.
                getActivity().sendBroadcast(new Intent("refresh_data"));
            }
        });

        // Three columns make getItemViewType return 1, so rows start as small tiles.
        layoutManager = new GridLayoutManager(getContext(), 3);
        // The adapter receives the same layout manager so it can read the current span count when
        // it picks view types.
        adapter = new FolderAdapter(folders, layoutManager);
        videoList.setAdapter(adapter);
        videoList.setLayoutManager(layoutManager);
        return rootView;
    }

    /**
     * Null until the loader callback fires; onBindViewHolder treats null as "no ad yet" and hides
     * the ad slot.
     */
    public UnifiedNativeAd nativeAd;
    public void loadNativeAd() {
        // Cleared so that a newly created view shows no earlier ad until a fresh one has loaded.
        nativeAd = null;
        // The ad unit id is read from the shared preferences, with an empty string when the key is
        // absent.
        AdLoader.Builder adBuilder = new AdLoader.Builder(getContext(), AppConstants.preferences.getString("video_native_2", ""))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;
                        // A full rebind is needed because ad slots sit at several positions, and
                        // each of them must pick up the newly arrived ad.
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                });
        Helpers.loadAdRequest(Helpers.buildNativeAdLoader(true, 2, adBuilder));
    }

    /**
     * Binds VideoFolder items into one of two holder layouts and starts playback or the folder
     * screen on tap.
     */
    public class FolderAdapter extends RecyclerView.Adapter {
        public ArrayList<VideoFolder> folders = new ArrayList<>();
        public GridLayoutManager layoutManager;

        public FolderAdapter(ArrayList<VideoFolder> folders, GridLayoutManager layoutManager) {
            this.folders = folders;
            this.layoutManager = layoutManager;
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        /**
         * The type depends only on the span count, never on position, so all rows share one type
         * at any moment: span 1 gives 2 (large card), and any other count, e.g. 3, gives 1 (small
         * tile).
         */
        @Override
        public int getItemViewType(int position) {
            int spanCount = layoutManager.getSpanCount();
            if (spanCount == 1)
                return 2;
            else
                return 1;
        }

        /**
         * Sets the folder's videos as the pending playlist and passes index 0 as _videoPosition
         * into it. It reads that video's saved resume value, adds the video to history and
         * broadcasts "refresh_history_data" before starting the player. A missing resume value
         * becomes "0"; a non-numeric one makes Long.parseLong throw. The folder must hold at least
         * one video, and card1 is made visible only in that case.
         */
        public void playFirstVideo(VideoFolder v, View view) {
            VideoStore.pendingPlaylist = (ArrayList) v.videos;
            VideoDatabase videoDB = new VideoDatabase(getActivity());
            String sec = videoDB.getLastResume(v.videos.get(0));
            videoDB.saveHistory(v.videos.get(0));
            getActivity().sendBroadcast(new Intent("refresh_history_data"));
            if (sec == null) {
                sec = "0";
            }
            startActivity(new Intent(getContext(), VideoPlayerActivity.class)
                    .putExtra("_videoPosition", 0)
                    .putExtra("flag", true)
                    .putExtra("seek", true)
                    .putExtra("timetoseek", Long.parseLong(sec))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        /**
         * Same steps as playFirstVideo for index 1, so the folder needs at least two videos; card2
         * is only shown when it has them.
         */
        public void playSecondVideo(VideoFolder v, View view) {
            VideoStore.pendingPlaylist = (ArrayList) v.videos;
            VideoDatabase videoDB = new VideoDatabase(getActivity());
            String sec = videoDB.getLastResume(v.videos.get(1));
            videoDB.saveHistory(v.videos.get(1));
            getActivity().sendBroadcast(new Intent("refresh_history_data"));
            if (sec == null) {
                sec = "0";
            }
            startActivity(new Intent(getContext(), VideoPlayerActivity.class)
                    .putExtra("_videoPosition", 1)
                    .putExtra("flag", true)
                    .putExtra("seek", true)
                    .putExtra("timetoseek", Long.parseLong(sec))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        /**
         * Same steps as playFirstVideo for index 2, reachable through card3, which is shown only
         * for folders with at least three videos.
         */
        public void playThirdVideo(VideoFolder v, View view) {
            VideoStore.pendingPlaylist = (ArrayList) v.videos;
            VideoDatabase videoDB = new VideoDatabase(getActivity());
            String sec = videoDB.getLastResume(v.videos.get(2));
            videoDB.saveHistory(v.videos.get(2));
            getActivity().sendBroadcast(new Intent("refresh_history_data"));
            if (sec == null) {
                sec = "0";
            }
            startActivity(new Intent(getContext(), VideoPlayerActivity.class)
                    .putExtra("_videoPosition", 2)
                    .putExtra("flag", true)
                    .putExtra("seek", true)
                    .putExtra("timetoseek", Long.parseLong(sec))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns a FolderViewHolder for every view
            // type.
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            VideoFolder model = folders.get(position);
            // Builds the count label, e.g. a folder with 7 videos shows "7 Videos".
            folderViewHolder.videoCount.setText(Helpers.newBuilder("").append(model.videos.size()).append(" Videos").toString());

            if (getItemViewType(position) == 2) {
                folderViewHolder.folderName.setText(model.folderName);
                folderViewHolder.categoryIcon.setVisibility(View.VISIBLE);

                // Native ad slots at fixed list positions
                if (position == 2 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40 || position == 48 || position == 56 || position == 64) {
                    // The ad view is set once per holder; the nativeAdSet flag stops a rebind from
                    // setting the same ad again. The slots are position 2, then every 8 from 8 to
                    // 64, so rows past 64 never show an ad.
                    if (nativeAd != null) {
                        folderViewHolder.nativeAdView.setVisibility(View.VISIBLE);
                        if (!folderViewHolder.nativeAdView.nativeAdSet)
                            folderViewHolder.nativeAdView.setNativeAd(nativeAd);
                    } else {
                        folderViewHolder.nativeAdView.setVisibility(View.GONE);
                    }
                } else {
                    // Needed because holders are recycled: a holder that showed an ad at slot 8
                    // could be rebound to position 9 and would still show it.
                    folderViewHolder.nativeAdView.setVisibility(View.GONE);
                }

                // The icon comes from the first substring that matches in the lowercased name, so
                // order matters: "Camera Downloads" gets the camera icon, not the download one.
                if (model.folderName.toLowerCase().contains("whatsapp")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_whatsapp);
                } else if (model.folderName.toLowerCase().contains("camera")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_camera);
                } else if (model.folderName.toLowerCase().contains("download")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_download);
                } else if (model.folderName.toLowerCase().contains("bluetoot")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_bluetooth);
                } else if (model.folderName.toLowerCase().contains("movie")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_movies);
                } else if (model.folderName.toLowerCase().contains("telegram")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_telegram);
                } else if (model.folderName.toLowerCase().contains("instagram")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_instagram);
                } else {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_folder_defualt);
                    // Only folders without a matching keyword get a tint, and a new random color
                    // is picked on every bind, so the tint can change as the list scrolls.
                    folderViewHolder.categoryIcon.setBackgroundTintList(ColorStateList.valueOf(AppUtils.randomColor()));
                }

                // All four cards are hidden first because the holder may be recycled from a fuller
                // folder; the loop below shows only the cards that have a video. For example, a
                // folder with 2 videos leaves cards 3 and 4 invisible.
                folderViewHolder.card1.setVisibility(View.INVISIBLE);
                folderViewHolder.card2.setVisibility(View.INVISIBLE);
                folderViewHolder.card3.setVisibility(View.INVISIBLE);
                folderViewHolder.card4.setVisibility(View.INVISIBLE);
                // Each listener captures this bind's model, and each new bind replaces it, so a
                // recycled row never plays the previous folder.
                folderViewHolder.bigThumb1.setOnClickListener(view -> playFirstVideo(model, view));
                folderViewHolder.bigThumb2.setOnClickListener(view -> playSecondVideo(model, view));
                folderViewHolder.bigThumb3.setOnClickListener(view -> playThirdVideo(model, view));
                // The fourth thumbnail opens the whole folder instead of playing video 4; Gson
                // serializes the model to JSON and sends it under the "model" extra.
                folderViewHolder.bigThumb4.setOnClickListener(view -> {
                    Gson gson = new Gson();
                    String myJson = gson.toJson(model);
                    Intent intent = new Intent(getContext(), FolderVideosActivity.class);
                    intent.putExtra("model", myJson);
                    startActivity(intent);
                });
                // Fill up to four preview cards with thumbnail, resume progress and text
                for (int k = 0; k < model.getVideoCount(); k++) {
                    VideoDatabase videoDB = new VideoDatabase(getActivity());
                    String sec = videoDB.getLastResume(model.videos.get(k));
                    // The database is opened and closed around one resume lookup.
                    videoDB.close();
                    if (k == 0) {
                        folderViewHolder.progress1.setMax(100);
                        try {
                            // Progress is a percentage of the resume value over durationInMillis,
                            // so the stored value is in milliseconds here: 45000 of 180000 gives
                            // 25. A null resume value makes parseLong throw, and the catch turns
                            // that into 0; a zero or negative value or duration also gives 0.
                            if (Long.parseLong(sec) > 0 && model.videos.get(k).durationInMillis > 0) {
                                int progress = (int) (Long.parseLong(sec) * 100L / model.videos.get(k).durationInMillis);
                                folderViewHolder.progress1.setProgress(progress);
                            } else {
                                folderViewHolder.progress1.setProgress(0);
                            }
                        } catch (Exception e) {
                            folderViewHolder.progress1.setProgress(0);
                        }
                        folderViewHolder.card1.setVisibility(View.VISIBLE);
                        Helpers.loadUrl(Helpers.newBuilder("file://"), model.videos.get(k).path, Glide.with(getContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .into(folderViewHolder.bigThumb1);
                        // Despite its name, duration1 shows the video's title.
                        folderViewHolder.duration1.setText(model.videos.get(k).title);
                    } else if (k == 1) {
                        folderViewHolder.progress2.setMax(100);
                        try {
                            if (Long.parseLong(sec) > 0 && model.videos.get(k).durationInMillis > 0) {
                                int progress = (int) (Long.parseLong(sec) * 100L / model.videos.get(k).durationInMillis);
                                folderViewHolder.progress2.setProgress(progress);
                            } else {
                                folderViewHolder.progress2.setProgress(0);
                            }
                        } catch (Exception e) {
                            folderViewHolder.progress2.setProgress(0);
                        }
                        folderViewHolder.card2.setVisibility(View.VISIBLE);
                        Helpers.loadUrl(Helpers.newBuilder("file://"), model.videos.get(k).path, Glide.with(getContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .into(folderViewHolder.bigThumb2);
                        folderViewHolder.duration2.setText(model.videos.get(k).title);
                    } else if (k == 2) {
                        folderViewHolder.progress3.setMax(100);
                        try {
                            if (Long.parseLong(sec) > 0 && model.videos.get(k).durationInMillis > 0) {
                                int progress = (int) (Long.parseLong(sec) * 100L / model.videos.get(k).durationInMillis);
                                folderViewHolder.progress3.setProgress(progress);
                            } else {
                                folderViewHolder.progress3.setProgress(0);
                            }
                        } catch (Exception e) {
                            folderViewHolder.progress3.setProgress(0);
                        }
                        folderViewHolder.card3.setVisibility(View.VISIBLE);
                        Helpers.loadUrl(Helpers.newBuilder("file://"), model.videos.get(k).path, Glide.with(getContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .into(folderViewHolder.bigThumb3);
                        folderViewHolder.duration3.setText(model.videos.get(k).title);
                    } else if (k == 3) {
                        folderViewHolder.progress4.setMax(100);
                        try {
                            if (Long.parseLong(sec) > 0 && model.videos.get(k).durationInMillis > 0) {
                                int progress = (int) (Long.parseLong(sec) * 100L / model.videos.get(k).durationInMillis);
                                folderViewHolder.progress4.setProgress(progress);
                            } else {
                                folderViewHolder.progress4.setProgress(0);
                            }
                        } catch (Exception e) {
                            folderViewHolder.progress4.setProgress(0);
                        }
                        folderViewHolder.card4.setVisibility(View.VISIBLE);
                        Helpers.loadUrl(Helpers.newBuilder("file://"), model.videos.get(k).path, Glide.with(getContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .into(folderViewHolder.bigThumb4);
                        folderViewHolder.duration4.setText(model.videos.get(k).title);

                        // Only checked inside the k == 3 branch, so only folders with at least
                        // four videos get here. With 9 videos the duration row is hidden and "+5"
                        // is shown.
                        if (model.getVideoCount() > 4) {
                            folderViewHolder.durationLayout.setVisibility(View.GONE);
                            folderViewHolder.moreLayout.setVisibility(View.VISIBLE);
                            int moreCount = model.getVideoCount() - 4;
                            folderViewHolder.moreCount.setText("+" + moreCount);
                        } else {
                            folderViewHolder.durationLayout.setVisibility(View.VISIBLE);
                            folderViewHolder.moreLayout.setVisibility(View.GONE);
                        }
                    }
                }

                // The "more" area opens the same folder screen as the fourth thumbnail, with the
                // model sent as JSON.
                folderViewHolder.moreContainer.setOnClickListener(view -> {
                    Gson gson = new Gson();
                    String myJson = gson.toJson(model);
                    Intent intent = new Intent(getContext(), FolderVideosActivity.class);
                    intent.putExtra("model", myJson);
                    startActivity(intent);
                });

            } else {
                // Small tiles only fill name, count and icon, because their holder finds just
                // those three views.
                folderViewHolder.folderName.setText(model.folderName);
                // Set back to visible on every bind because an earlier bind of this recycled
                // holder may have hidden it.
                folderViewHolder.categoryIcon.setVisibility(View.VISIBLE);

                if (model.folderName.toLowerCase().contains("whatsapp")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_whatsapp);
                } else if (model.folderName.toLowerCase().contains("camera")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_camera);
                } else if (model.folderName.toLowerCase().contains("download")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_download);
                } else if (model.folderName.toLowerCase().contains("bluetoot")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_bluetooth);
                } else if (model.folderName.toLowerCase().contains("movie")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_movies);
                } else if (model.folderName.toLowerCase().contains("telegram")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_telegram);
                } else if (model.folderName.toLowerCase().contains("instagram")) {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_instagram);
                } else {
                    folderViewHolder.categoryIcon.setImageResource(R.drawable.ic_folder_defualt);
                    // Unlike large cards, small tiles hide the icon for folders that match no
                    // keyword instead of tinting a default one.
                    folderViewHolder.categoryIcon.setVisibility(View.GONE);
                }

                // The whole tile is clickable and opens the folder screen with the JSON model.
                folderViewHolder.itemView.setOnClickListener(view -> {
                    Gson gson = new Gson();
                    String myJson = gson.toJson(model);
                    Intent intent = new Intent(getContext(), FolderVideosActivity.class);
                    intent.putExtra("model", myJson);
                    startActivity(intent);
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view;
            // View type 2 inflates item_big_folder; any other type inflates item_small_folder.
            if (viewType == 2) {
                view = Helpers
                        .inflateView(parent, R.layout.item_big_folder, parent, false);
            } else
                view = Helpers
                        .inflateView(parent, R.layout.item_small_folder, parent, false);
            return new FolderViewHolder(view, viewType);
        }

        /**
         * Only large-type holders look up the preview, progress, card and ad views; in small
         * holders those fields stay null, which is why the small branch of onBindViewHolder
         * touches only folderName, videoCount and categoryIcon.
         */
        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public TextView folderName, videoCount, duration1, duration2, duration3, duration4, moreCount;
            public ImageView bigThumb1, bigThumb2, bigThumb3, bigThumb4, categoryIcon;
            public CardView card1, card2, card3, card4;
            public LinearLayout durationLayout, moreLayout;
            public RelativeLayout moreContainer;
            public ProgressBar progress1, progress2, progress3, progress4;
            public TempleteTransView nativeAdView;

            public FolderViewHolder(@NonNull View itemView, int viewType) {
                super(itemView);
                if (viewType == 2) {
                    categoryIcon = itemView.findViewById(R.id.image_floder_category);
                    bigThumb1 = itemView.findViewById(R.id.image_big1);
                    bigThumb2 = itemView.findViewById(R.id.image_big2);
                    bigThumb3 = itemView.findViewById(R.id.image_big3);
                    bigThumb4 = itemView.findViewById(R.id.image_big4);
                    folderName = itemView.findViewById(R.id.tv_floderName);
                    videoCount = itemView.findViewById(R.id.tv_vidoeCount);
                    duration1 = itemView.findViewById(R.id.tv_duration1);
                    duration2 = itemView.findViewById(R.id.tv_duration2);
                    duration3 = itemView.findViewById(R.id.tv_duration3);
                    duration4 = itemView.findViewById(R.id.tv_duration4);
                    moreCount = itemView.findViewById(R.id.txt_moreCount);
                    card1 = itemView.findViewById(R.id.card_video1);
                    card2 = itemView.findViewById(R.id.card_video2);
                    card3 = itemView.findViewById(R.id.card_video3);
                    card4 = itemView.findViewById(R.id.card_video4);
                    durationLayout = itemView.findViewById(R.id.layout_duration);
                    moreLayout = itemView.findViewById(R.id.layout_more_videos);
                    moreContainer = itemView.findViewById(R.id.relativeMore);
                    progress1 = itemView.findViewById(R.id.progressBar1);
                    progress2 = itemView.findViewById(R.id.progressBar2);
                    progress3 = itemView.findViewById(R.id.progressBar3);
                    progress4 = itemView.findViewById(R.id.progressBar4);
                    nativeAdView = itemView.findViewById(R.id.admobnativetemplate);
                } else {
                    // Small layouts are expected to reuse the large layout's ids for the name,
                    // count and category icon.
                    folderName = itemView.findViewById(R.id.tv_floderName);
                    videoCount = itemView.findViewById(R.id.tv_vidoeCount);
                    categoryIcon = itemView.findViewById(R.id.image_floder_category);
                }
            }
        }
    }
}
