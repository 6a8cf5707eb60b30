package app.spotlight.target;

/**
 * Holds four float edge values.
 */
public class FloatRect {

    /**
     * Edges are stored as given. Nothing keeps left <= right or top <= bottom, and any field may
     * change later.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * Create a new instance of FloatRect.
     * The properties are set to 0 by default.
     */
    public FloatRect() {

    }

    /**
     * Create a new instance of FloatRect
     * @param left The left edge
     * @param top The top edge
     * @param right The right edge
     * @param bottom The bottom edge
     */
    public FloatRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

}
