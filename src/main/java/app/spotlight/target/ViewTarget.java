package app.spotlight.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * A target dependent on a view in the onscreen hierarchy.
 */
public class ViewTarget implements Target {

    /**
     * The view should already be laid out. Before layout its size is 0, so its bounds collapse to
     * a point at its location.
     */
    public View view;

    /**
     * Create a new Target, off a View that was laid out on screen.
     * @param view The view to target
     */
    public ViewTarget(View view) {
        this.view = view;
    }

    // Get the point at the centre of the view, in window coordinates.
    public Point center() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // location holds x then y. A view at (40, 100) sized 201x80 gives (140, 140), because odd
        // sizes round down.
        return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }

    // Get the bounds of the view, in window coordinates.
    public Rect bounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(
                location[0],
                location[1],
                location[0] + view.getWidth(),
                location[1] + view.getHeight()
        );
    }

    // Get the top-most y coordinate of the View
    public int top() {
        // Each edge getter recomputes bounds, so it follows the view's current position.
        return bounds().top;
    }

    // Get the right-most x coordinate of the View.
    public int right() {
        return bounds().right;
    }

    // Get the bottom-most y coordinate of the View.
    public int bottom() {
        return bounds().bottom;
    }

    // Get the width of the View in pixels
    public int width() {
        return view.getWidth();
    }

}
