package standin.server;

/**
 * Stands in for Firebase Remote Config (firebaseremoteconfig.googleapis.com): a fetch gets the
 * entries in data/remoteconfig.json.
 */
final class RemoteConfigHost {
    private RemoteConfigHost() {
    }

    static void routes() {
        StandInServer.route("firebaseremoteconfig.googleapis.com", "/v1/projects/cuko/namespaces/firebase:fetch",
                StandInServer.file("remoteconfig.json"));
    }
}
