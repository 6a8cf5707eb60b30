/*
 * Handles the splash screen's config download. An HTTP failure or a bad body sends the splash on
 * through openNextScreen. A JSON body whose success is 1 is unpacked into one AdConfig per entry
 * of its data array, and each is appended to the shared static T2S_Splash.adList. Only the first
 * list entry then steers the splash: it initializes Google Mobile Ads with that entry's app id,
 * stores a SplashInterstitialLoader on the splash, checks AdUtils.canShowAds, and picks a listener
 * or a screen from the tap-to-start and splash-ad switches. Paths end in openNextScreen or
 * openMainScreen, or hand over to an ad listener or loadBackupAd.
 */
package ads.splash;

import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import app.ads.interstitial.SplashInterstitialLoader;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashConfigHandler extends JsonHttpResponseHandler {

    /**
     * The splash screen that every callback navigates from; onSuccess also writes its retryCount,
     * adConfig and interstitialAd fields.
     */
    public final T2S_Splash splash;

    public SplashConfigHandler( final T2S_Splash splash ) {
        this.splash = splash;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        // This failure arrives with a plain-text body; the splash moves on without reading any
        // config, so adList is left as it was.
        T2S_Splash.openNextScreen( this.splash );

    }

    /**
     * Network errors and JSON error bodies arrive here: they move on the same way.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

        T2S_Splash.openNextScreen( this.splash );

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
    /**
     * onSuccess works in a fixed order: read success, build the configs, check the list,
     * initialize ads, build the loader, check ad permission, then pick the splash ad. A
     * JSONException from any read jumps straight to the catch and skips every later step.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {

        jsonObject.toString();
        try {
            // Reparses the body from its string form into a new JSONObject, and all reads below
            // work on that object.
            JSONObject jsonObject1 = new JSONObject(String.valueOf(jsonObject));
            // The "success" value is stored on the splash. Only 1 leads on to ads or navigation.
            // Any other number moves on without ads. A missing or non-numeric value throws and
            // is handled by the catch below.
            this.splash.retryCount = jsonObject1.getInt("success");
            // For example, {"success":0} goes straight to openNextScreen, while
            // {"success":1,"data":[...]} continues into the loop.
            if (this.splash.retryCount == 1) {
                // A missing data key throws here, before anything is added to adList; an empty
                // array adds nothing and is caught by the isEmpty check below.
                JSONArray jsonArray = jsonObject1.getJSONArray("data");
                // Each array element becomes its own AdConfig appended to the static list. With
                // two elements the list grows by two, yet only get(0) is read afterwards.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    Log.i(  "ARRAY : ", "" + json);

                    //admob
                    String getadmobid = json.getString("admob_appid");
                    // Every key below is read with getString, so each one is required: a single
                    // missing key throws JSONException and abandons this entry and all later ones.
                    String getspladId = json.getString("admob_splash_interid");
                    String getinterId = json.getString("admob_interid");
                    String getnativeId = json.getString("admob_nativeid");
                    String getbannerId = json.getString("admob_bannerid");
                    //common
                    json.getString("gamezop_url");
                    json.getString("check_gamezop_btn");
                    String privacyurl = json.getString("privacy_policy");
                    json.getString("more_app");
                    //admob
                    String checkbannerad = json.getString("check_ad_banner");
                    String checknativebanner = json.getString("check_ad_native_banner");
                    String checknativead= json.getString("check_ad_native");
                    String adscount = json.getString("ads_count");
                    // checkAdTapToStart is later compared with equalsIgnoreCase("on"), so "ON" and
                    // "on" both count as on, and any other text takes the off branch.
                    String checkadtaptostart = json.getString("check_ad_tap_to_start_on_off");

                    //on off_ads
                    String checkadsplash = json.getString("check_ad_splash");
                    String checkadintro = json.getString("check_ad_intro");
                    String checkadgetstarted = json.getString("check_ad_getstarted");
                    String checkadfb = json.getString("check_ad_dash_fb");
                    String checkaddashinsta = json.getString("check_ad_dash_insta");
                    String checkaddashwhatsapp = json.getString("check_ad_dash_whatsapp");
                    String checkadtwiter = json.getString("check_ad_dash_twitter");

                    String checkaddrawerfb = json.getString("check_ad_fbpage");
                    String checkaddrawerinsta = json.getString("check_ad_insta");
                    String checkaddrawerwhatsapp = json.getString("check_ad_whatsapp");
                    String checkaddraweractstring = json.getString("check_ad_twitter");

                    //startpage image
                    String startimage1 = json.getString("startpage_image_1");
                    String startimage2 = json.getString("startpage_image_2");
                    String startimage3 = json.getString("startpage_image_3");
                    String startimage4 = json.getString("startpage_image_4");
                    //startpage appname
                    String start_appname_1 = json.getString("startpage_appname_1");
                    String start_appname_2 = json.getString("startpage_appname_2");
                    String start_appname_3 = json.getString("startpage_appname_3");
                    String start_appname_4 = json.getString("startpage_appname_4");
                    //startpage link
                    String start_weblink_1 = json.getString("startpage_link_1");
                    String start_weblink_2 = json.getString("startpage_link_2");
                    String start_weblink_3 = json.getString("startpage_link_3");
                    String start_weblink_4 = json.getString("startpage_link_4");
                    //mainpage appname
                    String main_appname_1 = json.getString("main_page_appname_1");
                    String main_appname_2 = json.getString("main_page_appname_2");
                    String main_appname_3 = json.getString("main_page_appname_3");
                    String main_appname_4 = json.getString("main_page_appname_4");
                    //mainpage image
                    String main_image_1 = json.getString("main_page_image_1");
                    String main_image_2 = json.getString("main_page_image_2");
                    String main_image_3 = json.getString("main_page_image_3");
                    String main_image_4 = json.getString("main_page_image_4");
                    //mainpage link
                    String main_weblink_1 = json.getString("main_page_link_1");
                    String main_weblink_2 = json.getString("main_page_link_2");
                    String main_weblink_3 = json.getString("main_page_link_3");
                    String main_weblink_4 = json.getString("main_page_link_4");

                    //facebook interstitial
                    String ad_inter1 = json.getString("fb_inter1");
                    String ad_inter2 = json.getString("fb_inter2");
                    String ad_inter3 = json.getString("fb_inter3");
                    String ad_inter4 = json.getString("fb_inter4");
                    String ad_inter5 = json.getString("fb_inter5");
                    String ad_inter6 = json.getString("fb_inter6");
                    String ad_inter7 = json.getString("fb_inter7");
                    String ad_inter8 = json.getString("fb_inter8");
                    String ad_inter9 = json.getString("fb_inter9");
                    String ad_inter10 = json.getString("fb_inter10");
                    String ad_inter11 = json.getString("fb_inter11");
                    String ad_inter12 = json.getString("fb_inter12");
                    String ad_inter13 = json.getString("fb_inter13");
                    String ad_inter14 = json.getString("fb_inter14");
                    String ad_inter15 = json.getString("fb_inter15");
                    String ad_inter16 = json.getString("fb_inter16");
                    String ad_inter17 = json.getString("fb_inter17");
                    String ad_inter18 = json.getString("fb_inter18");
                    String ad_inter19 = json.getString("fb_inter19");
                    String ad_inter20 = json.getString("fb_inter20");
                    String ad_inter21 = json.getString("fb_inter21");
                    String ad_inter22 = json.getString("fb_inter22");
                    String ad_inter23 = json.getString("fb_inter23");
                    String ad_inter24 = json.getString("fb_inter24");
                    String ad_inter25 = json.getString("fb_inter25");
                    //facebook native banner
                    String ad_nativebanner1 = json.getString("native_banner1");
                    String ad_nativebanner2 = json.getString("native_banner2");
                    String ad_nativebanner3 = json.getString("native_banner3");
                    String ad_nativebanner4 = json.getString("native_banner4");
                    //facebook banner
                    String ad_banner1 = json.getString("fb_banner1");
                    String ad_banner2 = json.getString("fb_banner2");
                    String ad_banner3 = json.getString("fb_banner3");
                    //facebook native
                    String ad_native1 = json.getString("fb_native1");
                    String ad_native2 = json.getString("fb_native2");
                    // Fields are copied onto a fresh AdConfig only after all reads for the entry
                    // have succeeded, so a half-read entry is never added to the list.
                    AdConfig adConfig = new AdConfig();
                    adConfig.admobAppId = getadmobid;
                    adConfig.admobSplashInterId = getspladId;
                    adConfig.admobInterId = getinterId;
                    adConfig.admobNativeId = getnativeId;
                    adConfig.admobBannerId = getbannerId;
                    adConfig.privacyPolicy = privacyurl;

                    adConfig.checkAdBanner = checkbannerad;
                    adConfig.checkAdNativeBanner = checknativebanner;
                    adConfig.checkAdNative = checknativead;


                    adConfig.adsCount = adscount;
                    adConfig.checkAdTapToStart = checkadtaptostart;


                    adConfig.checkAdSplash = checkadsplash;
                    adConfig.checkAdIntro = checkadintro;

                    adConfig.checkAdGetStarted = checkadgetstarted;
                    adConfig.checkAdDashFb = checkadfb;
                    adConfig.checkAdDashInsta = checkaddashinsta;
                    adConfig.checkAdDashWhatsapp = checkaddashwhatsapp;
                    adConfig.checkAdDashTwitter = checkadtwiter;
                    adConfig.checkAdFbPage = checkaddrawerfb;
                    adConfig.checkAdInsta = checkaddrawerinsta;
                    adConfig.checkAdWhatsapp = checkaddrawerwhatsapp;
                    adConfig.checkAdTwitter = checkaddraweractstring;

                    adConfig.startPageImage1 = startimage1;
                    adConfig.startPageImage2 = startimage2;
                    adConfig.startPageImage3 = startimage3;
                    adConfig.startPageImage4 = startimage4;
                    //start page app name
                    adConfig.startPageAppName1 = start_appname_1;
                    adConfig.startPageAppName2 = start_appname_2;
                    adConfig.startPageAppName3 = start_appname_3;
                    adConfig.startPageAppName4 = start_appname_4;
                    //start page link
                    adConfig.startPageLink1 = start_weblink_1;
                    adConfig.startPageLink2 = start_weblink_2;
                    adConfig.startPageLink3 = start_weblink_3;
                    adConfig.startPageLink4 = start_weblink_4;
                    //main page app name
                    adConfig.mainPageAppName1 = main_appname_1;
                    adConfig.mainPageAppName2 = main_appname_2;
                    adConfig.mainPageAppName3 = main_appname_3;
                    adConfig.mainPageAppName4 = main_appname_4;
                    //main page image
                    adConfig.mainPageImage1 = main_image_1;
                    adConfig.mainPageImage2 = main_image_2;
                    adConfig.mainPageImage3 = main_image_3;
                    adConfig.mainPageImage4 = main_image_4;
                    //main page link
                    adConfig.mainPageLink1 = main_weblink_1;
                    adConfig.mainPageLink2 = main_weblink_2;
                    adConfig.mainPageLink3 = main_weblink_3;
                    adConfig.mainPageLink4 = main_weblink_4;
                    //facebook interstitial
                    adConfig.fbInter1 = ad_inter1;
                    adConfig.fbInter2 = ad_inter2;
                    adConfig.fbInter3 = ad_inter3;
                    adConfig.fbInter4 = ad_inter4;
                    adConfig.fbInter5 = ad_inter5;
                    adConfig.fbInter6 = ad_inter6;
                    adConfig.fbInter7 = ad_inter7;
                    adConfig.fbInter8 = ad_inter8;
                    adConfig.fbInter9 = ad_inter9;
                    adConfig.fbInter10 = ad_inter10;
                    adConfig.fbInter11 = ad_inter11;
                    adConfig.fbInter12 = ad_inter12;
                    adConfig.fbInter13 = ad_inter13;
                    adConfig.fbInter14 = ad_inter14;
                    adConfig.fbInter15 = ad_inter15;
                    adConfig.fbInter16 = ad_inter16;
                    adConfig.fbInter17 = ad_inter17;
                    adConfig.fbInter18 = ad_inter18;
                    adConfig.fbInter19 = ad_inter19;
                    adConfig.fbInter20 = ad_inter20;
                    adConfig.fbInter21 = ad_inter21;
                    adConfig.fbInter22 = ad_inter22;
                    adConfig.fbInter23 = ad_inter23;
                    adConfig.fbInter24 = ad_inter24;
                    adConfig.fbInter25 = ad_inter25;
                    //facebook nativebanner
                    adConfig.nativeBanner1 = ad_nativebanner1;
                    adConfig.nativeBanner2 = ad_nativebanner2;
                    adConfig.nativeBanner3 = ad_nativebanner3;
                    adConfig.nativeBanner4 = ad_nativebanner4;
                    //facebook banner
                    adConfig.fbBanner1 = ad_banner1;
                    adConfig.fbBanner2 = ad_banner2;
                    adConfig.fbBanner3 = ad_banner3;
                    //facebook native
                    adConfig.fbNative1 = ad_native1;
                    adConfig.fbNative2 = ad_native2;

                    // Appending to the static list shares this config with other screens, such as
                    // the start page link listeners that read get(0).
                    T2S_Splash.adList.add(adConfig);


                }
                // This check guards the get(0) calls below: an empty data array moves on without
                // initializing ads.
                if (T2S_Splash.adList.isEmpty()) {
                    T2S_Splash.openNextScreen( this.splash );
                    return;
                }
                // Google Mobile Ads is initialized with the first entry's app id before the loader
                // is built and before any listener is attached.
                MobileAds.initialize(this.splash, T2S_Splash.adList.get(0).admobAppId);
                // The loader is stored on the splash as adConfig. The Google Mobile Ads listeners
                // later show splash.adConfig.interstitialAd, and the admob branches attach their
                // listener to the static SplashInterstitialLoader.interstitialAd.
                this.splash.adConfig = new SplashInterstitialLoader(this.splash);
                // When AdUtils.canShowAds refuses, the splash moves on with no ad, even though ads
                // have already been initialized and the loader built.
                if (!AdUtils.canShowAds(this.splash)) {
                    T2S_Splash.openNextScreen( splash );
                    return;
                }
                // When tap-to-start is on, every outcome routes to openNextScreen; the else branch
                // uses the fallback listeners and openMainScreen. For example, tap-to-start "ON"
                // with splash "FB" builds a Facebook interstitial from fbInter1, while
                // tap-to-start "off" with splash "fb" calls loadBackupAd instead.
                if (T2S_Splash.adList.get(0).checkAdTapToStart.equalsIgnoreCase("on")) {
                    if (T2S_Splash.adList.get(0).checkAdSplash.equalsIgnoreCase("admob")) {

                        // This step only attaches the listener; the listener reveals the container
                        // and shows the ad once the loader's interstitial reports a load.
                        SplashInterstitialLoader.interstitialAd.setAdListener(new AdmobInterstitialListener(this.splash));
                    } else if (T2S_Splash.adList.get(0).checkAdSplash.equalsIgnoreCase("fb")) {
                        // A new Facebook interstitial built from the first config's fbInter1 is
                        // stored on the splash, where FbInterstitialListener later shows it.
                        this.splash.interstitialAd = new InterstitialAd(this.splash, T2S_Splash.adList.get(0).fbInter1);
                        this.splash.interstitialAd.loadAd();
                        try {
                            splash.interstitialAd.setAdListener(new FbInterstitialListener(this.splash));
                        } catch ( Exception e ) {
                        }
                          } else if (T2S_Splash.adList.get(0).checkAdSplash.equalsIgnoreCase("off")) {
                        // The off value and unknown values take the same path here, straight to
                        // openNextScreen.
                        T2S_Splash.openNextScreen( this.splash );
                    } else {
                        T2S_Splash.openNextScreen( this.splash );
                    }
                }  else {
                    // tap-to-start ad is "off" or any other value
                    if (T2S_Splash.adList.get(0).checkAdSplash.equalsIgnoreCase("admob")) {

                        // The fallback listener closes or fails into openMainScreen rather than
                        // openNextScreen, matching the rest of this branch.
                        SplashInterstitialLoader.interstitialAd.setAdListener(new AdmobFallbackInterstitialListener(this.splash));
                    } else if (T2S_Splash.adList.get(0).checkAdSplash.equalsIgnoreCase("fb")) {
                        // Here the Facebook path is handed to T2S_Splash.loadBackupAd;
                        // FbFallbackInterstitialListener is the listener that shows
                        // splash.backupInterstitialAd.
                        T2S_Splash.loadBackupAd(this.splash);
                    } else if (T2S_Splash.adList.get(0).checkAdSplash.equalsIgnoreCase("off")) {
                        // With tap-to-start not on and the splash ad off, the splash goes directly
                        // to the main screen with no ad.
                        T2S_Splash.openMainScreen( this.splash );
                    } else {
                        T2S_Splash.openMainScreen( this.splash );
                    }

                }
            } else {
                // A refused config ("success" other than 1) moves on without ads.
                T2S_Splash.openNextScreen( this.splash );
            }
        } catch ( JSONException e ) {
            // Any malformed, missing or mistyped field lands here: the splash moves on, and adList
            // keeps whatever entries were added before the throw.
            T2S_Splash.openNextScreen( this.splash );
            e.printStackTrace();
        }
    }

}
