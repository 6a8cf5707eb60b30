package ads.splash;

/**
 * One entry of the downloader's ad configuration (the ad-config service's "data" array), as
 * SplashConfigHandler fills it: one field per key. Switches (checkAd*) hold "admob", "fb", "on"
 * or "off"; adsCount is the minimum time between interstitials.
 */
public class AdConfig {

    public String admobAppId, admobSplashInterId, admobInterId, admobNativeId, admobBannerId, privacyPolicy;
    public String checkAdBanner, checkAdNativeBanner, checkAdNative, adsCount, checkAdTapToStart;
    public String checkAdSplash, checkAdIntro, checkAdGetStarted;
    public String checkAdDashFb, checkAdDashInsta, checkAdDashWhatsapp, checkAdDashTwitter;
    public String checkAdFbPage, checkAdInsta, checkAdWhatsapp, checkAdTwitter;
    public String startPageImage1, startPageImage2, startPageImage3, startPageImage4;
    public String startPageAppName1, startPageAppName2, startPageAppName3, startPageAppName4;
    public String startPageLink1, startPageLink2, startPageLink3, startPageLink4;
    public String mainPageAppName1, mainPageAppName2, mainPageAppName3, mainPageAppName4;
    public String mainPageImage1, mainPageImage2, mainPageImage3, mainPageImage4;
    public String mainPageLink1, mainPageLink2, mainPageLink3, mainPageLink4;
    public String fbInter1, fbInter2, fbInter3, fbInter4, fbInter5, fbInter6, fbInter7;
    public String fbInter8, fbInter9, fbInter10, fbInter11, fbInter12, fbInter13, fbInter14;
    public String fbInter15, fbInter16, fbInter17, fbInter18, fbInter19, fbInter20, fbInter21;
    public String fbInter22, fbInter23, fbInter24, fbInter25;
    public String nativeBanner1, nativeBanner2, nativeBanner3, nativeBanner4;
    public String fbBanner1, fbBanner2, fbBanner3;
    public String fbNative1, fbNative2;
}
