/*
 * Fetches JSON from Instagram's web endpoints with blocking HttpURLConnection calls and turns it
 * into StoryUser and OverviewItem lists. Each loader builds a URL and a cookie header, which comes
 * from the saved login prefs or, for searchUsers, from its arguments. It sends them through get
 * and parses the answer with org.json. parseUser and parseItems hold the field mapping that
 * several loaders share. get stores each successful body in lastResponse before returning it.
 * Failures reach the caller as IOException or JSONException, and since every call blocks on the
 * network it has to run off the main thread.
 */
package app.stories.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.welberio.ui.StoryUser;
import app.welberio.ui.data.OverviewItem;

/**
 * Instagram's web API as the story screens use it: the users with stories, user search, the
 * stories of one reel (a user id or "highlight:<id>") and a user's highlights. Every request
 * carries the session cookies that the web login kept in prefs "savestory".
 */
public class InstagramLoader {
    public static final String API = "https://www.instagram.com/api/v1/";

    /** The body of the last answer, for the screens' diagnostics. */
    public static String lastResponse;

    public static List<StoryUser> loadStoryUsers(Activity activity) throws IOException, JSONException {
        // A missing "tray" array throws JSONException; an empty one gives an empty list.
        JSONArray tray = new JSONObject(get(API + "feed/reels_tray/", cookies(activity))).getJSONArray("tray");
        List<StoryUser> users = new ArrayList<>();
        for (int i = 0; i < tray.length(); i++) {
            users.add(parseUser(tray.getJSONObject(i).getJSONObject("user")));
        }
        return users;
    }

    public static List<StoryUser> searchUsers(Context context, String query, String dsUserId, String sessionId) throws IOException, JSONException {
        // Unlike the other loaders, the cookie here comes from the arguments, carries no
        // csrftoken, and context is not read.
        String cookie = "ds_user_id=" + dsUserId + "; sessionid=" + sessionId;
        JSONArray found = new JSONObject(get("https://www.instagram.com/web/search/topsearch/?context=user&query="
                + URLEncoder.encode(query, "UTF-8"), cookie)).getJSONArray("users");
        List<StoryUser> users = new ArrayList<>();
        for (int i = 0; i < found.length(); i++) {
            users.add(parseUser(found.getJSONObject(i).getJSONObject("user")));
        }
        return users;
    }

    public static List<OverviewItem> loadStories(String reelId, Activity activity) throws IOException, JSONException {
        JSONObject reels = new JSONObject(get(API + "feed/reels_media/?reel_ids=" + URLEncoder.encode(reelId, "UTF-8"),
                cookies(activity))).getJSONObject("reels");
        // A reel id missing from the answer gives an empty list instead of an exception.
        return reels.has(reelId) ? parseItems(reels.getJSONObject(reelId).getJSONArray("items")) : new ArrayList<>();
    }

    /** Each highlight as a StoryUser: userId "highlight:<id>", username its title, imageUrl its cover. */
    public static List<StoryUser> loadHighlights(String userId, Activity activity) throws IOException, JSONException {
        JSONArray tray = new JSONObject(get(API + "highlights/" + userId + "/highlights_tray/", cookies(activity))).getJSONArray("tray");
        List<StoryUser> highlights = new ArrayList<>();
        for (int i = 0; i < tray.length(); i++) {
            JSONObject highlight = tray.getJSONObject(i);
            StoryUser item = new StoryUser();
            item.userId = highlight.getString("id");
            item.username = highlight.optString("title");
            // A highlight without cover_media or cropped_image_version throws, which fails the
            // whole list.
            item.imageUrl = highlight.getJSONObject("cover_media").getJSONObject("cropped_image_version").getString("url");
            highlights.add(item);
        }
        return highlights;
    }

    /** The signed-in or any user, by id. */
    public static StoryUser loadUser(Context context, String userId) throws IOException, JSONException {
        return parseUser(new JSONObject(get(API + "users/" + userId + "/info/", cookies(context))).getJSONObject("user"));
    }

    /** The user a profile page shows, from the page's shared data. */
    public static StoryUser loadProfile(Context context, String url) throws IOException, JSONException {
        String page = get(url, cookies(context));
        // If the marker is absent, indexOf gives -1 and start becomes -1 + 21 = 20. That is below
        // the marker length of 21, which the check below catches.
        int start = page.indexOf("window._sharedData = ") + "window._sharedData = ".length();
        // The end is searched from start, so an earlier closing script tag is not matched.
        int end = page.indexOf(";</script>", start);
        if (start < "window._sharedData = ".length() || end < 0) {
            throw new JSONException("No shared data in " + url);
        }
        return parseUser(new JSONObject(page.substring(start, end)).getJSONObject("user"));
    }

    /** A post's JSON, by the shortcode of its link. */
    public static String loadPost(Context context, String shortcode) throws IOException {
        // The body is returned unparsed; the caller reads the JSON itself.
        return get("https://www.instagram.com/p/" + shortcode + "/?__a=1", cookies(context));
    }

    /** media_type 2 is a video: its first video version is the video, the first image candidate its cover. */
    public static List<OverviewItem> parseItems(JSONArray items) throws JSONException {
        List<OverviewItem> stories = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            OverviewItem story = new OverviewItem();
            // Only the first image candidate is kept. A story without image_versions2 or
            // candidates throws.
            story.imageUrl = item.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url");
            // For any other media type, videoUrl is left unset.
            if (item.optInt("media_type") == 2) {
                story.videoUrl = item.getJSONArray("video_versions").getJSONObject(0).getString("url");
            }
            stories.add(story);
        }
        return stories;
    }

    static StoryUser parseUser(JSONObject json) {
        StoryUser user = new StoryUser();
        // optString gives "" for a missing field, so a sparse user object still yields a
        // StoryUser. The numeric pk becomes userId as text.
        user.userId = json.optString("pk");
        user.username = json.optString("username");
        user.realName = json.optString("full_name");
        user.imageUrl = json.optString("profile_pic_url");
        return user;
    }

    static String cookies(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("savestory", Context.MODE_PRIVATE);
        // A missing pref becomes an empty value, as in "ds_user_id=; sessionid=; csrftoken=",
        // which is still sent.
        return "ds_user_id=" + prefs.getString("ds_user_id_save", "") + "; sessionid=" + prefs.getString("sessionid_save", "")
                + "; csrftoken=" + prefs.getString("csrftoken_save", "");
    }

    static String get(String url, String cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        connection.setRequestProperty("User-Agent", "Instagram 123.0.0.21.115 Android");
        int code = connection.getResponseCode();
        // Any final status other than 200 becomes an IOException naming the code and URL. The
        // error stream is closed unread and the connection dropped.
        if (code != HttpURLConnection.HTTP_OK) {
            InputStream error = connection.getErrorStream();
            if (error != null) {
                error.close();
            }
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            // The body is read in 8 KB chunks into memory and decoded once as UTF-8, so a
            // character split across two chunks still decodes correctly.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // lastResponse is one static field, so calls on several threads overwrite each other's
        // body. Only successful bodies land here.
        lastResponse = body.toString("UTF-8");
        return lastResponse;
    }
}
