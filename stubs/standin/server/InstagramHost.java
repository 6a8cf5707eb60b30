/*
 * Serves the Instagram screens from files under data/instagram: routes() registers each path, and
 * the API routes go through api(), which answers 403 unless the Cookie header holds the sessionid
 * that login() sets; users.json lookups pick a field by regex rather than parsing JSON.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for www.instagram.com: the routes the Instagram screens call, one line each
 * (StandInServer.route(HOST, path, handler)), with their data under data/instagram.
 * The login page signs in the account ACCOUNT_ID with the session cookie SESSION; the API
 * answers only requests that carry it. users.json holds one user a line; reels/<id>.json the
 * stories of a user id or highlight ("highlight:" written "highlight_"); highlights/<user id>.json
 * a user's highlights; posts/<shortcode>.json a post. Media come from data/media.
 */
final class InstagramHost {
    static final String HOST = "www.instagram.com";
    static final String ACCOUNT_ID = "100";
    static final String SESSION = "IGSC100standin";

    private InstagramHost() {
    }

    static void routes() {
        StandInServer.route(HOST, "/accounts/login/", InstagramHost::login);
        StandInServer.route(HOST, "/api/v1/feed/reels_tray/", ex -> api(ex, text("instagram/reels_tray.json")));
        StandInServer.route(HOST, "/web/search/topsearch/", ex -> api(ex, search(StandInServer.form(ex).get("query"))));
        StandInServer.route(HOST, "/api/v1/feed/reels_media/", ex -> api(ex, reels(StandInServer.form(ex).get("reel_ids"))));
        StandInServer.route(HOST, "/api/v1/users/*", ex -> api(ex, userInfo(ex.getRequestURI().getPath())));
        StandInServer.route(HOST, "/api/v1/highlights/*", ex -> api(ex, highlights(ex.getRequestURI().getPath())));
        StandInServer.route(HOST, "/media/*", StandInServer.file("media/"));
        StandInServer.route(HOST, "/p/*", InstagramHost::post);
        StandInServer.route(HOST, "/*", InstagramHost::profile);
    }

    /**
     * Unlike Instagram, which checks a user name and password, this hands the session cookies to
     * any request on this path, whatever its method or body.
     */
    static void login(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().add("Set-Cookie", "csrftoken=standincsrf; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "ds_user_id=" + ACCOUNT_ID + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + SESSION + "; Path=/");
        StandInServer.send(ex, 200, "text/html; charset=utf-8", StandInServer.data("instagram/login.html"));
    }

    static void api(HttpExchange ex, String json) throws IOException {
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        if (!cookie.contains("sessionid=" + SESSION)) {
            StandInServer.send(ex, 403, "application/json", "{\"message\":\"login_required\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            StandInServer.json(ex, json);
        }
    }

    static String text(String name) throws IOException {
        byte[] bytes = StandInServer.data(name);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Users whose user name or full name contains the query, case ignored. */
    static String search(String query) throws IOException {
        String q = String.valueOf(query).toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (String user : text("instagram/users.json").split("\n")) {
            if (!user.isBlank() && (field(user, "username").toLowerCase(Locale.ROOT).contains(q)
                    || field(user, "full_name").toLowerCase(Locale.ROOT).contains(q))) {
                found.add("{\"user\":" + user + "}");
            }
        }
        return "{\"users\":[" + String.join(",", found) + "]}";
    }

    static String reels(String reelId) throws IOException {
        String id = String.valueOf(reelId);
        String items = id.matches("(highlight:)?\\d+") ? text("instagram/reels/" + id.replace(':', '_') + ".json") : null;
        return items == null ? "{\"reels\":{}}" : "{\"reels\":{\"" + id + "\":" + items + "}}";
    }

    /** /api/v1/users/<id>/info/ : {"user": the user's line}. */
    static String userInfo(String path) throws IOException {
        for (String user : text("instagram/users.json").split("\n")) {
            if (!user.isBlank() && path.equals("/api/v1/users/" + field(user, "pk") + "/info/")) {
                return "{\"user\":" + user + "}";
            }
        }
        return "{\"user\":{}}";
    }

    static String highlights(String path) throws IOException {
        Matcher m = Pattern.compile("/api/v1/highlights/(\\d+)/highlights_tray/").matcher(path);
        String tray = m.matches() ? text("instagram/highlights/" + m.group(1) + ".json") : null;
        return tray == null ? "{\"tray\":[]}" : tray;
    }

    /** /p/<shortcode>/ : the post's JSON. */
    static void post(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("/p/([A-Za-z0-9_-]+)/?").matcher(ex.getRequestURI().getPath());
        String post = m.matches() ? text("instagram/posts/" + m.group(1) + ".json") : null;
        if (post == null) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
        } else {
            StandInServer.json(ex, post);
        }
    }

    /** /<username>/ : a profile page carrying the user's JSON line. */
    static void profile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replace("/", "");
        for (String user : text("instagram/users.json").split("\n")) {
            if (!name.isEmpty() && field(user, "username").equals(name)) {
                String page = "<html><head><script>window._sharedData = {\"user\":" + user + "};</script></head><body></body></html>";
                StandInServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        StandInServer.send(ex, 404, "text/plain", new byte[0]);
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
