/*
 * Runs the start screen shown after the splash. It fills four promoted-app slots and the native,
 * banner and interstitial ad placements from the first entry of T2S_Splash.adList, and wires the
 * Start, Rate and Privacy Policy buttons. onCreate registers a CloseReceiver, reports the install
 * once, puts an App.Callback on the shared App object and then sends the ad-list request. Each
 * placement picks its network by comparing checkAdNative, checkAdBanner or checkAdGetStarted with
 * "admob" or "fb". Start may show a loaded interstitial before opening DownloaderMain_Activity,
 * and back leads to T2S_Thank_You.
 */
package com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.ads.nativetemplates.TemplateView1;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

import java.util.ArrayList;

import mobile.media.player.AdsResponseHandler;
import ads.splash.AdClosedListener;
import ads.splash.AppListResponseHandler;
import ads.splash.FirstLinkClickListener;
import ads.splash.FirstExitDialogListener;
import ads.splash.FourthLinkClickListener;
import ads.splash.InitializationCompleteListener;
import ads.splash.InterstitialDismissListener;
import ads.splash.NativeAdLoadListener;
import ads.splash.NativeAdLoadedListener;
import ads.splash.SecondLinkClickListener;
import ads.splash.SecondExitDialogListener;
import ads.splash.SuccessResponseHandler;
import ads.splash.ThirdLinkClickListener;
import app.ads.interstitial.IntroAndStartInterstitialLoader;

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

/**
 * Ad views and state are public fields, and each listener or response handler used here is
 * constructed with a reference to this activity.
 */
public class T2S_Start_Act extends AppCompatActivity {
    public SimpleDraweeView adIcon1,adIcon2,adIcon3,adIcon4;
    public TextView appName1,appName2,appName3,appName4;
    /**
     * Used only for the app-list request sent from onAdsLoaded.
     */
    public AsyncHttpClient httpClient;
    public LinearLayout clickLayout1;
    public LinearLayout clickLayout2;
    public LinearLayout clickLayout3;
    public LinearLayout clickLayout4;
    public CloseReceiver closeReceiver;
    public Context context;
    /**
     * Used only for the one-time install-count post in onCreate.
     */
    public AsyncHttpClient requestClient;
    public int retryCount;
    public LinearLayout startLayout, rateLayout,privacyPolicyLayout;
    public TextView policyText;
    public RelativeLayout mainLayout;
    /**
     * Created only when checkAdNative is "fb"; stays null otherwise.
     */
    public NativeAd nativeAd;

    /**
     * Created only when checkAdGetStarted is "fb", so the Start handler must test it for null
     * before use.
     */
    public com.facebook.ads.InterstitialAd interstitialAd;
    public TemplateView1 nativeTemplate;
    public FrameLayout adViewContainer;
    public LinearLayout bannerLayout;
    public LinearLayout footerLayout;
    /**
     * Static, so it is shared by every instance and outlives the activity; onAdsLoaded assigns it
     * the App.items reference, not a copy of the list.
     */
    public static ArrayList<App.Item> appItems;

    /**
     * The clients are built here, before onCreate runs, so requestClient and httpClient are
     * non-null when onCreate and onAdsLoaded post through them.
     */
    public T2S_Start_Act() {
        httpClient = new AsyncHttpClient();
        new AsyncHttpClient();
        requestClient = new AsyncHttpClient();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        retryCount = 0;
    }

    /**
     * Static, so the activity is passed in. A null or empty T2S_Splash.adList throws on get(0);
     * the catch drops it and show() is never reached.
     */
    public static void showTermsDialog(T2S_Start_Act act) {
        try {
            // Both string arguments are the same privacyPolicy value of the first ad entry.
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(act, T2S_Splash.adList.get(0).privacyPolicy, T2S_Splash.adList.get(0).privacyPolicy);
            // This is the only difference from the copy in onAdsLoaded, which attaches
            // SecondExitDialogListener instead; the texts and colours are identical.
            dialog.setOnClickListener(new FirstExitDialogListener(act));
            dialog.addPoliceLine("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
            dialog.addPoliceLine("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
            dialog.addPoliceLine("1. Your prior permission.");
            dialog.addPoliceLine("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
            dialog.addPoliceLine("3. By requests from public and governmental authorities.");
            dialog.addPoliceLine("2. Ad Networks and Cross Promotion Ads\n\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and girlchat ads etc\u2026). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or com while you are using a different games or apps of ours.\n\nWe display ads to cross promote apps and games of third parties.\n\nWe do not gather or share any of your personal identification information to display ads.");
            dialog.addPoliceLine("Privacy Policy Changes.");
            dialog.addPoliceLine("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
            dialog.setTitleTextColor(Color.parseColor("#222222"));
            dialog.setAcceptButtonColor(ContextCompat.getColor(act, R.color.colorAccent));
            dialog.setTitle("Terms of Service");
            dialog.setTermsOfServiceSubtitle("If you click on {accept}, you acknowledge that it makes the content present and vid the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.");
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * super is not called, so back never just closes this screen: it opens T2S_Thank_You and
     * finishes, and that screen's No button starts a fresh instance.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, T2S_Thank_You.class));
        finish();
    }
    /**
     * An inner class rather than a static one, so it can finish the enclosing activity instance
     * that registered it.
     */
    public class CloseReceiver extends BroadcastReceiver {
        CloseReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // Repeats the action name of the IntentFilter built in onCreate; any other action is
            // ignored.
            if (intent.getAction().equals("ACTION_CLOSE")) {
                T2S_Start_Act.this.finish();
            }
        }
    }
    /**
     * Static and shared across instances; onAdsLoaded clears it before asking for the app list
     * again.
     */
    public static ArrayList<ItemHolder> entries = new ArrayList<>();

    /**
     * One promoted app's name, package and icon string; all three start as null.
     */
    public static class ItemHolder {
        public String appName, packageName, appIcon;

        public ItemHolder() {
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.t2s_get_start);
        // Kept so the anonymous click listeners and the install-count request can use the activity
        // as a Context.
        context = this;
        nativeTemplate = findViewById(R.id.admobnativetemplate1);
        mainLayout = findViewById(R.id.main);
        startLayout = (LinearLayout) findViewById(R.id.start);
        rateLayout = (LinearLayout) findViewById(R.id.rate);
        policyText = (TextView) findViewById(R.id.policy);
        privacyPolicyLayout = (LinearLayout) findViewById(R.id.privacy_policy);
        adIcon1 = findViewById(R.id.ad_icon1);
        adIcon2 = findViewById(R.id.ad_icon2);
        adIcon3 = findViewById(R.id.ad_icon3);
        adIcon4 = findViewById(R.id.ad_icon4);
        appName1 = (TextView) findViewById(R.id.app_name1);
        appName2 = (TextView) findViewById(R.id.app_name2);
        appName3 = (TextView) findViewById(R.id.app_name3);
        appName4 = (TextView) findViewById(R.id.app_name4);
        clickLayout1 = (LinearLayout) findViewById(R.id.lin_click_1);
        clickLayout2 = (LinearLayout) findViewById(R.id.lin_click_2);
        clickLayout3 = (LinearLayout) findViewById(R.id.lin_click_3);
        clickLayout4 = (LinearLayout) findViewById(R.id.lin_click_4);

        // The span covers index 0 to length (14), so the whole label is underlined.
        SpannableString policy = new SpannableString("Privacy Policy");
        policy.setSpan(new UnderlineSpan(), 0, policy.length(), 0);
        policyText.setText(policy);

        // Any exception while registering the receiver, reading preferences or posting is
        // swallowed, and the ad setup below still runs.
        try {
            IntentFilter intentFilter = new IntentFilter("ACTION_CLOSE");
            closeReceiver = new CloseReceiver();
            registerReceiver(closeReceiver, intentFilter);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            // Report the install to the server only once
            if (!settings.getBoolean("install_pref_vd", false)) {
                RequestParams params = new RequestParams();
                params.put("packagename", context.getPackageName());
                // The flag is written as soon as the post is queued rather than after a response,
                // so the report is sent at most once even if this request fails.
                requestClient.post("https://ads.example/localads/updatedownloadcount.php", params, new SuccessResponseHandler(this));
                SharedPreferences.Editor editor1 = settings.edit();
                editor1.putBoolean("install_pref_vd", true);
                editor1.apply();
            }
            App app=App.getInstance();
            // Assigned before the request below is sent, and it replaces whatever listener was
            // left on the shared App object.
            app.listener=new App.Callback() {
                @Override
                public void onAdsLoaded() {
                    // Copies App.items, shows the terms with SecondExitDialogListener, clears
                    // entries, then requests the app list for AppListResponseHandler.
                    appItems=App.items;
                    try {
                        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(T2S_Start_Act.this, T2S_Splash.adList.get(0).privacyPolicy, T2S_Splash.adList.get(0).privacyPolicy);
                        dialog.setOnClickListener(new SecondExitDialogListener(T2S_Start_Act.this));
                        dialog.addPoliceLine("We DO NOT collect or gather any personal information while you visit, download or upgrade any application, your personal information like your first name and last name, physical addresses, telephone numbers, fax numbers and information stored within your device. We will not collect or store your Personal Information and we will not use, transfer or disclose your Personal Information, excepting the personal information that you submit to us when you create a user account, send an error report or participate in online surveys and other activities. In the following circumstances, we may disclose your personal information according to your wish or regulations by law:");
                        dialog.addPoliceLine("Protecting your privacy is important to us. We hope the following statement will help you understand how InstaShot deals with the personal identifiable information ('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)");
                        dialog.addPoliceLine("1. Your prior permission.");
                        dialog.addPoliceLine("2. By the applicable law within or outside your country of residence, legal process, litigation requests.");
                        dialog.addPoliceLine("3. By requests from public and governmental authorities.");
                        dialog.addPoliceLine("2. Ad Networks and Cross Promotion Ads\n\nWe welcome the third parties ad networks for accepting advertisements (banners, interstitials and girlchat ads etc\u2026). In our apps and games, these advertisements authorized to be displayed. Advertisers may use cookies and other web-tracking technologies to collect data, in case that user clicks on any of these advertisements.\n\nWe promote third parties games, apps and services in different types of ways. That might include cross promoting of third parties games or com while you are using a different games or apps of ours.\n\nWe display ads to cross promote apps and games of third parties.\n\nWe do not gather or share any of your personal identification information to display ads.");
                        dialog.addPoliceLine("Privacy Policy Changes.");
                        dialog.addPoliceLine("Our Privacy Policy may change from time to time, we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.");
                        dialog.setTitleTextColor(Color.parseColor("#222222"));
                        dialog.setAcceptButtonColor(ContextCompat.getColor(T2S_Start_Act.this, R.color.colorAccent));
                        dialog.setTitle("Terms of Service");
                        dialog.setTermsOfServiceSubtitle("If you click on {accept}, you acknowledge that it makes the content present and vid the content of our {terms}Terms of Service{/terms} and implies that you have read our {privacy}Privacy Policy{privacy}.");
                        dialog.show();
                    } catch (Exception e) {
                    }

                    entries.clear();

                    RequestParams params = new RequestParams();
                    params.put("packagename", context.getPackageName());
                    // Goes through this activity's httpClient, while the request in onCreate goes
                    // through App's own client.
                    httpClient.post("https://ads.example/localads/getalladsnew.php", params, new AppListResponseHandler(T2S_Start_Act.this));
                }
            };
            RequestParams params = new RequestParams();
            params.put("packagename", app.getApplicationContext().getPackageName());
            // The handler is given the App object rather than the activity.
            app.httpClient.post("https://ads.example/localads/getalladsnew.php", params, new AdsResponseHandler(app));


        } catch (Exception e) {
        }


        // Every ad step below reads only element 0; with a null or empty list the slots just get
        // launcher icons.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
            // Created for every non-empty list, whatever checkAdGetStarted is.
            new IntroAndStartInterstitialLoader(T2S_Start_Act.this);
            // setSelected(true) is what lets a TextView with marquee ellipsizing scroll its text.
            appName1.setSelected(true);
            appName2.setSelected(true);
            appName3.setSelected(true);
            appName4.setSelected(true);
            appName1.setText(T2S_Splash.adList.get(0).startPageAppName1);
            appName2.setText(T2S_Splash.adList.get(0).startPageAppName2);
            appName3.setText(T2S_Splash.adList.get(0).startPageAppName3);
            appName4.setText(T2S_Splash.adList.get(0).startPageAppName4);
            // Each icon string is parsed as a URI, and the SimpleDraweeView loads the image from
            // it.
            adIcon1.setImageURI(Uri.parse(T2S_Splash.adList.get(0).startPageImage1));
            adIcon2.setImageURI(Uri.parse(T2S_Splash.adList.get(0).startPageImage2));
            adIcon3.setImageURI(Uri.parse(T2S_Splash.adList.get(0).startPageImage3));
            adIcon4.setImageURI(Uri.parse(T2S_Splash.adList.get(0).startPageImage4));
            // One listener class per slot, each built with this activity.
            clickLayout1.setOnClickListener(new FirstLinkClickListener(T2S_Start_Act.this));
            clickLayout2.setOnClickListener(new SecondLinkClickListener(T2S_Start_Act.this));
            clickLayout3.setOnClickListener(new ThirdLinkClickListener(T2S_Start_Act.this));
            clickLayout4.setOnClickListener(new FourthLinkClickListener(T2S_Start_Act.this));
            // Any value other than "admob" or "fb" loads no native ad.
            if (T2S_Splash.adList.get(0).checkAdNative.equals("admob")) {
                // Initialised with the app id from the ad entry before the native loader for
                // admobNativeId is built.
                MobileAds.initialize(this, T2S_Splash.adList.get(0).admobAppId);
                AdLoader adLoader = new AdLoader.Builder( T2S_Start_Act.this, T2S_Splash.adList.get(0).admobNativeId)
                        .forUnifiedNativeAd(new NativeAdLoadedListener(T2S_Start_Act.this)).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else if (T2S_Splash.adList.get(0).checkAdNative.equals("fb")) {
                nativeAd = new NativeAd(getApplicationContext(), T2S_Splash.adList.get(0).fbNative1);
                nativeAd.setAdListener(new NativeAdLoadListener(T2S_Start_Act.this));
                nativeAd.loadAd();
            }

            // Banner: "admob" adds a new AdView to ad_view_container; "fb" adds a 50dp-high
            // Audience Network banner to a different container; any other value shows none.
            if (T2S_Splash.adList.get(0).checkAdBanner.equals("admob")) {
                try {
                    MobileAds.initialize(T2S_Start_Act.this, new InitializationCompleteListener(T2S_Start_Act.this));
                    adViewContainer = findViewById(R.id.ad_view_container);
                    AdView adView = new AdView(T2S_Start_Act.this);
                    adView.setAdUnitId(T2S_Splash.adList.get(0).admobBannerId);
                    adViewContainer.addView(adView);
                    // Registers one device id as a test device for this request only.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .build();
                    // AdMob needs both the ad unit id and the size set before loadAd is called.
                    adView.setAdSize(AdSize.FULL_BANNER);
                    adView.loadAd(adRequest);
                } catch (Exception e2) {
                }
            } else if (T2S_Splash.adList.get(0).checkAdBanner.equals("fb")) {
                try {
                    // This local variable hides the field of the same name and looks up a
                    // different view id, typed as a RelativeLayout.
                    RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
                    com.facebook.ads.AdView adView2 = new com.facebook.ads.AdView(T2S_Start_Act.this, T2S_Splash.adList.get(0).fbBanner1, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adViewContainer.addView(adView2);
                    adView2.loadAd();
                } catch (Exception e3) {
                }
            }

            if (T2S_Splash.adList.get(0).checkAdGetStarted.equals("fb")) {
                // Construction sits outside the try; only attaching the listener and loading are
                // guarded.
                interstitialAd = new com.facebook.ads.InterstitialAd(T2S_Start_Act.this, T2S_Splash.adList.get(0).fbInter4);
                try {
                    interstitialAd.setAdListener(new InterstitialDismissListener(T2S_Start_Act.this));
                    interstitialAd.loadAd();
                } catch (Exception e4) {
                }
            } else if (T2S_Splash.adList.get(0).checkAdGetStarted.equals("admob")) {
                // For "admob" the ad object is IntroAndStartInterstitialLoader's static field; only the
                // listener is attached here.
                IntroAndStartInterstitialLoader.interstitialAd.setAdListener(new AdClosedListener(T2S_Start_Act.this));
            }
        } else {
            // No click listeners are attached in this branch, so the four slots do nothing when
            // tapped.
            adIcon1.setImageResource(R.mipmap.ic_launcher);
            adIcon2.setImageResource(R.mipmap.ic_launcher);
            adIcon3.setImageResource(R.mipmap.ic_launcher);
            adIcon4.setImageResource(R.mipmap.ic_launcher);
        }
        startLayout = (LinearLayout) findViewById(R.id.start);
        // Decision chain: no ad data, interval not elapsed, or no loaded interstitial all open
        // DownloaderMain_Activity directly; only a loaded "admob" or "fb" interstitial is shown
        // instead.
        startLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (T2S_Splash.adList == null || T2S_Splash.adList.size() <= 0) {
                    Intent intent = new Intent(T2S_Start_Act.this, DownloaderMain_Activity.class);
                    // With CLEAR_TOP, an existing DownloaderMain_Activity in the task is brought
                    // forward and the activities above it are removed, instead of a second copy
                    // being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    T2S_Start_Act.this.startActivity(intent);
                } else if (!App.isIntervalElapsed(Integer.parseInt(T2S_Splash.adList.get(0).adsCount))) {
                    // The difference is divided by 1000 before display, e.g. 45000 shows as 45.
                    Toast.makeText(context, "Time diff is: " + ((App.lastCheckTime - App.storedEndTime) / 1000), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(T2S_Start_Act.this, DownloaderMain_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    T2S_Start_Act.this.startActivity(intent);
                } else if (T2S_Splash.adList.get(0).checkAdGetStarted.equals("admob")) {
                    if (IntroAndStartInterstitialLoader.interstitialAd.isLoaded()) {
                        // Once the ad is shown this handler starts no activity; moving on is left
                        // to the listener attached in onCreate.
                        IntroAndStartInterstitialLoader.interstitialAd.show();
                    } else {
                        Intent intent = new Intent(T2S_Start_Act.this, DownloaderMain_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        T2S_Start_Act.this.startActivity(intent);
                    }
                } else if (T2S_Splash.adList.get(0).checkAdGetStarted.equals("fb")) {
                    // Also covers an "fb" setting whose ad has not finished loading yet.
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        Intent intent = new Intent(T2S_Start_Act.this, DownloaderMain_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        T2S_Start_Act.this.startActivity(intent);
                        return;
                    }
                    interstitialAd.show();
                } else if (T2S_Splash.adList.get(0).checkAdGetStarted.equals("off")) {
                    Intent intent = new Intent(T2S_Start_Act.this, DownloaderMain_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    T2S_Start_Act.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(T2S_Start_Act.this, DownloaderMain_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    T2S_Start_Act.this.startActivity(intent);
                }
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tries the market scheme first; if no activity handles it,
                // ActivityNotFoundException falls back to the store's web page.
                Uri uri = Uri.parse("market://details?id=com.dorberia.cuko");
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    T2S_Start_Act.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    T2S_Start_Act.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.dorberia.cuko")));
                }
            }
        });

        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The policy URL only comes from the downloaded ad data, so without it the user is
                // asked to connect.
                if (T2S_Splash.adList == null || T2S_Splash.adList.size() <= 0) {
                    Toast.makeText(T2S_Start_Act.this.getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Failures here, such as no app able to open the URI, show the same connection
                // toast.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(T2S_Splash.adList.get(0).privacyPolicy));
                    T2S_Start_Act.this.startActivity(intent);
                } catch (Exception e4) {
                    Toast.makeText(T2S_Start_Act.this.getApplicationContext(), "please connect internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
