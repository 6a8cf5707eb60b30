package standin.server;

/**
 * Stands in for www.instagram.com: the routes the Instagram screens call, one line each
 * (StandInServer.route(HOST, path, handler)), with their data under data/instagram.
 */
final class InstagramHost {
    static final String HOST = "www.instagram.com";

    private InstagramHost() {
    }

    static void routes() {
    }
}
