/*
 * Holds app-wide shared values in public static fields: broadcast action names, preference keys,
 * numeric sort and order codes, storage paths, folder names and a list of video file extensions.
 * No field is final, so a reassignment anywhere is seen by every reader.
 */
package app.consts;

import android.content.SharedPreferences;
import android.os.Environment;


public class AppConstants {

    /**
     * DeleteHistoryNotifier sends only this history action, while DeleteNotifier and
     * RenameNotifier send it together with refreshDataAction.
     */
    public static String refreshHistoryAction = "refresh_history_data";
    public static String refreshFavouriteAction = "refresh_favourite_data";
    public static String firstTimeKey = "first_time";
    public static String firstTimeAddKey = "first_time_add";

    /**
     * The sort codes (121, 123, 124, 125) and the order codes below (111, 112) don't overlap, so a
     * stored code of one kind can't be read as the other.
     */
    public static int sortByDate = 121;
    public static int sortByName = 123;
    public static int sortBySize = 124;
    public static int sortByLength = 125;

    public static int orderAscending = 111;
    public static int orderDescending = 112;
    public static int maxItemCount = 10;

    /**
     * Has no value here and stays null until some code assigns it, so it must be set before any
     * preference is read through it.
     */
    public static SharedPreferences preferences;
    public static String sortKey = "l_sort";
    public static String orderKey = "l_order";

    public static String playMaxKey = "play_max";
    public static String aboutUsKey = "about_us";
    public static String termsConditionKey = "terms_condition";
    public static String privacyPolicyKey = "privacy_policy";
    public static String qurekaLinkKey = "qureka_link";
    public static String sitesNativeKey = "sites_native";
    public static String musicNativeKey = "music_native";
    public static String videoNative1Key = "video_native_1";
    public static String videoNative2Key = "video_native_2";
    public static String videoNative3Key = "video_native_3";
    public static String videoInterKey = "video_inter";
    public static String sitesInterKey = "sites_inter";
    public static String meInterKey = "me_inter";
    public static String splashInterKey = "splash_inter";
    public static String addMobAppIdKey = "add_mob_app_id";
    public static String lastAddTimeKey = "last_add_time";
    public static String introShowKey = "intro_show";
    public static String interTimeSecondKey = "inter_time_second";
    public static String gameGifUrlKey = "game_gif_url";

    public static String gameNativeSquareKey = "game_native_square";
    public static String gameNativePortrateKey = "game_native_portrate";
    public static String gameNativeRectKey = "game_native_rect";

    public static String randomMaxIntKey = "randome_max_int";
    public static int defaultMaxCount = 10;

    public static String videoListKey = "v_list";
    public static String refreshDataAction = "refresh_data";
    public static int spare;
    /**
     * Computed once when the class loads; with an external storage root of /storage/emulated/0 it
     * becomes /storage/emulated/0/Download, and Mp3ConvertTask writes into its Mp3Converter
     * subfolder.
     */
    public static String downloadsPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
    public static String appFolderName = "Mp3Converter";
    public static String telegramVideoPath = Environment.getExternalStorageDirectory() + "/Telegram/Telegram Video";
    /**
     * Each entry is lower case and keeps its leading dot, e.g. ".mp4" rather than "mp4".
     */
    public static String[] supportedVideoExtensions = new String[]{".mp4", ".ts", ".mkv", ".mov", ".3gp", ".mv2", ".m4v", ".webm", ".mpeg1", ".mpeg2", ".mts", ".ogm", ".bup", ".dv", ".flv", ".m1v", ".m2ts", ".mpeg4", ".vlc", ".3g2", ".avi", ".mpeg", ".mpg", ".wmv", ".asf"};

    //game button labels
    public static String[] playButtonLabels = {"Play","Play Game","Solve Puzzle","Open Game","play Now","play & Win"};
    /**
     * Holds 16 names, while playButtonLabels holds 6 labels.
     */
    public static String[] gameNames = {"Happy Jump","Cricket T20","Quiz: Everybody Wins","Fantasy Cricket","BallShooter","RiseUp","Bubble Shooter","Fruit Chop",
    "Earth Hero","Don\u2019t Crash","Fruit Slash","Save Panda","Loco","BrainBaazi","iQ Live","JusPlay"};

    /** The browser downloader's folder under downloadsPath. */
    public static String browserFolder = "Dorberia Downloader/Browser";
}
