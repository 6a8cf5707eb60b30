/*
 * Builds the dashboard's sites tab from one layout, hands every button a listener built with this
 * fragment, and fills four horizontal rows. The TikTok, WhatsApp and Twitter rows come from files
 * under the public Downloads folder, and the Instagram row from a background fetch. Ads depend on
 * the first entry of T2S_Splash.adList; when that list is empty, loadAds does nothing and
 * openWhatsapp opens its targets directly. onCreateView must run first, because every other method
 * uses the context and views it stores.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabyLink;
import com.dorberia.cuko.thedownloader.fbdownloader.LoginWithFB;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_LoginActivity;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_MainActivity;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.RecentStoriesActivity;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.SavedStoriesActivity;
import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.Whatsapp_MainActivity;
import com.dorberia.cuko.thedownloader.tiktokvideodownloader.TikTok_MainActivity;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity;
import com.dorberia.cuko.thedownloader.twittervideodownloader.TwitterActivity_MainActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ads.splash.AdConfig;
import app.ads.interstitial.DashboardFbInterstitialLoader;
import app.ads.interstitial.DashboardWhatsappInterstitialLoader;
import app.ads.interstitial.DashboardInstaInterstitialLoader;
import app.ads.interstitial.DashboardTwitterInterstitialLoader;
import app.dornerio.graph.FacebookLoader;
import app.dornerio.storage.KeyStore;
import app.statussaver.ui.MediaItem;
import app.stories.data.InstagramLoader;
import app.welberio.ui.StoryUser;

/**
 * The Sites tab: one section of buttons per site (Facebook, Instagram, Twitter, WhatsApp, TikTok,
 * browser) and rows of the media saved from TikTok, WhatsApp statuses and Twitter. Each button's
 * click listener shows its first-use hint once, then may show an interstitial (the section's ad
 * listeners finish the action when it closes) and opens its target.
 */
public class DownloaderFragment extends Fragment {

    /**
     * Subfolder of the public Downloads directory under which listFiles looks for each site's
     * folder.
     */
    public static final String DOWNLOAD_FOLDER = "Dorberia Downloader";

    /** The WhatsApp row's files, for the image viewer's pager. */
    public static ArrayList<MediaItem> storyItems = new ArrayList<>();

    /**
     * Set from getActivity() in onCreateView, and used by every later method to start screens,
     * read preferences and build ads and dialogs.
     */
    public Context context;
    /**
     * dialog holds the Instagram options dialog, optionsDialog the Facebook and Twitter ones, and
     * menuDialog the WhatsApp one; each field is overwritten by the next dialog of its kind.
     */
    public Dialog dialog;
    public Dialog optionsDialog;
    public Dialog menuDialog;
    public SwipeRefreshLayout swipeRefresh;
    public View progressLayout;
    public View loginPrompt;
    public TextView profileName;
    public ImageView profileImage;
    public RecyclerView storiesRecycler;
    public StoryListAdapter storiesAdapter;

    /** Pending action of each section: one for its Audience Network ad, one for its AdMob ad. */
    public int fbNextStep, fbAdCloseAction;
    public int instaAdAction, instaAdCloseAction;
    public int twitterAdAction, twitterAdCloseAction;
    /**
     * openWhatsapp writes both WhatsApp fields with the same action number, so both ad paths hold
     * the requested action.
     */
    public int whatsappAdAction, whatsappAdCloseAction;

    /** Values the hints store under their "First_Count" keys. */
    public int twitterOpenCount, twitterDownloadCount, twitterCount, twitterCount3, twitterCount4, whatsappCount;
    public int fbCount2, fbCount3, fbLinkCount, dorneRioCount, fbGalleryCount, fbMoreCount;
    public int instaCount, instaLinkTipCount, instaStoriesTipCount, instaGalleryTipCount, promptStep;

    /**
     * One interstitial per section, created in loadAds from the config's fbInter8 to fbInter11
     * ids; each stays null while the ad list is empty.
     */
    public InterstitialAd fbInterstitialAd, instaInterstitialAd, twitterInterstitialAd, whatsappInterstitialAd;
    public NativeAd nativeAd;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout nativeAdContainer, bannerView, nativeAdBody;
    public NativeAdLayout nativeAdLayout;
    /**
     * The AdMob native template, looked up in onCreateView.
     */
    public TemplateView nativeAdView;

    public RelativeLayout facebookView, storiesView, fbLinkTarget, dorneRioTarget, footerLayout;
    public RelativeLayout spotlightTarget, instaLinkView, instaStoriesView, instaGalleryView;
    public RelativeLayout twitterOpenLayout, twitterDownloadLayout, galleryView, whatsappLayout;
    public ImageView fbIcon, statusIcon, fbLinkIcon, dorneRioIcon, galleryIcon;
    public ImageView instaButtonImage, instaLinkImage, instaStoriesImage, instaGalleryImage;
    public ImageView twitterOpenIcon, twitterDownloadIcon, whatsappIcon;
    public View twitterView, moreText, moreButton;
    public TextView moreOptionsButton;
    public RecyclerView tiktokRecycler, whatsappRecycler, twitterRecycler, instaRecycler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.sites_dashboard, container, false);
        context = getActivity();
        swipeRefresh = view.findViewById(R.id.sites_swipe);
        progressLayout = view.findViewById(R.id.sites_fb_progress);
        loginPrompt = view.findViewById(R.id.sites_fb_profile);
        profileName = view.findViewById(R.id.sites_fb_profile_name);
        profileImage = view.findViewById(R.id.sites_fb_profile_image);
        storiesRecycler = view.findViewById(R.id.sites_fb_stories);
        facebookView = view.findViewById(R.id.sites_fb_open);
        storiesView = view.findViewById(R.id.sites_fb_status);
        fbLinkTarget = view.findViewById(R.id.sites_fb_link);
        dorneRioTarget = view.findViewById(R.id.sites_fb_download);
        footerLayout = view.findViewById(R.id.sites_fb_gallery);
        moreText = view.findViewById(R.id.sites_fb_more);
        spotlightTarget = view.findViewById(R.id.sites_insta_open);
        instaLinkView = view.findViewById(R.id.sites_insta_link);
        instaStoriesView = view.findViewById(R.id.sites_insta_saved);
        instaGalleryView = view.findViewById(R.id.sites_insta_gallery);
        moreOptionsButton = view.findViewById(R.id.sites_insta_more);
        twitterOpenLayout = view.findViewById(R.id.sites_twitter_open);
        twitterDownloadLayout = view.findViewById(R.id.sites_twitter_download);
        galleryView = view.findViewById(R.id.sites_twitter_gallery);
        twitterView = view.findViewById(R.id.sites_twitter_downloaded);
        moreButton = view.findViewById(R.id.sites_twitter_more);
        whatsappLayout = view.findViewById(R.id.sites_whatsapp_saved);
        fbIcon = view.findViewById(R.id.sites_fb_open_icon);
        statusIcon = view.findViewById(R.id.sites_fb_status_icon);
        fbLinkIcon = view.findViewById(R.id.sites_fb_link_icon);
        dorneRioIcon = view.findViewById(R.id.sites_fb_download_icon);
        galleryIcon = view.findViewById(R.id.sites_fb_gallery_icon);
        instaButtonImage = view.findViewById(R.id.sites_insta_open_icon);
        instaLinkImage = view.findViewById(R.id.sites_insta_link_icon);
        instaStoriesImage = view.findViewById(R.id.sites_insta_saved_icon);
        instaGalleryImage = view.findViewById(R.id.sites_insta_gallery_icon);
        twitterOpenIcon = view.findViewById(R.id.sites_twitter_open_icon);
        twitterDownloadIcon = view.findViewById(R.id.sites_twitter_download_icon);
        whatsappIcon = view.findViewById(R.id.sites_whatsapp_saved_icon);
        tiktokRecycler = view.findViewById(R.id.sites_tiktok_row);
        whatsappRecycler = view.findViewById(R.id.sites_whatsapp_row);
        twitterRecycler = view.findViewById(R.id.sites_twitter_row);
        instaRecycler = view.findViewById(R.id.sites_insta_row);
        nativeAdView = view.findViewById(R.id.sites_native_template);

        // Each click listener receives this fragment rather than copies of its views.
        facebookView.setOnClickListener(new FacebookOpenClickListener(this));
        storiesView.setOnClickListener(new FacebookStoriesClickListener(this));
        fbLinkTarget.setOnClickListener(new FbLinkClickListener(this));
        dorneRioTarget.setOnClickListener(new DorneRioClickListener(this));
        footerLayout.setOnClickListener(new GalleryClickListener(this));
        moreText.setOnClickListener(new MoreOptionsClickListener2(this));
        spotlightTarget.setOnClickListener(new InstaLoginClickListener(this));
        instaLinkView.setOnClickListener(new InstaLinkClickListener(this));
        instaStoriesView.setOnClickListener(new InstaStoriesClickListener(this));
        instaGalleryView.setOnClickListener(new InstaGalleryClickListener(this));
        moreOptionsButton.setOnClickListener(new MoreOptionsClickListener(this));
        twitterOpenLayout.setOnClickListener(new TwitterOpenClick(this));
        twitterDownloadLayout.setOnClickListener(new TwitterDownloadClick(this));
        galleryView.setOnClickListener(new TwitterGalleryClickListener(this));
        twitterView.setOnClickListener(new TwitterClickListener(this));
        moreButton.setOnClickListener(new TwitterMoreClickListener(this));
        whatsappLayout.setOnClickListener(new WhatsappGalleryClick(this));
        // Open and Recent both go through the WhatsApp ad gate in openWhatsapp, with actions 1 and
        // 2.
        view.findViewById(R.id.sites_whatsapp_open).setOnClickListener(v -> openWhatsapp(1));
        view.findViewById(R.id.sites_whatsapp_recent).setOnClickListener(v -> openWhatsapp(2));
        // More opens a choice dialog instead of going through the ad gate.
        view.findViewById(R.id.sites_whatsapp_more).setOnClickListener(v -> openWhatsappFolder());
        // TikTok starts its screen directly, with no ad check in this method.
        view.findViewById(R.id.sites_tiktok_open).setOnClickListener(v -> openScreen(TikTok_MainActivity.class));
        view.findViewById(R.id.sites_browser_open).setOnClickListener(new BrowserClickListener(this));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));

        // Horizontal and not reversed, so index 0, the newest file from listFiles, sits at the
        // start of each row.
        tiktokRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        whatsappRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        twitterRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        instaRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // loadAds must come after the lookups because it reaches the promo views through
        // swipeRefresh.
        loadAds();
        // Only the profile fetch starts here; the rows are filled in onResume through
        // refreshContent.
        reloadProfile();
        return view;
    }

    /** With an Instagram session kept, lists the users that have stories into the Instagram row. */
    public void loadInstaStories() {
        // An empty saved session id means no Instagram login, so no fetch starts and the row keeps
        // its earlier adapter, or none.
        if (context.getSharedPreferences("savestory", Context.MODE_PRIVATE).getString("sessionid_save", "").isEmpty()) {
            return;
        }
        // Captured on the main thread so the worker keeps this activity even if getActivity()
        // later returns null.
        final android.app.Activity activity = getActivity();
        // The fetch runs off the main thread, and only setAdapter is posted back, since views may
        // be touched only on the UI thread.
        new Thread(() -> {
            try {
                java.util.List<StoryUser> users = InstagramLoader.loadStoryUsers(activity);
                activity.runOnUiThread(() -> instaRecycler.setAdapter(new InstaStoryUserAdapter(activity, users)));
            } catch (Exception e) {
                // A failed fetch only logs its stack trace, and the row stays as it was.
                e.printStackTrace();
            }
        }).start();
    }

    /** Loads the Facebook profile and friends' stories into the Facebook section. */
    public void reloadProfile() {
        // The fetch is given a ProfileCallback that holds this fragment.
        new FacebookLoader().fetchStories(new ProfileCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the tab, so files saved in another screen show up when the user
        // comes back.
        refreshContent();
    }

    /**
     * Shows the promoted apps' links, loads the native ads the config asks for and builds each
     * section's Audience Network and AdMob interstitials; the section's listeners finish the
     * pending action when an ad closes.
     */
    public void loadAds() {
        // With no config entry, no promo, native ad or section interstitial is created, and the
        // four InterstitialAd fields stay null.
        if (T2S_Splash.adList.isEmpty()) {
            return;
        }
        // Only the first config entry is used.
        AdConfig config = T2S_Splash.adList.get(0);
        // The promo views are looked up inside swipeRefresh, so they must sit in its subtree.
        View promo = swipeRefresh;
        promo.findViewById(R.id.sites_promo).setVisibility(View.VISIBLE);
        ((TextView) promo.findViewById(R.id.sites_promo_1)).setText(config.mainPageAppName1);
        ((TextView) promo.findViewById(R.id.sites_promo_2)).setText(config.mainPageAppName2);
        ((TextView) promo.findViewById(R.id.sites_promo_3)).setText(config.mainPageAppName3);
        promo.findViewById(R.id.sites_promo_1).setOnClickListener(new FirstPromoLinkClick(this));
        promo.findViewById(R.id.sites_promo_2).setOnClickListener(new SecondPromoLinkClick(this));
        promo.findViewById(R.id.sites_promo_3).setOnClickListener(new UrlOpenClickListener(this));
        // Each section's Audience Network interstitial starts loading now so it can be ready by
        // the first tap; openWhatsapp shows its ad only once isAdLoaded is true.
        fbInterstitialAd = new InterstitialAd(context, config.fbInter8);
        fbInterstitialAd.setAdListener(new FbInterstitialListener(this));
        fbInterstitialAd.loadAd();
        instaInterstitialAd = new InterstitialAd(context, config.fbInter9);
        instaInterstitialAd.setAdListener(new InstaOpenDismissListener(this));
        instaInterstitialAd.loadAd();
        twitterInterstitialAd = new InterstitialAd(context, config.fbInter10);
        twitterInterstitialAd.setAdListener(new TwitterAdListener(this));
        twitterInterstitialAd.loadAd();
        whatsappInterstitialAd = new InterstitialAd(context, config.fbInter11);
        whatsappInterstitialAd.setAdListener(new WhatsAppAdListener(this));
        whatsappInterstitialAd.loadAd();
        // checkAdNative picks a single native source: "fb", "admob", or any other value for no
        // native ad.
        if (config.checkAdNative.equals("fb")) {
            nativeAd = new NativeAd(context, config.fbNative2);
            nativeAd.setAdListener(new NativeAdLoadListener2(this, swipeRefresh));
            nativeAd.loadAd();
        } else if (config.checkAdNative.equals("admob")) {
            // The unified native ad goes to NativeAdLoadedListener when it loads; the request is
            // built with no extra options.
            new AdLoader.Builder(context, config.admobNativeId).forUnifiedNativeAd(new NativeAdLoadedListener(this))
                    .build().loadAd(new AdRequest.Builder().build());
        }
        // The native banner has its own flag, separate from checkAdNative, so a native ad and a
        // native banner can both load.
        if (config.checkAdNativeBanner.equals("fb")) {
            nativeBannerAd = new NativeBannerAd(context, config.nativeBanner1);
            nativeBannerAd.setAdListener(new NativeBannerLoadListener(this, swipeRefresh));
            nativeBannerAd.loadAd();
        }
        // Each loader is constructed and its static interstitialAd then gets this section's close
        // listener; the constructed objects are not kept, and the construction must come before
        // the setAdListener call that follows it.
        new DashboardFbInterstitialLoader(context);
        DashboardFbInterstitialLoader.interstitialAd.setAdListener(new HomeAdClosedListener(this));
        new DashboardInstaInterstitialLoader(context);
        DashboardInstaInterstitialLoader.interstitialAd.setAdListener(new InstaAdCloseListener(this));
        new DashboardTwitterInterstitialLoader(context);
        DashboardTwitterInterstitialLoader.interstitialAd.setAdListener(new TwitterAdmobAdListener(this));
        new DashboardWhatsappInterstitialLoader(context);
        DashboardWhatsappInterstitialLoader.interstitialAd.setAdListener(new WhatsappAdmobAdListener(this));
    }

    /** Lists the saved TikTok videos, WhatsApp statuses and Twitter media, and Instagram's story users, into their rows. */
    public void refreshContent() {
        // Instagram is fetched in the background, while the three file rows are read on the
        // calling thread.
        loadInstaStories();
        tiktokRecycler.setAdapter(new SavedTiktokAdapter(context, listFiles("TiktokVideo")));
        // storyItems is reassigned before it goes to the adapter, so the static field and the
        // WhatsApp row share one list.
        storyItems = listFiles("Whatsapp Status/Images", "Whatsapp Status/Videos");
        whatsappRecycler.setAdapter(new SavedWhatsappAdapter(context, storyItems));
        twitterRecycler.setAdapter(new SavedTwitterAdapter(context, listFiles("Twitter")));
    }

    /** The files of the given folders under Download/Dorberia Downloader, newest first. */
    public static ArrayList<MediaItem> listFiles(String... folders) {
        // Files from all the given folders go into one list before sorting, so WhatsApp images and
        // videos come out mixed by date.
        ArrayList<File> files = new ArrayList<>();
        for (String folder : folders) {
            // The filter keeps plain files and skips subfolders; listFiles returns null for a
            // missing or unreadable folder, which the check below treats as no files.
            File[] found = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    DOWNLOAD_FOLDER + "/" + folder).listFiles(File::isFile);
            if (found != null) {
                files.addAll(Arrays.asList(found));
            }
        }
        // Sorted by lastModified, descending: a file at 2000 ms comes before one at 1000 ms. Equal
        // times keep their order, since List.sort is stable.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<MediaItem> items = new ArrayList<>();
        for (File file : files) {
            MediaItem item = new MediaItem();
            item.path = file.getAbsolutePath();
            // Every item starts unselected.
            item.selected = false;
            items.add(item);
        }
        return items;
    }

    /**
     * Opens a site by its tag: Facebook and Instagram open their screens (or their login when no
     * session is kept), Twitter opens its app when installed, WhatsApp opens the status saver.
     */
    public void showPromoDialog(String tag) {
        // Only the prefix picks the branch, and a tag that matches none of the four prefixes does
        // nothing.
        if (tag.startsWith("fb_")) {
            // A non-empty stored "key" counts as a Facebook login.
            boolean loggedIn = KeyStore.readPref("key").length() != 0;
            // fb_video_download opens the by-link screen whatever the login state; every other fb_
            // tag, such as fb_open_btm, depends on the login.
            if (tag.equals("fb_video_download")) {
                openScreen(FbMediabyLink.class);
            } else {
                openScreen(loggedIn ? FB_MainActivity.class : LoginWithFB.class);
            }
        } else if (tag.startsWith("insta_")) {
            // The same session-id test as in loadInstaStories chooses between the main screen and
            // the login screen.
            boolean loggedIn = context.getSharedPreferences("savestory", Context.MODE_PRIVATE).getString("sessionid_save", "").length() != 0;
            openScreen(loggedIn ? Insta_MainActivity.class : Insta_LoginActivity.class);
        } else if (tag.startsWith("twitter_")) {
            // getLaunchIntentForPackage returns null when the Twitter app is not installed or not
            // visible to this app, which leads to the in-app TwitterActivity.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.twitter.android");
            if (launch != null) {
                startActivity(launch);
            } else {
                openScreen(TwitterActivity.class);
            }
        } else if (tag.startsWith("whatsapp_")) {
            openScreen(Whatsapp_MainActivity.class);
        }
    }

    public void openScreen(Class<?> screen) {
        // A plain explicit intent with no extras or flags.
        startActivity(new Intent(context, screen));
    }

    /** Facebook's "More": the options dialog (download by link, gallery). */
    public void openFallback() {
        // This dialog shares optionsDialog with openMoreScreen, so the field holds only the latest
        // Facebook or Twitter dialog.
        optionsDialog = optionsDialog("Facebook", "Download from link", new FbLinkClickListener2(this),
                "Gallery", new FbGalleryClickListener(this), new DismissClickListener2(this));
    }

    public void openFbDownloads() {
        // The fb_open_btm tag goes through showPromoDialog's login check: FB_MainActivity with a
        // stored key, LoginWithFB without one.
        showPromoDialog("fb_open_btm");
    }

    /** Instagram's "More": the options dialog (stories, gallery). */
    public void showInstaOptions() {
        dialog = optionsDialog("Instagram", "Stories", new InstaMainClickListener(this),
                "Gallery", new GalleryOpenClickListener(this), new DismissClickListener(this));
    }

    /** Twitter's "More": open Twitter or the downloaded videos. */
    public void openMoreScreen() {
        // The lambdas read optionsDialog when clicked, and by then the field holds this dialog,
        // because optionsDialog() shows it and returns before any click can happen.
        optionsDialog = optionsDialog("Twitter", "Open Twitter", v -> {
            optionsDialog.dismiss();
            // Goes through showPromoDialog, so the Twitter app opens if it is installed, and
            // TwitterActivity otherwise.
            showPromoDialog("twitter_open");
        }, "Downloaded videos", v -> {
            optionsDialog.dismiss();
            openScreen(TwitterActivity_MainActivity.class);
        }, new DismissClickListener2(this));
    }

    /**
     * WhatsApp's Open (action 1: the status saver), Recent (2) and Saved (3) buttons, through the
     * section's ad gate: a shown ad's listeners run the action when it closes. The action is set
     * before the ad decision, so it is in place on every path. "off", unknown ad types, an unelapsed
     * interval and an empty ad list run it directly.
     */
    public void openWhatsapp(int action) {
        // Both pending fields are written before the ad check, so the action is in place whichever
        // network's ad shows.
        whatsappAdAction = action;
        whatsappAdCloseAction = action;
        // An empty ad list leaves config null, which turns the gate off.
        AdConfig config = T2S_Splash.adList.isEmpty() ? null : T2S_Splash.adList.get(0);
        // The && short-circuit means parseInt and isIntervalElapsed run only when there is a
        // config; parseInt throws NumberFormatException if adsCount is not a whole number.
        boolean gate = config != null && App.isIntervalElapsed(Integer.parseInt(config.adsCount));
        // If the chosen network's ad has not loaded yet, neither show branch matches and the
        // action runs at once.
        if (gate && config.checkAdDashWhatsapp.equals("admob") && DashboardWhatsappInterstitialLoader.interstitialAd.isLoaded()) {
            DashboardWhatsappInterstitialLoader.interstitialAd.show();
        } else if (gate && config.checkAdDashWhatsapp.equals("fb") && whatsappInterstitialAd != null && whatsappInterstitialAd.isAdLoaded()) {
            whatsappInterstitialAd.show();
        } else if (action == 1) {
            showPromoDialog("whatsapp_open");
        } else if (action == 2) {
            openScreen(RecentStoriesActivity.class);
        } else {
            Intent intent = new Intent(context, SavedStoriesActivity.class);
            intent.putExtra("statusdata", "whatsapp");
            startActivity(intent);
        }
    }

    /** WhatsApp's menu: saved statuses or WhatsApp itself. */
    public void openWhatsappFolder() {
        // Cancel is a lambda that reads menuDialog when clicked, by which time the field holds
        // this dialog.
        menuDialog = optionsDialog("WhatsApp", "Saved status", new SavedStoriesClickListener(this),
                "Open WhatsApp", new WhatsAppClickListener(this), v -> menuDialog.dismiss());
    }

    /**
     * Builds, shows and returns a dialog with a title, two labelled options and a cancel view;
     * callers keep the returned dialog so their listeners can dismiss it. The listeners are
     * attached as given, so a click does not close the dialog by itself.
     */
    public Dialog optionsDialog(String title, String first, View.OnClickListener firstClick,
                                String second, View.OnClickListener secondClick, View.OnClickListener cancelClick) {
        Dialog options = new Dialog(context);
        options.setContentView(R.layout.sites_options_dialog);
        ((TextView) options.findViewById(R.id.sites_dialog_title)).setText(title);
        TextView firstView = options.findViewById(R.id.sites_dialog_first);
        firstView.setText(first);
        firstView.setOnClickListener(firstClick);
        TextView secondView = options.findViewById(R.id.sites_dialog_second);
        secondView.setText(second);
        secondView.setOnClickListener(secondClick);
        options.findViewById(R.id.sites_dialog_cancel).setOnClickListener(cancelClick);
        // The dialog is shown before it is returned, so the caller assigns its field only after
        // the dialog is on screen.
        options.show();
        return options;
    }
}
