/*
 * Builds the home screen: a collapsing toolbar, a row of up to six recently watched videos with
 * their resume progress, and a three-tab pager of the video list, folders and favourites.
 * onCreateView looks up every view, wires the tab buttons, the sort and layout toggles, and
 * registers two broadcast receivers that onDestroy unregisters; one reloads videos through
 * VideoLoader, and the other rebuilds the history row. onStart recolors the tabs and progress bars
 * and posts loadHistory one second later, which reads VideoDatabase and binds the six fixed cards.
 * The sort choice lives in sortType and sortOrder, which the sort dialog writes and each video
 * reload reads. A granted storage permission result creates a download folder and triggers a video
 * reload.
 */
package app.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.customeview.NoneSwipableViewPager;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;
import com.dorberia.cuko.ui.activities.HistoryActivity;
import com.dorberia.cuko.ui.me.ThemeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.consts.AppConstants;
import app.database.VideoDatabase;
import app.favourite.FavouriteFragment;
import app.favourite.VideoFolderFragment;
import app.favourite.VideoListFragment;
import app.favourite.VideoModel;
import app.helpers.Helpers;
import media.player.app.videoplayer.store.VideoStore;
import app.video.list.VideoLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.utils.AppUtils;

/**
 * The host activity must be an AppCompatActivity, because onCreateView casts getActivity() to
 * install the toolbar as the support action bar.
 */
public class HomeFragment extends Fragment {

    /**
     * Defaults match the dialog's own fallbacks: sortByDate is the date rule and
     * orderAscending is ascending order. showSortDialog overwrites both from preferences whenever
     * it opens.
     */
    public int sortType = AppConstants.sortByDate, sortOrder = AppConstants.orderAscending;
    /**
     * The tab buttons move this pager with setCurrentItem, and its page listener keeps currentPage
     * and the tab highlight in step.
     */
    public NoneSwipableViewPager viewPager;
    public VideoPagerAdapter pagerAdapter;
    public AppCompatButton videosButton, folderButton, favouriteButton;
    public View videosIndicator, favouriteIndicator, folderIndicator;
    /**
     * Index of the selected tab: 0 is videos, 1 is folders and 2 is favourites, matching the
     * adapter's fragment order. toggleSpanCount casts the page fragment by this index, and onStart
     * restores the tab highlight from it.
     */
    public int currentPage = 0;
    public ImageButton viewSwitchButton, sortButton, historyDeleteButton;
    /**
     * Each view group below is numbered alike: progressBarN, historyCardN, historyImageN and
     * durationTextN with the same N show the Nth history entry, counting from 1.
     */
    public ProgressBar progressBar1, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6;
    /**
     * These two fields keep the exact instances registered in onCreateView, so onDestroy can
     * unregister them and then null them.
     */
    public RefreshReceiver refreshReceiver;
    public HistoryReceiver historyReceiver;
    public CardView historyCard1, historyCard2, historyCard3, historyCard4, historyCard5, historyCard6;
    public ImageView historyImage1, historyImage2, historyImage3, historyImage4, historyImage5, historyImage6, themeImage, gifImage;
    /**
     * moreCountText shows "+count" for history entries beyond the six cards, for example "+3" when
     * there are nine.
     */
    public TextView durationText1, durationText2, durationText3, durationText4, durationText5, durationText6, moreCountText;
    /**
     * Its visibility decides what a tap on the sixth thumbnail does: open the full history, or
     * play the sixth entry.
     */
    public LinearLayout moreVideosLayout;
    public HorizontalScrollView historyScroll;
    public LinearLayout historyLayout, earnMoreLayout;
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public View rootView;



    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_home, container, false);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);

        // Titles are emptied on both the action bar and the collapsing layout, since a
        // CollapsingToolbarLayout draws its own title otherwise.
        this.toolbar.setElevation(0.0f);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setElevation(0.0f);
        this.collapsingToolbar.setTitle("");

        this.themeImage = rootView.findViewById(R.id.ivTheme);
        this.gifImage = rootView.findViewById(R.id.img_gif);
        this.earnMoreLayout = rootView.findViewById(R.id.layout_earnmore);
        this.videosButton = rootView.findViewById(R.id.btn_videos);
        this.folderButton = rootView.findViewById(R.id.btn_folder);
        this.favouriteButton = rootView.findViewById(R.id.btn_favourite);
        this.videosIndicator = rootView.findViewById(R.id.view_video_seleted);
        this.folderIndicator = rootView.findViewById(R.id.view_folder_seleted);
        this.favouriteIndicator = rootView.findViewById(R.id.view_folder_fevourite);
        this.viewSwitchButton = rootView.findViewById(R.id.view_switch);
        this.sortButton = rootView.findViewById(R.id.view_short);
        this.viewPager = rootView.findViewById(R.id.viewpager_video);
        this.historyDeleteButton = rootView.findViewById(R.id.btn_history_delete);
        this.historyCard1 = rootView.findViewById(R.id.cardview_history1);
        this.historyCard2 = rootView.findViewById(R.id.cardview_history2);
        this.historyCard3 = rootView.findViewById(R.id.cardview_history3);
        this.historyCard4 = rootView.findViewById(R.id.cardview_history4);
        this.historyCard5 = rootView.findViewById(R.id.cardview_history5);
        this.historyCard6 = rootView.findViewById(R.id.cardview_history6);

        this.historyImage1 = rootView.findViewById(R.id.image_big1);
        this.historyImage2 = rootView.findViewById(R.id.image_big2);
        this.historyImage3 = rootView.findViewById(R.id.image_big3);
        this.historyImage4 = rootView.findViewById(R.id.image_big4);
        this.historyImage5 = rootView.findViewById(R.id.image_big5);
        this.historyImage6 = rootView.findViewById(R.id.image_big6);

        this.progressBar1 = rootView.findViewById(R.id.progressBar1);
        this.progressBar2 = rootView.findViewById(R.id.progressBar2);
        this.progressBar3 = rootView.findViewById(R.id.progressBar3);
        this.progressBar4 = rootView.findViewById(R.id.progressBar4);
        this.progressBar5 = rootView.findViewById(R.id.progressBar5);
        this.progressBar6 = rootView.findViewById(R.id.progressBar6);

        this.durationText1 = rootView.findViewById(R.id.tv_duration1);
        this.durationText2 = rootView.findViewById(R.id.tv_duration2);
        this.durationText3 = rootView.findViewById(R.id.tv_duration3);
        this.durationText4 = rootView.findViewById(R.id.tv_duration4);
        this.durationText5 = rootView.findViewById(R.id.tv_duration5);
        this.durationText6 = rootView.findViewById(R.id.tv_duration6);
        this.moreCountText = rootView.findViewById(R.id.txt_moreCount);
        this.moreVideosLayout = rootView.findViewById(R.id.layout_more_videos);
        this.historyScroll = rootView.findViewById(R.id.scroll_history);
        this.historyLayout = rootView.findViewById(R.id.layout_history);
        // The child fragment manager makes the three pages belong to this fragment, so they are
        // torn down with it.
        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every other page alive, so switching tabs
        // never rebuilds a page's list or loses its scroll position.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is updated before the highlight so later taps on the layout toggle
                // act on the page now shown.
                currentPage = position;

                // Exactly one tab gets the theme color text and a visible indicator tinted with
                // it; the other two go white with hidden indicators. The sort button shows only on
                // the videos tab, as the tab buttons also set.
                if (position == 0) {
                    videosButton.setTextColor(AppUtils.getThemeColor());
                    folderButton.setTextColor(getResources().getColor(R.color.white));
                    favouriteButton.setTextColor(getResources().getColor(R.color.white));
                    videosIndicator.setVisibility(View.VISIBLE);
                    folderIndicator.setVisibility(View.INVISIBLE);
                    favouriteIndicator.setVisibility(View.INVISIBLE);
                    videosIndicator.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
                    sortButton.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    videosButton.setTextColor(getResources().getColor(R.color.white));
                    folderButton.setTextColor(AppUtils.getThemeColor());
                    favouriteButton.setTextColor(getResources().getColor(R.color.white));
                    videosIndicator.setVisibility(View.INVISIBLE);
                    folderIndicator.setVisibility(View.VISIBLE);
                    favouriteIndicator.setVisibility(View.INVISIBLE);
                    folderIndicator.setBackgroundTintList(ColorStateList.valueOf (AppUtils.getThemeColor()));
                    sortButton.setVisibility(View.GONE);
                }else if (position == 2) {
                    videosButton.setTextColor(getResources().getColor(R.color.white));
                    folderButton.setTextColor(getResources().getColor(R.color.white));
                    favouriteButton.setTextColor(AppUtils.getThemeColor());
                    videosIndicator.setVisibility(View.INVISIBLE);
                    folderIndicator.setVisibility(View.INVISIBLE);
                    favouriteIndicator.setVisibility(View.VISIBLE);
                    favouriteIndicator.setBackgroundTintList(ColorStateList.valueOf (AppUtils.getThemeColor()));
                    sortButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The layout toggle acts on whichever page is current; see toggleSpanCount.
        viewSwitchButton.setOnClickListener(this::toggleSpanCount);


        // Opens the link stored under qurekaLinkKey in preferences in a custom tab with a black
        // toolbar.
        earnMoreLayout.setOnClickListener(view -> {

            String qurekaLink = AppConstants.preferences.getString(AppConstants.qurekaLinkKey, "");

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            int VideoPlayerBlack = ContextCompat.getColor(getContext(), android.R.color.black);

            builder.setToolbarColor(VideoPlayerBlack);



            CustomTabsIntent customTabsIntent = builder.build();

            // Chrome is asked for first; without it the link opens in another browser.
            customTabsIntent.intent.setPackage("com.android.chrome");

            AppUtils.launchCustomTab(getContext(), customTabsIntent, Uri.parse(qurekaLink));

        });
        // The theme screen may change AppUtils.getThemeColor(); onStart reapplies that color to
        // the tabs when this fragment becomes visible again.
        themeImage.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), ThemeActivity.class));

        });
        sortButton.setOnClickListener(this::showSortDialog);
        // Each tab button sets the sort button's visibility at once and then scrolls with
        // animation; onPageSelected sets the same visibility again when the page actually changes.
        videosButton.setOnClickListener(view -> {
            sortButton.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(0, true);
        });
        folderButton.setOnClickListener(view -> {
            sortButton.setVisibility(View.GONE);
            viewPager.setCurrentItem(1, true);
        });
        favouriteButton.setOnClickListener(view -> {
            sortButton.setVisibility(View.GONE);
            viewPager.setCurrentItem(2, true);
        });


        // Asks for confirmation before clearing the whole history; see showDeleteHistoryDialog.
        historyDeleteButton.setOnClickListener(this::showDeleteHistoryDialog);

        historyImage6.setOnClickListener(view -> {

            // This tap opens the full history while the "+N" overlay shows, meaning there are
            // more than six entries; otherwise it plays the sixth entry like the other cards.
            if (moreVideosLayout.getVisibility() == View.VISIBLE) {
                startActivity(new Intent(getContext(), HistoryActivity.class));
            } else {
                historyCard6.performClick();
            }
        });
        // Both receivers are registered on the activity, not the fragment, so they keep receiving
        // until onDestroy unregisters them from that same activity.
        refreshReceiver = new RefreshReceiver();
        historyReceiver = new HistoryReceiver();
        getActivity().registerReceiver(refreshReceiver, new IntentFilter(AppConstants.refreshDataAction));
        getActivity().registerReceiver(historyReceiver, new IntentFilter(AppConstants.refreshHistoryAction));
        // The request is made only when neither storage permission is granted and the system would
        // not show a rationale for at least one of them. For example, on a first launch no
        // rationale is due for either, so the dialog appears.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE))) {
            // Request code 111 is the value onRequestPermissionsResult checks before acting on the
            // result.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 111);
        }


        // fileNumber lands in 1 through defaultMaxCount - 1; with defaultMaxCount 10, nextInt(9)
        // gives 0 to 8 and adding 1 gives 1 to 9. defaultMaxCount must be at least 2, or nextInt
        // throws IllegalArgumentException.
        Random fileNumGen = new Random();
        int fileNumber = fileNumGen.nextInt(AppConstants.defaultMaxCount - 1) + 1;


        // The stored prefix gets the number and ".gif" appended, so a prefix P and number 4 give
        // P4.gif; a different file can be picked on each view creation.
        String gameUrl = AppConstants.preferences.getString(AppConstants.gameGifUrlKey, "");
        gameUrl = gameUrl + fileNumber + ".gif";

        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.override(gifImage.getWidth(), gifImage.getHeight());
        // DiskCacheStrategy.ALL caches both the downloaded file and the resized result, so a
        // number picked again loads from disk instead of the network.
        Glide.with(getContext())
                .load(gameUrl)
                .centerCrop()
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(gifImage);

        return this.rootView;
    }


    /**
     * Receivers are released here and not in onDestroyView, matching their registration against
     * the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks and resets make a second pass a no-op, since unregistering a receiver
        // that is no longer registered throws IllegalArgumentException.
        if(refreshReceiver !=null){
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver =null;
        }
        if(historyReceiver !=null){
            getActivity().unregisterReceiver(historyReceiver);
            historyReceiver =null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result indices follow the request array: [0] is WRITE and [1] is READ.
        if (requestCode == 111) {
            // An empty result array, as when the request is interrupted, counts as refusal, just
            // like a denial of either permission; the toast explains and nothing is loaded.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                return;
            }
            // Builds a folder path through Helpers.appendStorageAndBuild with the Downloads
            // directory name and a Browser subfolder, then creates it with any missing parents if
            // it does not exist yet.
            StringBuilder builder = new StringBuilder();
            StringBuilder folderPath = builder.append(Helpers.appendStorageAndBuild(builder, "/").append(Environment.DIRECTORY_DOWNLOADS).append("/Dorberia Downloader/Browser/").toString());
            File Folder;
            Folder = new File(folderPath.toString());
            if (!Folder.exists()) {
                Folder.mkdirs();
            }
            // Storage access has just been granted, so videos are loaded here with the current
            // sortType.
            new VideoLoader(getActivity(), sortType, new HomeRefreshCallback(this));
        }

    }

    /**
     * Holds the three page fragments, created once in the order videos, folders, favourites.
     * getItem hands back these same instances rather than new ones, which lets toggleSpanCount
     * cast them by index and reach their layout managers and adapters.
     */
    public class VideoPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.fragments.add(new VideoListFragment(App.adapters));
            this.fragments.add(new VideoFolderFragment(App.responseHandlers));
            this.fragments.add(new FavouriteFragment());
        }

        @Override
        public int getCount() {
            // Always 3, since the list is filled only in the constructor.
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }

    /**
     * ascendingButton and descendingButton are the order buttons, relabelled to suit the chosen
     * rule. The other four are the rule buttons. The chosen rule's button gets the highlight tint
     * and the other three go white. Ids outside the four rules leave sortType
     * unchanged.
     */
    public void onSortRuleChanged(RadioButton ascendingButton, RadioButton descendingButton, AppCompatRadioButton dateButton, RadioButton lengthButton, RadioButton nameButton, RadioButton sizeButton, RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbDate) {
            sortType = AppConstants.sortByDate;
            ascendingButton.setText("From new to old");
            descendingButton.setText("From old to new");
            dateButton.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
            lengthButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            nameButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            sizeButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
        } else if (checkedId == R.id.rbLength) {
            sortType = AppConstants.sortByLength;
            ascendingButton.setText("From short to long");
            descendingButton.setText("From long to short");
            lengthButton.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
            dateButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            nameButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            sizeButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
        } else if (checkedId == R.id.rbName) {
            sortType = AppConstants.sortByName;
            ascendingButton.setText("From A to Z");
            descendingButton.setText("From Z to A");
            nameButton.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
            sizeButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            dateButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            lengthButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
        } else if (checkedId == R.id.rbSize) {
            sortType = AppConstants.sortBySize;
            ascendingButton.setText("From small to big");
            descendingButton.setText("From big to samll");
            sizeButton.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
            dateButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            nameButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            lengthButton.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }

    /**
     * Flips the current page's grid between one column and its multi-column width: 2 for videos
     * and favourites, 3 for folders. Any span other than 1 goes back to 1, so a span of 2 becomes
     * 1 and a span of 1 becomes 2 on the videos tab.
     */
    public void toggleSpanCount(View view) {
        if (this.currentPage == 0) {
            VideoListFragment videoListFragment = (VideoListFragment) this.pagerAdapter.getItem(this.currentPage);
            if (videoListFragment.gridLayoutManager.getSpanCount() == 1) {
                videoListFragment.gridLayoutManager.setSpanCount(2);
            } else {
                videoListFragment.gridLayoutManager.setSpanCount(1);
            }
            // Changing the span count alone does not rebind existing rows; notifying the whole
            // range makes every item bind again for the new layout. With no items the range is
            // empty and nothing happens.
            videoListFragment.adapter.notifyItemRangeChanged(0, videoListFragment.adapter.getItemCount());
        } else if (this.currentPage == 1) {
            VideoFolderFragment videoFolderFragment = (VideoFolderFragment) this.pagerAdapter.getItem(this.currentPage);
            if (videoFolderFragment.layoutManager.getSpanCount() == 1) {
                videoFolderFragment.layoutManager.setSpanCount(3);
            } else {
                videoFolderFragment.layoutManager.setSpanCount(1);
            }
            // The folder page is notified the same way, over all of its items.
            videoFolderFragment.adapter.notifyItemRangeChanged(0, videoFolderFragment.adapter.getItemCount());
        } else if (this.currentPage == 2) {
            FavouriteFragment favouriteFragment = (FavouriteFragment) this.pagerAdapter.getItem(this.currentPage);
            if (favouriteFragment.layoutManager.getSpanCount() == 1) {
                favouriteFragment.layoutManager.setSpanCount(2);
            } else {
                favouriteFragment.layoutManager.setSpanCount(1);
            }
            favouriteFragment.adapter.notifyItemRangeChanged(0, favouriteFragment.adapter.getItemCount());
        }
    }

    public void showSortDialog(View view) {
        // setCancelable(false) means back presses and outside taps do not close the dialog; only
        // the OK and Cancel handlers do.
        Dialog dialog = new Dialog(getContext(), R.style.DialogStyle);
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_sort);
        TextView statusTitleText = dialog.findViewById(R.id.txt_sortBy);
        TextView statusYesButton = dialog.findViewById(R.id.tvOK);
        TextView statusNoButton = dialog.findViewById(R.id.tvCancel);
        RadioGroup radioGroupSortMethod =  dialog.findViewById(R.id.rgSortRule);
        RadioGroup orderradioGroup =  dialog.findViewById(R.id.rgSortOrder);
        RadioButton r_order_accending =  dialog.findViewById(R.id.rbOrder_Accending);
        RadioButton r_order_decending =  dialog.findViewById(R.id.rbOrder_Decending);
        AppCompatRadioButton radioButtonDate =  dialog.findViewById(R.id.rbDate);
        RadioButton radioButtonName =  dialog.findViewById(R.id.rbName);
        RadioButton radioButtonSize =  dialog.findViewById(R.id.rbSize);
        RadioButton radioButtonLength =  dialog.findViewById(R.id.rbLength);
        statusTitleText.setTextColor(AppUtils.getThemeColor());
        statusYesButton.setTextColor(AppUtils.getThemeColor());
        // Picking an order writes sortOrder and moves the theme tint to the chosen order button,
        // turning the other white. Any id other than the ascending button counts as descending.
        orderradioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rbOrder_Accending) {
                sortOrder = AppConstants.orderAscending;
                r_order_accending.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
                r_order_decending.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            } else {
                sortOrder = AppConstants.orderDescending;
                r_order_decending.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
                r_order_accending.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            }
        });

        // The rule group's changes go to HomeSortRadioListener, built with this fragment and the
        // same six buttons that onSortRuleChanged takes.
        radioGroupSortMethod.setOnCheckedChangeListener(new HomeSortRadioListener(this, r_order_accending, r_order_decending, radioButtonDate, radioButtonLength, radioButtonName, radioButtonSize));

        // OK and Cancel handlers get this fragment and the dialog, so they can act on sortType and
        // sortOrder and close it.
        statusYesButton.setOnClickListener(new HomeSortClickListener(this, dialog));
        statusNoButton.setOnClickListener(new HomeDismissListener(this, dialog));
        // The saved choice is read after the listeners are attached, so the setChecked calls below
        // run them: checking an order button, for example, rewrites sortOrder and retints both
        // order buttons. Unsaved values fall back to date and ascending.
        this.sortType = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);
        this.sortOrder = AppConstants.preferences.getInt(AppConstants.orderKey, AppConstants.orderAscending);
        // A stored rule matching none of the four constants leaves every rule button unchecked.
        if (this.sortType == AppConstants.sortByDate) {
            radioButtonDate.setChecked(true);
        } else if (this.sortType == AppConstants.sortByLength) {
            radioButtonLength.setChecked(true);
            radioButtonLength.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
        } else if (this.sortType == AppConstants.sortBySize) {
            radioButtonSize.setChecked(true);
            radioButtonSize.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
        } else if (this.sortType == AppConstants.sortByName) {
            radioButtonName.setChecked(true);
            radioButtonName.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
        }
        // Any stored order other than orderAscending is shown as descending.
        if (this.sortOrder == AppConstants.orderAscending) {
            r_order_accending.setChecked(true);
            r_order_accending.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
        } else {
            r_order_decending.setChecked(true);
            r_order_decending.setCompoundDrawableTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
        }
        // sortType and sortOrder now hold the saved values, or the ones picked since, until OK or
        // Cancel handles them.
        dialog.show();
    }


    /**
     * Fires on each refreshDataAction broadcast and reloads the video lists with the current sort
     * rule. onReceive runs on the main thread for a receiver registered this way.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        private RefreshReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            HomeFragment.reloadVideos(HomeFragment.this);
        }
    }

    /**
     * Fires on each refreshHistoryAction broadcast and rebuilds the history row on the main
     * thread.
     */
    public class HistoryReceiver extends BroadcastReceiver {
        private HistoryReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            loadHistory();
        }
    }

    /**
     * Starts a VideoLoader for the fragment's activity with its current sortType and a callback
     * bound to the fragment. The loader is not kept, so anything it does starts from its
     * constructor.
     */
    public static void reloadVideos(HomeFragment homeFragment) {
        new VideoLoader(homeFragment.getActivity(), homeFragment.sortType, new HomeRefreshCallback(homeFragment));
    }
    public void showDeleteHistoryDialog(View c_v) {
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        // Inflating with a null parent is enough because the AlertDialog supplies the container
        // once setView is called.
        View inf = activity.getLayoutInflater().inflate(R.layout.dialog_delete, (ViewGroup) null);
        Button okButton = inf.findViewById(R.id.btn_commite);
        Button cancelButton = inf.findViewById(R.id.btn_cancel);
        ((TextView) inf.findViewById(R.id.txt_msg)).setText("This action delete data permanently from history. Are you sure you want to delete?");
        builder.setView(inf);
        AlertDialog create = builder.create();
        // Cancel only dismisses; nothing is deleted.
        cancelButton.setOnClickListener(view -> AppUtils.dismissDialog(create, view));
        // The 0 passed along with the dialog is handed to AppUtils.deleteHistory, where 0 clears all.
        okButton.setOnClickListener(view -> AppUtils.deleteHistory(activity, 0, create, view));
        create.show();
    }



    /**
     * Rebuilds the history row from the database: everything is hidden first, so a shorter history
     * leaves no stale cards, and an empty history keeps the whole section hidden. Entries 1 to 6
     * fill the fixed cards; any later entries are only counted in the "+N" overlay. Click
     * listeners are then attached to all six cards over the same list.
     */
    public void loadHistory() {
        this.historyLayout.setVisibility(View.GONE);
        this.historyScroll.setVisibility(View.GONE);
        this.historyCard1.setVisibility(View.GONE);
        this.historyCard2.setVisibility(View.GONE);
        this.historyCard3.setVisibility(View.GONE);
        this.historyCard4.setVisibility(View.GONE);
        this.historyCard5.setVisibility(View.GONE);
        this.historyCard6.setVisibility(View.GONE);

        VideoDatabase database = new VideoDatabase(getActivity());
        // The order of getHistory's list sets which card shows which entry and the index each card
        // later plays from.
        final ArrayList<VideoModel> videos = database.getHistory();
        for (int i = 0; i < videos.size(); i++) {

            // The section becomes visible only once the loop body runs, which means at least one
            // entry exists.
            this.historyLayout.setVisibility(View.VISIBLE);
            this.historyScroll.setVisibility(View.VISIBLE);


            VideoModel c_v = videos.get(i);
            // The saved resume value is read as a string and parsed below; database.close()
            // follows each read.
            String value = database.getLastResume(c_v);
            database.close();

            // Each branch handles one card. The progress is a percentage of the video's length: a
            // resume value of 45000 with durationInMillis 180000 gives 4500000 / 180000 = 25. A
            // missing or non-numeric value, or a zero length, throws and the catch shows 0
            // instead.
            if (i == 0) {
                progressBar1.setMax(100);
                try {
                    long sVal = Long.parseLong(value);
                    // Multiplying by 100 in long arithmetic before dividing keeps whole percent
                    // precision, which dividing first would lose.
                    int currentPosition = (int) ((sVal * 100l) / c_v.durationInMillis);
                    progressBar1.setProgress(currentPosition);
                } catch (Exception e) {
                    progressBar1.setProgress(0);
                }
                this.historyCard1.setVisibility(View.VISIBLE);
                this.durationText1.setText(c_v.duration);
                /*Path of url of thumb*/
                Helpers.loadUrl(Helpers.newBuilder("file://"), c_v.thumbPath, Glide.with(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(historyImage1);


            } else if (i == 1) {
                progressBar2.setMax(100);
                try {
                    long sVal = Long.parseLong(value);
                    int currentPosition = (int) ((sVal * 100l) / c_v.durationInMillis);
                    progressBar2.setProgress(currentPosition);
                } catch (Exception e) {
                    progressBar2.setProgress(0);
                }
                this.historyCard2.setVisibility(View.VISIBLE);
                this.durationText2.setText(c_v.duration);

                Helpers.loadUrl(Helpers.newBuilder("file://"), c_v.thumbPath, Glide.with(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(historyImage2);

            } else if (i == 2) {
                progressBar3.setMax(100);
                try {
                    long sVal = Long.parseLong(value);
                    int currentPosition = (int) ((sVal * 100l) / c_v.durationInMillis);
                    progressBar3.setProgress(currentPosition);
                } catch (Exception e) {
                    progressBar3.setProgress(0);
                }
                this.historyCard3.setVisibility(View.VISIBLE);
                this.durationText3.setText(c_v.duration);

                Helpers.loadUrl(Helpers.newBuilder("file://"), c_v.thumbPath, Glide.with(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(historyImage3);

            } else if (i == 3) {
                progressBar4.setMax(100);
                try {
                    long sVal = Long.parseLong(value);
                    int currentPosition = (int) ((sVal * 100l) / c_v.durationInMillis);
                    progressBar4.setProgress(currentPosition);
                } catch (Exception e) {
                    progressBar4.setProgress(0);
                }
                this.historyCard4.setVisibility(View.VISIBLE);
                this.durationText4.setText(c_v.duration);

                Helpers.loadUrl(Helpers.newBuilder("file://"), c_v.thumbPath, Glide.with(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(historyImage4);

            } else if (i == 4) {
                progressBar5.setMax(100);
                try {
                    long sVal = Long.parseLong(value);
                    int currentPosition = (int) ((sVal * 100l) / c_v.durationInMillis);
                    progressBar5.setProgress(currentPosition);
                } catch (Exception e) {
                    progressBar5.setProgress(0);
                }
                this.historyCard5.setVisibility(View.VISIBLE);
                this.durationText5.setText(c_v.duration);
                Helpers.loadUrl(Helpers.newBuilder("file://"), c_v.thumbPath, Glide.with(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(historyImage5);

            } else if (i == 5) {
                progressBar6.setMax(100);
                try {
                    long sVal = Long.parseLong(value);
                    int currentPosition = (int) ((sVal * 100l) / c_v.durationInMillis);
                    progressBar6.setProgress(currentPosition);
                } catch (Exception e) {
                    progressBar6.setProgress(0);
                }
                this.historyCard6.setVisibility(View.VISIBLE);
                this.durationText6.setText(c_v.duration);
                Helpers.loadUrl(Helpers.newBuilder("file://"), c_v.thumbPath, Glide.with(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(historyImage6);

                // The overlay is decided only when a sixth entry exists; nine entries give a count
                // of 9 - 6 = 3, shown as "+3".
                if (videos.size() > 6) {
                    moreVideosLayout.setVisibility(View.VISIBLE);
                    int count = videos.size() - 6;
                    moreCountText.setText("+" + count);

                } else {
                    moreVideosLayout.setVisibility(View.GONE);
                }


            }

        }

        // Each card plays its own index in the full history list. A card hidden for lack of
        // entries cannot be tapped, so its get() is not reached from the screen.
        historyCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The whole history becomes the player's pending playlist, and "_videoPosition"
                // picks the entry within it, so next and previous in the player walk through the
                // history.
                VideoStore.pendingPlaylist = videos;
                VideoModel videoModel = videos.get(0);
                // The resume point is read again at tap time from a new VideoDatabase, so a
                // position saved after loadHistory ran is still honoured. A null value becomes
                // "0", which plays from the start.
                String lastResume = new VideoDatabase(getActivity()).getLastResume(videoModel);
                String Duragtion = lastResume == null ? "0" : lastResume;
                // An existing player activity in the task is reused and the activities above it
                // are cleared.
                startActivity(new Intent(getContext(), VideoPlayerActivity.class).putExtra("_videoPosition", 0).putExtra("flag", true).putExtra("seek", true).putExtra("timetoseek", Long.parseLong(Duragtion)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });
        historyCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same as the first card, for index 1.
                VideoStore.pendingPlaylist = videos;
                VideoModel videoModel = videos.get(1);
                String lastResume = new VideoDatabase(getActivity()).getLastResume(videoModel);
                String Duragtion = lastResume == null ? "0" : lastResume;
                startActivity(new Intent(getContext(), VideoPlayerActivity.class).putExtra("_videoPosition", 1).putExtra("flag", true).putExtra("seek", true).putExtra("timetoseek", Long.parseLong(Duragtion)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });
        historyCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same as the first card, for index 2.
                VideoStore.pendingPlaylist = videos;
                VideoModel videoModel = videos.get(2);
                String lastResume = new VideoDatabase(getActivity()).getLastResume(videoModel);
                String Duragtion = lastResume == null ? "0" : lastResume;
                startActivity(new Intent(getContext(), VideoPlayerActivity.class).putExtra("_videoPosition", 2).putExtra("flag", true).putExtra("seek", true).putExtra("timetoseek", Long.parseLong(Duragtion)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });
        historyCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the first card, for index 3.
                VideoStore.pendingPlaylist = videos;
                VideoModel videoModel = videos.get(3);
                String lastResume = new VideoDatabase(getActivity()).getLastResume(videoModel);
                String Duragtion = lastResume == null ? "0" : lastResume;
                startActivity(new Intent(getContext(), VideoPlayerActivity.class).putExtra("_videoPosition", 3).putExtra("flag", true).putExtra("seek", true).putExtra("timetoseek", Long.parseLong(Duragtion)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });
        historyCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the first card, for index 4.
                VideoStore.pendingPlaylist = videos;
                VideoModel videoModel = videos.get(4);
                String lastResume = new VideoDatabase(getActivity()).getLastResume(videoModel);
                String Duragtion = lastResume == null ? "0" : lastResume;
                startActivity(new Intent(getContext(), VideoPlayerActivity.class).putExtra("_videoPosition", 4).putExtra("flag", true).putExtra("seek", true).putExtra("timetoseek", Long.parseLong(Duragtion)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });
        historyCard6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the first card, for index 5; the sixth thumbnail also reaches this
                // through performClick when the "+N" overlay is hidden.
                VideoStore.pendingPlaylist = videos;
                VideoModel videoModel = videos.get(5);
                String lastResume = new VideoDatabase(getActivity()).getLastResume(videoModel);
                String Duragtion = lastResume == null ? "0" : lastResume;
                startActivity(new Intent(getContext(), VideoPlayerActivity.class).putExtra("_videoPosition", 5).putExtra("flag", true).putExtra("seek", true).putExtra("timetoseek", Long.parseLong(Duragtion)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });
    }



    @Override
    public void onStart() {
        super.onStart();

        // The progress bar tint is reapplied through Helpers each time the fragment becomes
        // visible, so a theme change made on another screen shows here.
        Helpers.setProgressTint(this.progressBar1);
        Helpers.setProgressTint(this.progressBar2);
        Helpers.setProgressTint(this.progressBar3);
        Helpers.setProgressTint(this.progressBar4);
        Helpers.setProgressTint(this.progressBar5);
        Helpers.setProgressTint(this.progressBar6);


        // Repeats onPageSelected's highlight for the remembered page, using the theme color read
        // now rather than when the page was selected.
        if (this.currentPage == 0) {
            videosButton.setTextColor(AppUtils.getThemeColor());
            folderButton.setTextColor(getResources().getColor(R.color.white));
            favouriteButton.setTextColor(getResources().getColor(R.color.white));
            videosIndicator.setVisibility(View.VISIBLE);
            folderIndicator.setVisibility(View.INVISIBLE);
            favouriteIndicator.setVisibility(View.INVISIBLE);
            videosIndicator.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));
            sortButton.setVisibility(View.VISIBLE);
        } else if (this.currentPage == 1) {
            videosButton.setTextColor(getResources().getColor(R.color.white));
            folderButton.setTextColor(AppUtils.getThemeColor());
            favouriteButton.setTextColor(getResources().getColor(R.color.white));
            videosIndicator.setVisibility(View.INVISIBLE);
            folderIndicator.setVisibility(View.VISIBLE);
            favouriteIndicator.setVisibility(View.INVISIBLE);
            folderIndicator.setBackgroundTintList(ColorStateList.valueOf (AppUtils.getThemeColor()));
            sortButton.setVisibility(View.GONE);
        } else if (this.currentPage == 2) {
            videosButton.setTextColor(getResources().getColor(R.color.white));
            folderButton.setTextColor(getResources().getColor(R.color.white));
            favouriteButton.setTextColor(AppUtils.getThemeColor());
            videosIndicator.setVisibility(View.INVISIBLE);
            folderIndicator.setVisibility(View.INVISIBLE);
            favouriteIndicator.setVisibility(View.VISIBLE);
            favouriteIndicator.setBackgroundTintList(ColorStateList.valueOf (AppUtils.getThemeColor()));
            sortButton.setVisibility(View.GONE);
        }

        // Handler() with no looper argument binds to the calling thread's looper. onStart runs on
        // the main thread, so loadHistory touches views there one second later, unless the
        // fragment has left its activity by then.
        Handler hand = new Handler();
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) loadHistory();
            }
        }, 1000);

    }
}
