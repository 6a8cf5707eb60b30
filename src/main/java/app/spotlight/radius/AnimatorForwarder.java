/*
 * Drives the owner's frame index from the animator's callbacks. Start resets the index to frame 0,
 * and each repeat moves one frame forward. Every callback is then passed on to the owner's own
 * listener when one is set. frameIndex and currentFrame are owner fields that this listener
 * writes.
 */
package app.spotlight.radius;

import android.animation.Animator;

/**
 * Keeps the owner's current frame in step with the animation and forwards
 * every callback to the owner's
 * {@link android.animation.Animator.AnimatorListener}, if one is set.
 */
public class AnimatorForwarder implements Animator.AnimatorListener {

    public final FrameAnimator owner;

    public AnimatorForwarder(FrameAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // frames must be non-empty, or get(0) throws IndexOutOfBoundsException.
        owner.frameIndex = 0;
        owner.currentFrame = owner.frames.get(owner.frameIndex);
        if (owner.animatorListener != null) {
            owner.animatorListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.animatorListener != null) {
            owner.animatorListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (owner.animatorListener != null) {
            owner.animatorListener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Each repeat consumes one frame, so frames needs at least repeatCount + 1 entries.
        owner.frameIndex++;
        owner.currentFrame = owner.frames.get(owner.frameIndex);
        if (owner.animatorListener != null) {
            owner.animatorListener.onAnimationRepeat(animation);
        }
    }
}
