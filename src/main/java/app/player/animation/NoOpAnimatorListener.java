package app.player.animation;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that ignores all callbacks.
 */
public final class NoOpAnimatorListener extends AnimatorListenerAdapter {
}
