/*
 * Moves the splash flow on when loading ends: with a network, remote config is fetched through
 * RemoteConfigTask; without one, the next screen opens at once.
 */
package app.player;

import com.dorberia.cuko.SplashScreen;

import app.video.list.LoadCallback;
import app.utils.AppUtils;

public class SplashStarter implements LoadCallback {

    public final SplashScreen screen;

    public SplashStarter(final SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCursorExhausted() {

        if (AppUtils.isNetworkAvailable(screen)) {
            screen.new RemoteConfigTask(screen, this).execute();
        } else {
            SplashScreen.openNextScreen(screen);
        }
    }

    @Override
    public void onComplete() {

    }
}
