package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for ads.example, the app's download-count and local-ads service: counts the download
 * pings per package, lists the promoted apps from data/localads.json and serves the game pictures.
 */
final class AdsHost {
    static final String HOST = "ads.example";
    static final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    private AdsHost() {
    }

    static void routes() {
        // MainActivity's ping: the package comes in the "packagename" header, the reply is text.
        StandInServer.route(HOST, "/localadservice/updatedownloadcount.php", ex -> {
            String pkg = ex.getRequestHeaders().getFirst("packagename");
            String reply = pkg == null || pkg.isEmpty() ? "packagename missing"
                    : "download count " + downloads.merge(pkg, 1, Integer::sum) + " for " + pkg + ", execute successfully";
            StandInServer.send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        });
        // T2S_Start_Act's install report: the package comes as the form field "packagename".
        StandInServer.route(HOST, "/localads/updatedownloadcount.php", ex -> {
            String pkg = StandInServer.form(ex).get("packagename");
            if (pkg != null && !pkg.isEmpty()) downloads.merge(pkg, 1, Integer::sum);
            StandInServer.json(ex, "{\"success\":" + (pkg == null || pkg.isEmpty() ? 0 : 1) + "}");
        });
        StandInServer.route(HOST, "/localads/getalladsnew.php", ex -> {
            String pkg = StandInServer.form(ex).get("packagename");
            StandInServer.json(ex, pkg == null || pkg.isEmpty() ? "{\"success\":0,\"data\":[]}"
                    : new String(StandInServer.data("localads.json"), StandardCharsets.UTF_8));
        });
        StandInServer.route(HOST, "/localads/icon.png", StandInServer.file("media/icon.png"));
        // The game pictures under Remote Config's game_* prefixes (prefix + index + ".png" or ".gif"):
        // one placeholder per kind, whatever the index.
        StandInServer.route(HOST, "/games/portrait/*", StandInServer.file("media/game_portrait.png"));
        StandInServer.route(HOST, "/games/rect/*", StandInServer.file("media/game_rect.png"));
        StandInServer.route(HOST, "/games/square/*", StandInServer.file("media/game_square.png"));
        StandInServer.route(HOST, "/games/gif/*", StandInServer.file("media/game.gif"));
        StandInServer.route(HOST, "/pages/*", StandInServer.file("pages/"));
    }
}
