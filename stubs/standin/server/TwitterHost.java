package standin.server;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for twittervideodownloaderpro.com, the Twitter-video service: the form field "id" (a
 * tweet id) names data/twitter/<id>.json, the tweet's media; a tweet not there has no media.
 * The media files themselves are served from data/media.
 */
final class TwitterHost {
    static final String HOST = "twittervideodownloaderpro.com";

    private TwitterHost() {
    }

    static void routes() {
        StandInServer.route(HOST, "/twittervideodownloadv2/index.php", ex -> {
            String id = String.valueOf(StandInServer.form(ex).get("id"));
            byte[] tweet = id.matches("\\d+") ? StandInServer.data("twitter/" + id + ".json") : null;
            StandInServer.json(ex, tweet == null ? "{\"videos\":[]}" : new String(tweet, StandardCharsets.UTF_8));
        });
        StandInServer.route(HOST, "/media/*", StandInServer.file("media/"));
    }
}
