/*
 * Starts a second fade once an Animator ends. When the animator ends, the ShowcaseView's heading
 * and subheading fade in from transparent to opaque over its fadingTextDuration.
 * fadingTextFinished is set only when that fade completes. The start, cancel and repeat callbacks
 * do nothing.
 */
package app.spotlight;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeInListener implements Animator.AnimatorListener {

    public final ShowcaseView showcaseView;

    public FadeInListener(ShowcaseView showcaseView) {
        this.showcaseView = showcaseView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag flips only after the fade completes, not when the animator ends.
                showcaseView.fadingTextFinished = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fadeInAnimation.setDuration(showcaseView.fadingTextDuration);
        // Without fill-after, the views would snap back to their pre-animation alpha once the fade
        // ends.
        fadeInAnimation.setFillAfter(true);

        // One animation object drives both text views, so they fade in step and share a single end
        // callback.
        showcaseView.subHeadingTv.startAnimation(fadeInAnimation);
        showcaseView.headingTv.startAnimation(fadeInAnimation);

        // The views become visible after the fade starts, so they first appear at alpha 0 rather
        // than flashing fully drawn.
        showcaseView.subHeadingTv.setVisibility(View.VISIBLE);
        showcaseView.headingTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
