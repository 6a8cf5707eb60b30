/*
 * Shows the user's favourite videos from the local video database in a one-column RecyclerView,
 * with a fast-scroll bar whose section indicator follows the saved sort preference and an
 * empty-state layout when the list is empty. onCreateView builds the list, starts three native ad
 * loads whose listeners are bound to this fragment, and registers a broadcast receiver that
 * onDestroyView unregisters. When a "refresh_favourite_data" broadcast arrives, reloadVideos
 * re-reads the favourites and rebuilds the adapter and layout manager from scratch, repeating the
 * view setup. The inner adapter binds each row with a thumbnail and resume progress, and in the
 * large layout also info text, a folder icon and an optional ad; a click records history and opens
 * the player at the saved position.
 */
package app.favourite;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TempleteTransView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.customeview.materialscrollbar.TouchScrollBar;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;
import com.dorberia.cuko.ui.activities.FavoriteActivity;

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
import ui.dialog.VideoOptionsSheet;

public class FavouriteFragment extends Fragment
{

    public View rootView;
    public RecyclerView recyclerView;
    /**
     * The same list instance is passed to the adapter and, on a row click, handed to the player as
     * the pending playlist. reloadVideos replaces the reference rather than changing its contents.
     */
    public ArrayList<VideoModel> videos = new ArrayList<VideoModel>();
    public TouchScrollBar scrollBar;
    public GridLayoutManager layoutManager;
    public RelativeLayout emptyLayout,dataLayout;

    // NATIVE ADS
    public UnifiedNativeAd firstNativeAd = null;
    /**
     * Each ad field is reset to null just before its load starts in onCreateView. onBindViewHolder
     * reads these fields at bind time, and a null ad hides the row's ad view.
     */
    public UnifiedNativeAd secondNativeAd = null;
    public UnifiedNativeAd thirdNativeAd = null;

    /**
     * Read from preferences in onCreateView and reloadVideos. It picks the scrollbar indicator,
     * and the adapter reads it live in getSectionText.
     */
    public int sortType;

    public VideoAdapter adapter;
    /**
     * Registered with the hosting activity in onCreateView, then unregistered and set to null in
     * onDestroyView.
     */
    public RefreshReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_favourite, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerview_favoritevideolist);
        scrollBar = rootView.findViewById(R.id.touchScrollBar_favoriteVideos);
        rootView.findViewById(R.id.btn_open_favorites).setOnClickListener(v -> startActivity(new Intent(getContext(), FavoriteActivity.class)));

        videos = new VideoDatabase(getContext()).getFavorites();
        // With a span count of 1, getItemViewType returns 2 for every row, so all rows use the big
        // layout.
        layoutManager = new GridLayoutManager(getContext(),1);
        adapter = new VideoAdapter(videos, layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Each ad field is cleared before its loader starts, so rows bound before a new ad arrives
        // show no ad. Each loader reads its unit id from its own preference key and gets its own
        // listener holding this fragment.
        secondNativeAd = null;
        Helpers.loadAdRequest(
                Helpers.buildNativeAdLoader(
                        true,
                        2,
                        new com.google.android.gms.ads.AdLoader
                                .Builder(
                                getContext(),
                                AppConstants.preferences.getString("video_native_1", ""))
                                .forUnifiedNativeAd(new FirstNativeAdListener(this))));

        firstNativeAd = null;
        Helpers.loadAdRequest(
                Helpers.buildNativeAdLoader(
                        true,
                        2,
                        new com.google.android.gms.ads.AdLoader
                                .Builder(
                                getContext()
                                ,AppConstants.preferences.getString("video_native_2", ""))
                                .forUnifiedNativeAd(new SecondNativeAdListener(this))));

        thirdNativeAd = null;
        Helpers.loadAdRequest(
                Helpers.buildNativeAdLoader(
                        true,
                        2,
                        new com.google.android.gms.ads.AdLoader
                                .Builder(
                                getContext()
                               ,AppConstants.preferences.getString("video_native_3", ""))
                                .forUnifiedNativeAd(new ThirdNativeAdListener(this))));

        emptyLayout = rootView.findViewById(R.id.layout_empty);
        dataLayout = rootView.findViewById(R.id.layout_data);

        // When no sort has been saved, date sorting is the default.
        sortType = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);

        // A sortType matching none of these four constants leaves the scrollbar's indicator
        // unchanged.
        if (sortType == AppConstants.sortByDate)
        {
            scrollBar.setIndicator(new DateSectionIndexer(getContext(), true, true, true, true), false);
        }
        else if (sortType == AppConstants.sortByLength)
        {
            scrollBar.setIndicator(new DurationSectionIndexer(getContext()), true);
        }
        else if (sortType == AppConstants.sortBySize)
        {
            scrollBar.setIndicator(new DurationSectionIndexer(getContext()), true);
        }
        else if (sortType == AppConstants.sortByName)
        {
            scrollBar.setIndicator(new NameSectionIndexer(getContext()), true);
        }

        // Exactly one of the two layouts is visible: the empty-state layout for zero favourites,
        // otherwise the data layout.
        if (videos.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }

        //receivers
        receiver = new RefreshReceiver();
        // Registered on the activity rather than the fragment, so the matching unregister in
        // onDestroyView must use the same activity.
        getActivity().registerReceiver(receiver,
                new IntentFilter("refresh_favourite_data"));
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // The null check together with clearing the field makes a repeated onDestroyView harmless,
        // and onCreateView always creates a fresh receiver.
        if (receiver != null)
        {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Inner class, so it reads the fragment's sortType and ad fields directly. It serves as the
     * RecyclerView adapter and also as the section source for the fast-scroll indicators.
     */
    public class VideoAdapter extends RecyclerView.Adapter implements CharSectionProvider, FastScrollIndexer, DateIndexer {
        public final FavouriteFragment fragment = FavouriteFragment.this;
        public ArrayList<VideoModel> videos = new ArrayList<VideoModel>();
        public GridLayoutManager layoutManager;

        /**
         * Stores the given list by reference, so it sees the same items the fragment holds until
         * reloadVideos swaps in a new list.
         */
        public VideoAdapter(ArrayList<VideoModel> videos, GridLayoutManager manager) {
            this.videos = videos;
            this.layoutManager = manager;
        }

        @Override
        public Character getSectionCharacter(int position) {
            // Requires a non-empty title, because charAt(0) on an empty string throws
            // StringIndexOutOfBoundsException.
            return videos.get(position).title.charAt(0);
        }

        @Override
        public String getSectionText(int position) {
            // Returns the duration text under length sort and the size text under size sort. Every
            // other sort gets an empty string. Because sortType is read on each call, a new value
            // set by reloadVideos applies at once.
            String title;
            if (sortType == AppConstants.sortByLength)
                title = videos.get(position).duration;
            else if (sortType == AppConstants.sortBySize)
                title = videos.get(position).size;
            else
                title = "";
            return title;
        }

        @Override
        public Date getSectionDate(int position) {
            // dateAdded is handed to Date(long), which treats it as milliseconds since the epoch.
            return new Date(videos.get(position).dateAdded);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Show the large item only if one column is showing
        {
            // Type 2 is the big layout with info, folder and ad views, and type 1 is the small
            // layout. The span count is checked on each call, so a changed span count only affects
            // rows bound afterwards.
            if (layoutManager.getSpanCount() == 1)
                return 2;
            else
                return 1;
        }
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView image,folderIcon;
            public TextView title, duration, folderName, info;
            public ImageButton moreButton;
            public ProgressBar progressBar;
            public TempleteTransView adView;

            /**
             * The small layout leaves info, folderIcon, folderName and adView null. Code that
             * binds must touch those fields only when viewType is 2.
             */
            public VideoViewHolder(View itemView, int viewType) {
                super(itemView);

                if (viewType == 2)
                {
                    image = itemView.findViewById(R.id.image_big);
                    folderIcon = itemView.findViewById(R.id.img_folder);
                    title = itemView.findViewById(R.id.title_big);
                    info = itemView.findViewById(R.id.tv_info);
                    duration = itemView.findViewById(R.id.tv_duration);
                    folderName = itemView.findViewById(R.id.tv_folder);
                    moreButton = itemView.findViewById(R.id.btn_more_option);
                    progressBar = itemView.findViewById(R.id.progressBar);
                    adView = itemView.findViewById(R.id.admobnativetemplate);
                }
                else{
                image = itemView.findViewById(R.id.image_big);
                title = itemView.findViewById(R.id.title_small);
                duration = itemView.findViewById(R.id.tv_duration);
                moreButton = itemView.findViewById(R.id.btn_more_option);
                progressBar = itemView.findViewById(R.id.progressBar);
            }

            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view;
        {
            // The layout inflated here must match the ids that VideoViewHolder looks up for the
            // same viewType.
            if (viewType == 2)
                view = Helpers.inflateView(parent, R.layout.item_big_video, parent, false);
            else
                view = Helpers.inflateView(parent, R.layout.item_small_video, parent, false);
        }

            return new VideoViewHolder(view, viewType);
        }

        /**
         * Opens a bottom sheet of options for this row, tagged "v_list", with a listener built
         * around this adapter.
         */
        public void showActionDialog(final int position, final VideoModel video, View view) {
            VideoOptionsSheet sheet = new VideoOptionsSheet(position, video, "v_list", new NoOpOptionsListener(this));
            sheet.show(getActivity().getSupportFragmentManager(), "ActionBottomDialog");
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, which only ever creates VideoViewHolder
            // instances.
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // The listeners set below capture this bind-time index. They keep using it until the
            // row is bound again.
            final int pos = position;
            final VideoModel video = videos.get(position);

            videoViewHolder.title.setText(video.title);
            videoViewHolder.duration.setText(video.duration);

            // Glide requests are tied to the fragment's lifecycle, so pending loads stop when the
            // fragment is destroyed.
            RequestManager requestManager = Glide.with(FavouriteFragment.this);

            // The thumbnail is loaded from a local file path. Both the disk cache and the memory
            // cache are used, which avoids decoding it again when rows are recycled.
            Helpers.loadUrl(Helpers.newBuilder("file://"), video.thumbPath, requestManager)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .into(videoViewHolder.image);

            // A database is opened for each bind and closed right after the single resume lookup.
            VideoDatabase database = new VideoDatabase(getContext());

            String resumePosition = database.getLastResume(video);
            database.close();

            Helpers.setProgressTint(videoViewHolder.progressBar);
            videoViewHolder.progressBar.setMax(100);

            try
            {
                // A null or non-numeric resume value makes parseLong throw NumberFormatException.
                // The catch below then sets progress to 0, as does a zero resume or zero duration.
                if (Long.parseLong(resumePosition) > 0 && video.durationInMillis> 0)
                {
                    // Multiplying by 100 before dividing keeps integer precision. For example, a
                    // resume of 30000 ms on a 120000 ms video gives 3000000 / 120000 = 25 percent.
                    // A value above 100 is clamped by ProgressBar to its max.
                    long res = Long.parseLong(resumePosition) * 100L;
                    long durationlg = video.durationInMillis;
                    int tott = (int) (res / durationlg);
                    videoViewHolder.progressBar.setProgress(tott);
                }
                else
                {
                    videoViewHolder.progressBar.setProgress(0);
                }
            }
            catch (Exception e) {
                videoViewHolder.progressBar.setProgress(0);
            }
            // Info text, folder name, ad and folder icon exist only in the big layout.
            if (getItemViewType(position) == 2)
            {
                TextView info = videoViewHolder.info;
                // The info line is the resolution, a " | " separator, then the size text appended
                // and set by the helper.
                StringBuilder sq = new StringBuilder()
                        .append(video.resolution)
                        .append(" | ");
                Helpers.appendAndSetText(sq, video.size, info);
                videoViewHolder.folderName.setText(video.folderName);

                // myAd stays null unless the row is flagged as an advertisement or sits at
                // position 2.
                UnifiedNativeAd myAd = null;

                // position 2 always gets an ad slot
                if (!video.isAdvertisement && pos!=2)
                {
                    videoViewHolder.adView.setVisibility(View.GONE);
                }
                else
                {

                    if(pos==2){
                            myAd = secondNativeAd;
                    }

                    // addNumber picks the ad field: 1 gives secondNativeAd, 2 gives firstNativeAd
                    // and 3 gives thirdNativeAd. Any other value keeps the earlier choice, which
                    // is secondNativeAd at position 2 and null otherwise.
                    if(video.addNumber==1){
                        myAd = secondNativeAd;
                    }
                    else if(video.addNumber==2){
                        myAd = firstNativeAd;
                    }
                    else if(video.addNumber==3){
                        myAd = thirdNativeAd;
                    }

                    if (myAd != null)
                    {
                        videoViewHolder.adView.setVisibility(View.VISIBLE);
                        // The nativeAdSet flag stops the ad from being set again on a recycled
                        // holder. A holder that already shows an ad keeps that ad, even if a
                        // different one is chosen here.
                        if(!videoViewHolder.adView.nativeAdSet){
                            videoViewHolder.adView.setNativeAd(myAd);
                        }
                    }
                    else
                    {
                        videoViewHolder.adView.setVisibility(View.GONE);
                    }
                }

                // The match is on a lower-cased substring of the folder name. Checks run in this
                // order and the first hit wins; with no hit, the default folder icon is used.
                if (video.folderName.toLowerCase().contains("whatsapp"))
                {
                    videoViewHolder.folderIcon.setImageResource(R.drawable.ic_whatsapp);
                } else if (video.folderName.toLowerCase().contains("camera"))
                {
                    videoViewHolder.folderIcon.setImageResource(R.drawable.ic_camera);

                } else if (video.folderName.toLowerCase().contains("download"))
                {
                    videoViewHolder.folderIcon.setImageResource(R.drawable.ic_download);

                } else if (video.folderName.toLowerCase().contains("bluetoot"))
                {
                    videoViewHolder.folderIcon.setImageResource(R.drawable.ic_bluetooth);

                } else if(video.folderName.toLowerCase().contains("movie")){
                    videoViewHolder.folderIcon.setImageResource(R.drawable.ic_movies);

                } else if (video.folderName.toLowerCase().contains("telegram"))
                {
                    videoViewHolder.folderIcon.setImageResource(R.drawable.ic_telegram);

                } else if (video.folderName.toLowerCase().contains("instagram"))
                {
                    videoViewHolder.folderIcon.setImageResource(R.drawable.ic_instagram);

                } else
                {
                    videoViewHolder.folderIcon.setImageResource(R.drawable.ic_folder_defualt);
                }
            }

            // Order matters on click. The playlist is published first, then the resume position is
            // read before history is saved. A broadcast tells the history screen to refresh, and
            // the player starts at the bound index.
            videoViewHolder.itemView.setOnClickListener(v -> {
                VideoStore.pendingPlaylist = FavouriteFragment.this.videos;
                VideoDatabase database1 = new VideoDatabase(getContext());
                String resumePosition1 = database1.getLastResume(video);
                database1.saveHistory(video);
                database1.close();
                getActivity().sendBroadcast(new Intent("refresh_history_data"));

                // A video with no stored resume position starts from 0.
                if (resumePosition1 == null)
                    resumePosition1 = "0";

                // FLAG_ACTIVITY_CLEAR_TOP reuses a player already in the task and clears any
                // activities above it.
                startActivity(new Intent(getContext(), VideoPlayerActivity.class)
                        .putExtra("_videoPosition", pos)
                        .putExtra("flag", true)
                        .putExtra("seek", true)
                        .putExtra("timetoseek",  Long.parseLong(resumePosition1))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            });

            // The long-click handler gets this adapter and the bind-time position.
            videoViewHolder.itemView.setOnLongClickListener(new VideoLongClickListener(this, pos));

            videoViewHolder.moreButton.setOnClickListener(v -> showActionDialog(pos, video, v));
        }
    }

    /**
     * Rebuilds the list, layout manager and adapter rather than notifying the old adapter, so
     * scroll state starts fresh. It needs the fragment's views to exist. The receiver is only
     * registered between onCreateView and onDestroyView, so that holds when the receiver calls it.
     */
    public static void reloadVideos(FavouriteFragment fragment)
    {
        fragment.videos = new VideoDatabase(fragment.getContext()).getFavorites();
        fragment.layoutManager = new GridLayoutManager(fragment.getContext(),1);
        fragment.adapter = fragment.new VideoAdapter(fragment.videos, fragment.layoutManager);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.recyclerView.setLayoutManager(fragment.layoutManager);

        // The sort preference is read again, so a sort changed elsewhere takes effect after the
        // refresh broadcast.
        fragment.sortType = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);
        if (fragment.sortType == AppConstants.sortByDate) {
            fragment.scrollBar.setIndicator(new DateSectionIndexer(fragment.getContext(), true, true, true, true), false);
        } else if (fragment.sortType == AppConstants.sortByLength) {
            fragment.scrollBar.setIndicator(new DurationSectionIndexer(fragment.getContext()), true);
        } else if (fragment.sortType == AppConstants.sortBySize) {
            fragment.scrollBar.setIndicator(new DurationSectionIndexer(fragment.getContext()), true);
        } else if (fragment.sortType == AppConstants.sortByName) {
            fragment.scrollBar.setIndicator(new NameSectionIndexer(fragment.getContext()), true);
        }

        // The same empty-state toggle as in onCreateView, applied to the freshly loaded list.
        if (fragment.videos.size() > 0) {
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.dataLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.dataLayout.setVisibility(View.GONE);
        }
    }

    // Receiver that calls reloadVideos so the UI stays up to date
    public class RefreshReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            // A receiver registered without a handler gets onReceive on the main thread, so the
            // view updates in reloadVideos run on the UI thread.
            reloadVideos(FavouriteFragment.this);
        }
    }
}
