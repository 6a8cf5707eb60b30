package app.spotlight.radius;

import android.animation.Animator;

import java.util.List;

import app.spotlight.target.FloatRect;

/**
 * The frames an animation steps through. AnimatorForwarder moves frameIndex and currentFrame
 * along frames and passes the animation's callbacks on to animatorListener.
 */
public class FrameAnimator {
    public List<FloatRect> frames;
    public int frameIndex;
    public FloatRect currentFrame;
    public Animator.AnimatorListener animatorListener;
}
