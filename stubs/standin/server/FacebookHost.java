package standin.server;

/**
 * Stands in for www.facebook.com and m.facebook.com: the routes the Facebook screens call, one
 * line each (StandInServer.route(WWW or M, path, handler)), with their data under data/facebook.
 */
final class FacebookHost {
    static final String WWW = "www.facebook.com";
    static final String M = "m.facebook.com";

    private FacebookHost() {
    }

    static void routes() {
    }
}
