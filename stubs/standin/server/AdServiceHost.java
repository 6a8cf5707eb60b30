package standin.server;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for adservice.example, the ad-config service T2S_Splash asks: replies with the config
 * in data/adservice.json for a form "packagename". Tests call noConfig(true) to have it answer
 * that it holds no config ({"success":0}).
 */
public final class AdServiceHost {
    static final String HOST = "adservice.example";

    private AdServiceHost() {
    }

    /** Kept in a system property so it reaches the server from any class loader. */
    public static void noConfig(boolean none) {
        System.setProperty("standin.adservice.noconfig", String.valueOf(none));
    }

    static void routes() {
        StandInServer.route(HOST, "/projectmanage/manage/adserviceapi.php", ex -> {
            String pkg = StandInServer.form(ex).get("packagename");
            boolean none = pkg == null || pkg.isEmpty() || Boolean.getBoolean("standin.adservice.noconfig");
            StandInServer.json(ex, none ? "{\"success\":0,\"data\":[]}"
                    : new String(StandInServer.data("adservice.json"), StandardCharsets.UTF_8));
        });
    }
}
