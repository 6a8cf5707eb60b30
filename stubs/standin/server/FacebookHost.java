package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stands in for www.facebook.com and m.facebook.com: the routes the Facebook screens call, one
 * line each (StandInServer.route(WWW or M, path, handler)), with their data under data/facebook.
 * Posting the login form signs in the account of profile.json (cookies c_user and xs for
 * .facebook.com); the home page then carries the fb_dtsg TOKEN; graphqlbatch and
 * video_data_async answer only requests with the session, graphqlbatch only with the token too. videos.json maps a
 * video id to its file under data/media, served at /media/.
 */
final class FacebookHost {
    static final String WWW = "www.facebook.com";
    static final String M = "m.facebook.com";
    static final String SESSION = "xs=FBSX100standin";
    static final String TOKEN = "AQHstandinDTSG:42";

    private FacebookHost() {
    }

    static void routes() {
        StandInServer.route(M, "/login", FacebookHost::login);
        StandInServer.route(WWW, "/", ex -> html(ex, signedIn(ex)
                ? "<form><input type=\"hidden\" name=\"fb_dtsg\" value=\"" + TOKEN + "\" /></form>"
                : new String(StandInServer.data("facebook/login.html"), StandardCharsets.UTF_8)));
        StandInServer.route(WWW, "/api/graphqlbatch", ex -> api(ex, TOKEN.equals(StandInServer.form(ex).get("fb_dtsg"))
                ? InstagramHost.text("facebook/profile.json") : "{\"error\":1357004}"));
        StandInServer.route(WWW, "/video/video_data_async/", ex -> api(ex, "for (;;);" + video(StandInServer.form(ex).get("video_id"))));
        StandInServer.route(WWW, "/media/*", StandInServer.file("media/"));
    }

    /** GET shows the form; POST with an email and a password signs in. */
    static void login(HttpExchange ex) throws IOException {
        Map<String, String> form = StandInServer.form(ex);
        if ("POST".equals(ex.getRequestMethod()) && !form.getOrDefault("email", "").isEmpty()
                && !form.getOrDefault("pass", "").isEmpty()) {
            ex.getResponseHeaders().add("Set-Cookie", "c_user=100; Domain=.facebook.com; Path=/");
            ex.getResponseHeaders().add("Set-Cookie", SESSION + "; Domain=.facebook.com; Path=/");
            html(ex, "<p>Signed in</p>");
        } else {
            html(ex, new String(StandInServer.data("facebook/login.html"), StandardCharsets.UTF_8));
        }
    }

    static boolean signedIn(HttpExchange ex) {
        return String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).contains(SESSION);
    }

    static void api(HttpExchange ex, String body) throws IOException {
        if (!signedIn(ex)) {
            StandInServer.json(ex, "{\"error\":1357001,\"errorSummary\":\"Not logged in\"}");
        } else {
            StandInServer.json(ex, body);
        }
    }

    static String video(String id) throws IOException {
        String file = InstagramHost.field(InstagramHost.text("facebook/videos.json"), String.valueOf(id));
        return file.isEmpty() ? "{\"payload\":{\"error\":\"This video is unavailable\"}}"
                : "{\"payload\":{\"hd_src\":\"https://www.facebook.com/media/" + file + "\",\"sd_src\":null}}";
    }

    static void html(HttpExchange ex, String page) throws IOException {
        StandInServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
