/*
 * Queries Facebook with the WebView's session cookie and a stored form token, then parses either
 * the signed-in user's profile with friends' story buckets or a playable video link. Both fetches
 * report through the one shared callback field. Parsed results arrive through onFailure, and
 * status codes arrive through onSuccess: -1 for not logged in or no link, -2 for a network error,
 * -3 for a story response that could not be parsed. Each fetch overwrites the field, so an
 * instance serves one request at a time. Requests run asynchronously through Ion, and the handlers
 * run once the response completes.
 */
package app.dornerio.graph;

import android.webkit.CookieManager;

import com.dorberia.cuko.App;

import java.util.ArrayList;

import ads.splash.AdUtils;
import app.callbacks.ResultCallback;
import app.dornerio.model.FbProfile;
import app.dornerio.model.StoryGroup;
import app.dornerio.storage.KeyStore;
import app.helpers.Helpers;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.future.ResponseFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookLoader {

    /**
     * Shared by both fetch methods and read by their response handlers, which notify no one while
     * it is null.
     */
    public ResultCallback callback;

    public void fetchStories(ResultCallback resultCallback) {
        this.callback = resultCallback;
        // The cookie string the WebView holds for facebook.com, sent as the request's cookie
        // header; AdUtils.isLoggedIn decides from it whether a request is worth sending.
        String cookie = CookieManager.getInstance().getCookie("https://www.facebook.com");
        if (!AdUtils.isLoggedIn(cookie)) {
            // The -1 is reported synchronously, before any request is made, and the field is
            // cleared because no handler will run.
            this.callback.onSuccess(-1);
            this.callback = null;
            return;
        }
        // readPref returns "" for a missing entry, so the request still goes out with an empty
        // fb_dtsg.
        String fbDtsg = KeyStore.readPref("key");

        Builders.Any.B requestBuilder = Ion.with(App.instance).load("POST", "https://www.facebook.com/api/graphqlbatch");
        requestBuilder.addHeader("accept-language", "en,en-US;q=0.9,fr;q=0.8,ar;q=0.7");

        // The queries parameter names a single query "o0" by doc id, which is why every lookup
        // below starts at "o0".
        ResponseFuture<String> future = requestBuilder
                .addHeader("cookie", cookie)
                .addHeader("user-agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36")
                .addHeader("Content-Type", "application/x-www-form-urlencoded").setBodyParameter("fb_dtsg", fbDtsg)
                .setBodyParameter("queries", "{\"o0\":{\"doc_id\":\"1504384629670184\"}}").asString();
        FutureCallback<String> storiesCallback = new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String body) {
                if (e == null) {
                    // A null callback means the result is dropped without being parsed.
                    if (FacebookLoader.this.callback != null) {
                        FbProfile profile = null;
                        try {
                            // Every value comes from o0.data.me, and any missing key throws into
                            // the outer catch, leaving profile null and reporting -3.
                            JSONObject response = new JSONObject(body);
                            String name = response.getJSONObject("o0").getJSONObject("data").getJSONObject("me").getString("name");
                            String id = response.getJSONObject("o0").getJSONObject("data").getJSONObject("me").getString("id");
                            String pictureUri = response.getJSONObject("o0").getJSONObject("data").getJSONObject("me").getJSONObject("profile_picture").getString("uri");
                            JSONArray buckets = response.getJSONObject("o0").getJSONObject("data").getJSONObject("me").getJSONObject("friends_stories_buckets").getJSONArray("nodes");
                            ArrayList<StoryGroup> stories = new ArrayList<>();
                            // Buckets are parsed in order; the first one StoryGroup.fromJson
                            // rejects stops the loop, yet a profile is still built below with a
                            // null list, so receivers must handle a null story list as well as an
                            // empty one.
                            int i = 0;
                            while (true) {
                                try {
                                    if (i >= buckets.length()) {
                                        break;
                                    }
                                    stories.add(StoryGroup.fromJson(buckets.getJSONObject(i)));
                                    i++;
                                } catch (Exception e3) {
                                    e3.getMessage();
                                    e3.printStackTrace();
                                    // a broken story bucket drops the whole list
                                    stories = null;
                                    break;
                                }
                            }
                            profile = new FbProfile(name, id, pictureUri, stories);
                        } catch (Exception e2) {
                            e2.getMessage();
                            e2.printStackTrace();
                        }
                        // Unlike fetchVideoUrl, the callback field is not cleared here, so the
                        // same callback stays attached after the result.
                        if (profile != null) {
                            FacebookLoader.this.callback.onFailure(profile);
                        } else {
                            FacebookLoader.this.callback.onSuccess(-3);
                        }
                    }
                } else {
                    e.getMessage();
                    e.printStackTrace();
                    if (FacebookLoader.this.callback != null) {
                        // -2 means the request itself failed, before any parsing.
                        FacebookLoader.this.callback.onSuccess(-2);
                    }
                }
            }
        };
        future.setCallback(storiesCallback);
    }

    /**
     * Makes no login check, so a missing cookie still sends the request and ends in -1 or -2.
     */
    public void fetchVideoUrl(String videoId, ResultCallback resultCallback) {
        this.callback = resultCallback;
        String cookie = CookieManager.getInstance().getCookie("https://www.facebook.com");
        String fbDtsg = KeyStore.readPref("key");
        // The video id is appended to the query string as given, without encoding.
        String url = Helpers.concat("https://www.facebook.com/video/video_data_async/?video_id=", videoId);
        Builders.Any.B requestBuilder = Ion.with(App.instance).load("POST", url);
        requestBuilder.addHeader("accept-language", "en,en-US;q=0.9,fr;q=0.8,ar;q=0.7");

        ResponseFuture<String> future = requestBuilder
                .addHeader("cookie", cookie)
                .addHeader("user-agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.90 Safari/537.36")
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Referer", "https://www.facebook.com").addHeader("Origin", "https://www.facebook.com")
                .addHeader("Connection", "keep-alive").setBodyParameter("fb_dtsg", fbDtsg).setBodyParameter("__a", "1").setBodyParameter("ttstamp", "22192").asString();
        FutureCallback<String> videoCallback = new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String str) {
                if (e == null) {
                    try {
                        // Removes the loop prefix the response body starts with, so the rest
                        // parses as JSON.
                        String json = str.replace("for (;;);", "");
                        JSONObject response = new JSONObject(json);
                        // A payload carrying "error" yields a null link and so -1.
                        if (!response.getJSONObject("payload").has("error")) {
                            JSONObject payload = response.getJSONObject("payload");
                            String link = null;
                            // Sources are tried in the order hd_src, sd_src, sd_src_no_ratelimit;
                            // a link shorter than 10 characters counts as missing, so hd_src ""
                            // (length 0) falls through to sd_src.
                            if (payload.has("hd_src")) {
                                link = payload.getString("hd_src");
                            }
                            // fall back to lower quality sources when the HD link is missing or too short
                            if ((link == null || link.length() < 10) && payload.has("sd_src")) {
                                link = payload.getString("sd_src");
                            }
                            // The last source is used whatever its length, and when it is absent a
                            // short earlier link is kept and passed on; a link stays null only
                            // when none of the three keys exists.
                            if (link == null || link.length() < 10) {
                                if (payload.has("sd_src_no_ratelimit")) {
                                    link = payload.getString("sd_src_no_ratelimit");
                                }
                            }
                            str = link;
                        } else {
                            str = null;
                        }
                    } catch (Exception e2) {
                        e2.getMessage();
                        e2.printStackTrace();
                        str = null;
                    }
                    // A non-null link goes to onFailure as a String; a null one is reported as -1.
                    if (str != null) {
                        if (FacebookLoader.this.callback != null) {
                            FacebookLoader.this.callback.onFailure(str);
                        }
                    } else if (FacebookLoader.this.callback != null) {
                        FacebookLoader.this.callback.onSuccess(-1);
                    }
                } else {
                    if (FacebookLoader.this.callback != null) {
                        FacebookLoader.this.callback.onSuccess(-2);
                    }
                    e.getMessage();
                    e.printStackTrace();
                }
                // Cleared after either outcome, so a later response cannot reach this callback
                // again.
                FacebookLoader.this.callback = null;
            }
        };
        future.setCallback(videoCallback);
    }
}
