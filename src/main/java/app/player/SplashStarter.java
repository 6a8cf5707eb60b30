package app.player;

import com.dorberia.cuko.SplashScreen;

import app.video.list.LoadCallback;
import m.l.d.r.w_2;

public class SplashStarter implements LoadCallback {

    public final SplashScreen screen;

    public SplashStarter(final SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCursorExhausted() {

        if (w_2.N0(screen)) {
            screen.new RemoteConfigTask(screen).execute();
        } else {
            SplashScreen.openNextScreen(screen);
        }
    }

    /**
     * Nothing happens on completion. Navigation happens only in onCursorExhausted.
     */
    @Override
    public void onComplete() {

    }
}
