/*
 * Computes the spotlight circle for a view target. The center comes from the view's window
 * position, and the radius is the mean of half the width and half the height, plus padding.
 */
package app.spotlight.radius;

import android.graphics.Point;

import app.spotlight.target.Target;
import app.spotlight.target.ViewTarget;

public class RadiusCalculator {
    public int radius;
    public Point center;
    public Target target;

    public RadiusCalculator(Target target, int padding) {
        this.target = target;
        // The target must be a ViewTarget, or this cast throws ClassCastException.
        center = ((ViewTarget) this.target).center();
        computeRadius(padding);
    }

    public final void computeRadius(int padding) {
        int smallerRadius = Math.min(
                ((ViewTarget) target).bounds().width() / 2,
                ((ViewTarget) target).bounds().height() / 2);
        int largerRadius = Math.max(
                ((ViewTarget) target).bounds().width() / 2,
                ((ViewTarget) target).bounds().height() / 2);
        // A 200x100 view gives halves of 100 and 50, so the mean is 75; padding 10 makes the
        // radius 85.
        radius = (smallerRadius + largerRadius) / 2 + padding;
    }
}
