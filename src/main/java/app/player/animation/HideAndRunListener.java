/*
 * When an animation ends, sets the view to GONE and then runs the end action if one was given.
 * With a null end action the listener only hides the view.
 */
package app.player.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator listener to hide a view and run an action.
 */
public final class HideAndRunListener extends AnimatorListenerAdapter {
    public final View view;
    public final Runnable endAction;

    public HideAndRunListener(final View view, final Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // The view is hidden before the action runs, so the action already sees it gone from
        // layout.
        view.setVisibility(View.GONE);
        if (endAction != null) {
            endAction.run();
        }
    }
}
