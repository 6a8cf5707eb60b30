/*
 * Fades an overlay in or out through its ViewPropertyAnimator; SCALE_AND_ALPHA also scales it
 * between 0.8 and 1, and animateOut sets the view GONE when its fade ends.
 */
package media.player.app.videoplayer.anim;

import android.view.View;

/**
 * Shows and hides the player's overlays with a fade, or a fade with a slight scale.
 */
public class AnimHelper {

    public enum AnimationType {SCALE_AND_ALPHA, ALPHA}

    public static void animateIn(View view, AnimationType type, boolean fromZero, long duration) {
        // Cancelling drops a running fade-out's end action, so that fade-out can no longer set the
        // view GONE after it is shown.
        view.animate().setListener(null).cancel();
        view.setVisibility(View.VISIBLE);
        if (fromZero) {
            view.setAlpha(0f);
            if (type == AnimationType.SCALE_AND_ALPHA) {
                view.setScaleX(.8f);
                view.setScaleY(.8f);
            }
        }
        // The start delay is reset because the animator keeps the delay animateOut set.
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(duration).start();
    }

    public static void animateOut(View view, AnimationType type, boolean fromFull, long duration, long delay) {
        view.animate().setListener(null).cancel();
        if (fromFull) {
            view.setAlpha(1f);
        }
        float scale = type == AnimationType.SCALE_AND_ALPHA ? .8f : 1f;
        view.animate().alpha(0f).scaleX(scale).scaleY(scale).setStartDelay(delay).setDuration(duration)
                .withEndAction(() -> view.setVisibility(View.GONE)).start();
    }
}
