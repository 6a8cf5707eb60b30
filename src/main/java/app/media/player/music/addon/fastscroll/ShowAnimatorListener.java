/*
 * Sets the scroller's hiding flag back to false when the thumb's show animation ends or is
 * cancelled.
 */
package app.media.player.music.addon.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dorberia.cuko.musicplayer.addon.fastscrollrecyclerview.FastScroller;

/** Clears the scroller's hiding flag once the thumb has slid back in. */
public class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final FastScroller scroller;

    public ShowAnimatorListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        scroller.hiding = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cleared on cancel too, so an interrupted show does not leave the flag set.
        scroller.hiding = false;
    }
}
