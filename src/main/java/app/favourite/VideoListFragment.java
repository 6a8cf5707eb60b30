/*
 * Lists videos in a RecyclerView whose one-column grid makes every row a big item with an info
 * line, a folder icon and an ad or game slot. The fragment owns the list. Every adapter method
 * reads the fragment's field, so updateVideos only swaps that field and notifies. Two native ads
 * are requested on each view creation and each update, and every loaded ad triggers a full rebind.
 * The sort preference picks the fast-scroll indexer, and the adapter supplies the section
 * character, text or date. A tap opens the player and a long press opens the selection screen.
 */
package app.favourite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.ads.nativetemplates.TempleteTransView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.customeview.materialscrollbar.TouchScrollBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import app.helpers.Helpers;
import app.consts.AppConstants;
import media.player.app.videoplayer.store.VideoStore;
import app.database.VideoDatabase;
import app.utils.AppUtils;
import app.video.player.scrollbar.indexer.CharSectionProvider;
import app.video.player.scrollbar.indexer.DateIndexer;
import app.video.player.scrollbar.indexer.NameSectionIndexer;
import app.video.player.scrollbar.indexer.DurationSectionIndexer;
import app.video.player.scrollbar.indexer.FastScrollIndexer;
import app.video.player.scrollbar.indexer.DateSectionIndexer;
import ui.dialog.VideoOptionsListener;
import ui.dialog.VideoOptionsSheet;

/**
 * Shows the videos in a grid with a fast-scroll bar and native-ad or game slots. The list shown is
 * also put in VideoStore.pendingPlaylist, so other screens index into the same list.
 */
public class VideoListFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The list on screen. The constructor and updateVideos assign it by reference, and every
     * adapter method reads this field, so a replaced list is seen at the next notify.
     */
    public ArrayList<VideoModel> videos = new ArrayList<>();
    public VideoAdapter adapter;
    public View rootView;
    public RecyclerView recyclerView;
    public TouchScrollBar touchScrollBar;
    public GridLayoutManager gridLayoutManager;
    /**
     * Each is null until its loader delivers an ad, and is reset to null at the start of every
     * reload. While an ad is null, its slot shows the game card.
     */
    public UnifiedNativeAd secondAd, firstAd;
    /**
     * Sort preference copied in onCreateView and updateVideos. getSectionText reads it to return
     * duration text, size text or nothing.
     */
    public int sortMode;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * The system recreates a fragment through this constructor. After recreation the list starts
     * empty, and VideoStore.pendingPlaylist keeps whatever it held until updateVideos runs.
     */
    public VideoListFragment() {
        // Required empty public constructor
    }

    /**
     * The list is stored without a copy. This fragment and VideoStore.pendingPlaylist share one reference.
     */
    public VideoListFragment(ArrayList<VideoModel> videos) {
        this.videos = videos;
        VideoStore.pendingPlaylist = videos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Both ad requests start before the adapter is created, which is why their load callbacks
        // check adapter for null before notifying.
        loadFirstAd();
        loadSecondAd();
        recyclerView = rootView.findViewById(R.id.recyclerview_videolist_home);
        touchScrollBar = rootView.findViewById(R.id.touchScrollBar_listVideos);
        // One span makes getItemViewType return 2 for every position. Each row therefore uses the
        // big layout with its info line, folder icon and ad or game slot.
        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        adapter = new VideoAdapter(videos, gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // If "l_sort" is missing, 121 is used and the date indexer is chosen. A value other than
        // 121 or 123 to 125 leaves the current indexer unchanged.
        sortMode = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);
        if (sortMode == AppConstants.sortByDate) {
            touchScrollBar.setIndicator(new DateSectionIndexer(getContext(), true, true, true, true), false);
        } else if (sortMode == AppConstants.sortByLength) {
            touchScrollBar.setIndicator(new DurationSectionIndexer(getContext()), true);
        } else if (sortMode == AppConstants.sortBySize) {
            touchScrollBar.setIndicator(new DurationSectionIndexer(getContext()), true);
        } else if (sortMode == AppConstants.sortByName) {
            touchScrollBar.setIndicator(new NameSectionIndexer(getContext()), true);
        }

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        // The gesture only broadcasts "refresh_data". The spinner keeps turning until new data
        // reaches updateVideos, which stops it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getActivity().sendBroadcast(new Intent("refresh_data"));
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        // Rebinding every row on return to the screen makes the progress bars read resume
        // positions from the database again.
        super.onStart();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Binds the rows and also answers the fast-scroll bar. The section character, text and date
     * all come from the fragment's list at the requested position.
     */
    public class VideoAdapter extends RecyclerView.Adapter implements CharSectionProvider, FastScrollIndexer, DateIndexer {

        /**
         * Assigned once by the constructor. The methods below read the fragment's list instead, so
         * updateVideos only has to swap that one.
         */
        public ArrayList<VideoModel> videos = new ArrayList<>();
        public GridLayoutManager gridLayoutManager;


        public VideoAdapter(ArrayList<VideoModel> videos, GridLayoutManager gridLayoutManager) {
            this.videos = videos;
            this.gridLayoutManager = gridLayoutManager;
        }

        // Gives the click listeners access to the fragment that owns this adapter
        public VideoListFragment getFragment() {
            return VideoListFragment.this;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type ignores position. Span 1 gives 2 (big layout) and any other span gives
            // 1 (small layout); onCreateViewHolder and the bind step branch on the same numbers.
            if (gridLayoutManager.getSpanCount() == 1)
                return 2;
            else return 1;
        }

        @Override
        public Character getSectionCharacter(int i) {
            // Returns the first character of the title exactly as stored, with no case change, so
            // "apple" and "Apple" fall in different sections. An empty title throws
            // StringIndexOutOfBoundsException.
            return VideoListFragment.this.videos.get(i).title.charAt(0);
        }

        @Override
        public String getSectionText(int position) {
            // Length sort returns the duration string and size sort returns the size string. Date
            // sort, name sort and any other mode return the empty string.
            String string = "";
            if (sortMode == AppConstants.sortByLength) {
                string = VideoListFragment.this.videos.get(position).duration;
            } else if (sortMode == AppConstants.sortBySize) {
                string = VideoListFragment.this.videos.get(position).size;
            }
            return string;
        }

        @Override
        public Date getSectionDate(int i) {
            // Date(long) reads dateAdded as milliseconds since the epoch; for example, 86400000
            // gives one day after it.
            return new Date(VideoListFragment.this.videos.get(i).dateAdded);
        }

        @Override
        public int getItemCount() {
            return VideoListFragment.this.videos.size();
        }

        public void showMoreOptions(int position, VideoModel model, View view) {
            // The listener passed to the sheet has empty callbacks, so a delete or rename made in
            // the sheet does not change this list through it. The sheet is opened with the source
            // tag "v_list".
            VideoOptionsListener actionDialogListener = new ActionDialogListenerImpl(VideoAdapter.this);
            VideoOptionsSheet dialog = new VideoOptionsSheet(position, model, "v_list", actionDialogListener);
            FragmentActivity parent = getActivity();
            dialog.show(parent.getSupportFragmentManager(), "ActionBottomDialog");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            // The cast holds because onCreateViewHolder only ever returns VideoViewHolder.
            final VideoViewHolder holder = (VideoViewHolder) holder1;
            final VideoModel model = VideoListFragment.this.videos.get(position);
            holder.titleView.setText(model.title);
            holder.durationText.setText(model.duration);
            // The thumbnail request caches both the source and the resized image on disk, keeps
            // the memory cache on, and is sized to the ImageView's current width and height.
            RequestManager glideRequestManager = Glide.with(getContext());
            Helpers.loadUrl(Helpers.newBuilder("file://"), model.thumbPath, glideRequestManager)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .apply(new RequestOptions().override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()))
                    .into(holder.thumbnail);
            // A database is opened and closed on each bind just to read this row's resume
            // position.
            VideoDatabase database2 = new VideoDatabase(getActivity());
            String saveCurrentPos = database2.getLastResume(model);
            database2.close();
            Helpers.setProgressTint(holder.progressBar);
            holder.progressBar.setMax(100);
            try {
                // Progress is the resume position as a percentage of the duration, in integer
                // math: 30000 in a 120000 ms video gives 30000*100/120000 = 25. A zero or negative
                // position or duration shows 0.
                if (Long.parseLong(saveCurrentPos) > 0 && model.durationInMillis > 0) {
                    long finalDiff = (Long.parseLong(saveCurrentPos) * 100) / model.durationInMillis;
                    holder.progressBar.setProgress((int) finalDiff);
                } else {
                    holder.progressBar.setProgress(0);
                }
            } catch (Exception e) {
                holder.progressBar.setProgress(0);
            }
            // Only big rows have the info, folder and slot views; in small rows these holder
            // fields are null.
            if (getItemViewType(position) == 2) {
                Helpers.appendAndSetText(new StringBuilder(model.resolution + " | "), model.size, holder.infoText);
                holder.folderText.setText(model.folderName);
                // The slot appears for rows flagged as ads and always for position 2, which starts
                // with the first ad.
                if (model.isAdvertisement || position == 2) {
                    UnifiedNativeAd nativeAd = null;
                    if (position == 2) {
                        nativeAd = firstAd;
                    }

                    // addNumber is checked after the position, so it wins: position 2 with
                    // addNumber 2 shows the second ad. With addNumber 3 at position 2, the first
                    // ad still applies once it has loaded.
                    if (model.addNumber == 1) {
                        nativeAd = firstAd;
                    } else if (model.addNumber == 2) {
                        nativeAd = secondAd;
                    } else if (model.addNumber == 3) {
                        holder.gameLayout.setVisibility(View.VISIBLE);
                    }
                    // With an ad, the game card is hidden and the template is shown. With no ad,
                    // including one not loaded yet, the game card is filled in instead.
                    if (nativeAd != null) {
                        holder.gameLayout.setVisibility(View.GONE);
                        holder.adTemplate.setVisibility(View.VISIBLE);
                        // setNativeAd is skipped once the template has an ad (its flag nativeAdSet), so a template
                        // keeps the ad it was first given.
                        if (!holder.adTemplate.nativeAdSet) {
                            holder.adTemplate.setNativeAd(nativeAd);
                        }
                    } else {
                        holder.adTemplate.setVisibility(View.GONE);
                        holder.gameLayout.setVisibility(View.VISIBLE);
                        // One random index picks both the label and the name, so gameNames must be
                        // at least as long as playButtonLabels. A new pick is made on each bind,
                        // so a card's text can change whenever the list is notified, for example
                        // when an ad arrives.
                        int gameIndex = new Random().nextInt(AppConstants.playButtonLabels.length);
                        String playLabel = AppConstants.playButtonLabels[gameIndex];
                        String gameName = AppConstants.gameNames[gameIndex];
                        holder.playButton.setText(playLabel);
                        holder.gameTitle.setText(gameName);
                        // nextInt(defaultMaxCount - 1) + 1 yields 1 to defaultMaxCount - 1; with
                        // defaultMaxCount 5 that is 1 to 4. defaultMaxCount must be at least 2,
                        // since nextInt throws IllegalArgumentException for a bound of 0 or less.
                        int imageIndex = new Random().nextInt(AppConstants.defaultMaxCount - 1) + 1;
                        // The image URL is the "game_native_rect" preference followed by the
                        // number and ".png", for example prefix + "3.png".
                        String gameImageUrl = AppConstants.preferences.getString("game_native_rect", "") + imageIndex + ".png";
                        Glide.with(getContext())
                                .load(gameImageUrl)
                                .centerCrop()
                                .apply(new RequestOptions().override(holder.gifIcon.getWidth(), holder.gifIcon.getHeight()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .into(holder.gifIcon);
                    }
                } else {
                    // Holders are recycled, so both slots are hidden explicitly here. Without
                    // this, a holder reused from an ad row would keep showing that ad or game
                    // card.
                    holder.adTemplate.setVisibility(View.GONE);
                    holder.gameLayout.setVisibility(View.GONE);
                }
                // The lower-cased folder name is tested in this order and the first match wins, so
                // "WhatsApp Camera" gets the WhatsApp icon. "bluetoot" also matches "Bluetooth".
                if (model.folderName.toLowerCase().contains("whatsapp")) {
                    holder.folderIcon.setImageResource(R.drawable.ic_whatsapp);
                } else if (model.folderName.toLowerCase().contains("camera")) {
                    holder.folderIcon.setImageResource(R.drawable.ic_camera);
                } else if (model.folderName.toLowerCase().contains("download")) {
                    holder.folderIcon.setImageResource(R.drawable.ic_download);
                } else if (model.folderName.toLowerCase().contains("bluetoot")) {
                    holder.folderIcon.setImageResource(R.drawable.ic_bluetooth);
                } else if (model.folderName.toLowerCase().contains("movie")) {
                    holder.folderIcon.setImageResource(R.drawable.ic_movies);
                } else if (model.folderName.toLowerCase().contains("telegram")) {
                    holder.folderIcon.setImageResource(R.drawable.ic_telegram);
                } else if (model.folderName.toLowerCase().contains("instagram")) {
                    holder.folderIcon.setImageResource(R.drawable.ic_instagram);
                } else {
                    holder.folderIcon.setImageResource(R.drawable.ic_folder_defualt);
                }
                // Opens the link stored in preferences in a Custom Tab with a black toolbar, in
                // Chrome when it is installed.
                holder.gameLayout.setOnClickListener(v -> {
                    String linkString = AppConstants.preferences.getString(
                            "qureka_link", "");
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(getContext(), android.R.color.black));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage("com.android.chrome");
                    AppUtils.launchCustomTab(getContext(), customTabsIntent, Uri.parse(linkString));
                });
            }
            // Each bind replaces the more-button, long-press and tap listeners with new ones that
            // hold this bind's position and model.
            holder.moreButton.setOnClickListener(v -> {
                showMoreOptions(position, model, v);
            });
            holder.itemView.setOnLongClickListener(new VideoLongClickListener2(VideoAdapter.this, position));
            holder.itemView.setOnClickListener(new VideoItemClickListener(VideoAdapter.this, model, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view;
            // Type 2 inflates the big item layout and any other type inflates the small one. The
            // holder receives the same type so it can look up the matching views.
            if (i == 2) {
                view = Helpers.inflateView(viewGroup, R.layout.item_big_video, viewGroup, false);
            } else {
                view = Helpers.inflateView(viewGroup, R.layout.item_small_video, viewGroup, false);
            }
            return new VideoViewHolder(view, i);
        }

        /**
         * Big holders look up every view. Small holders look up only the thumbnail, title,
         * duration, more button and progress bar, and leave the other fields null.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView durationText;
            public ImageButton moreButton;
            public TextView folderText;
            public TextView titleView;
            public TextView infoText;
            public ImageView thumbnail, folderIcon;
            public ProgressBar progressBar;
            public TempleteTransView adTemplate;
            public RelativeLayout gameLayout;
            public ImageView gifIcon;
            public AppCompatButton playButton;
            public TextView gameTitle;

            public VideoViewHolder(View view, int type) {
                super(view);
                if (type == 2) {
                    thumbnail = view.findViewById(R.id.image_big);
                    folderIcon = view.findViewById(R.id.img_folder);
                    titleView = view.findViewById(R.id.title_big);
                    infoText = view.findViewById(R.id.tv_info);
                    durationText = view.findViewById(R.id.tv_duration);
                    folderText = view.findViewById(R.id.tv_folder);
                    moreButton = (ImageButton) view.findViewById(R.id.btn_more_option);
                    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                    adTemplate = view.findViewById(R.id.admobnativetemplate);
                    gameLayout = view.findViewById(R.id.layout_game);
                    gifIcon = view.findViewById(R.id.icon_gif);
                    playButton = view.findViewById(R.id.btn_play);
                    gameTitle = view.findViewById(R.id.titel1);
                } else {
                    thumbnail = view.findViewById(R.id.image_big);
                    titleView = view.findViewById(R.id.title_small);
                    durationText = view.findViewById(R.id.tv_duration);
                    moreButton = view.findViewById(R.id.btn_more_option);
                    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                }
            }
        }

    }


    /**
     * Clears firstAd, then requests a native ad with the unit id from the "video_native_1"
     * preference. Until it arrives, slots that would show it fall back to the game card.
     */
    public void loadFirstAd() {
        firstAd = null;
        AdLoader adLoader = Helpers.buildNativeAdLoader(true, 2,
                new AdLoader.Builder(getContext(), AppConstants.preferences.getString("video_native_1", ""))
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                                // A loaded ad triggers a full rebind, so position 2 and rows with
                                // addNumber 1 pick it up.
                                firstAd = ad;
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            }
                        }));
        Helpers.loadAdRequest(adLoader);
    }

    public void loadSecondAd() {
        // Works the same as loadFirstAd, but for the "video_native_2" unit, which rows with
        // addNumber 2 use.
        secondAd = null;
        AdLoader adLoader = Helpers.buildNativeAdLoader(true, 2,
                new AdLoader.Builder(getContext(), AppConstants.preferences.getString("video_native_2", ""))
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                                secondAd = ad;
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            }
                        }));
        Helpers.loadAdRequest(adLoader);
    }

    /**
     * Needs onCreateView to have run, since swipeRefresh, adapter and touchScrollBar are set
     * there. Steps in order: reload the ads, stop the pull spinner, swap in and show the list,
     * share it through VideoStore, then reselect the indexer.
     */
    public void updateVideos(ArrayList<VideoModel> videos) {
        loadFirstAd();
        loadSecondAd();
        if (swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        this.videos = videos;
        // The new list may be longer or shorter, so every row is rebound from the new size.
        adapter.notifyDataSetChanged();
        // Keeps pendingPlaylist as the very list shown, so a position taken from a row indexes the
        // same entry there.
        VideoStore.pendingPlaylist = videos;
        sortMode = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);
        // Uses the same sort-to-indexer mapping as onCreateView; the two blocks must be changed
        // together.
        if (sortMode == AppConstants.sortByDate) {
            touchScrollBar.setIndicator(new DateSectionIndexer(getContext(), true, true, true, true), false);
        } else if (sortMode == AppConstants.sortByLength) {
            touchScrollBar.setIndicator(new DurationSectionIndexer(getContext()), true);
        } else if (sortMode == AppConstants.sortBySize) {
            touchScrollBar.setIndicator(new DurationSectionIndexer(getContext()), true);
        } else if (sortMode == AppConstants.sortByName) {
            touchScrollBar.setIndicator(new NameSectionIndexer(getContext()), true);
        }
    }
}
