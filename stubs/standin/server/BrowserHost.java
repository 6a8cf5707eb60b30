package standin.server;

/**
 * Stands in for videos.example, a web site whose pages (data/pages) link a video, for the browser
 * downloader; and for an advert's video on ads.example, which the browser's ad block removes.
 */
final class BrowserHost {
    static final String HOST = "videos.example";

    private BrowserHost() {
    }

    static void routes() {
        StandInServer.route(HOST, "/pages/*", StandInServer.file("pages/"));
        StandInServer.route(HOST, "/media/clip.mp4", StandInServer.file("media/clip.mp4"));
        StandInServer.route(AdsHost.HOST, "/localads/promo.mp4", StandInServer.file("media/clip.mp4"));
    }
}
