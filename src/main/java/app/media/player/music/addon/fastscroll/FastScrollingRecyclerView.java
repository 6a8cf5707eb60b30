/*
 * Extends RecyclerView with a fast-scroll thumb, a full-height track and a section popup, whose
 * sizes, paints and positions live in the FastScroller. The view registers itself as its own
 * item-touch listener, so every touch reaches the scroller along with where the gesture began and
 * the previous y. While the scroller reports dragging, the view intercepts the gesture. Outside a
 * drag, each draw recomputes the thumb position from the first visible child's row, offset and
 * height.
 */
package app.media.player.music.addon.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.musicplayer.addon.fastscrollrecyclerview.FastScrollPopup;
import com.dorberia.cuko.musicplayer.addon.fastscrollrecyclerview.FastScroller;

import app.utils.AppUtils;

/**
 * A RecyclerView with a draggable thumb (FastScroller) and a section bubble (FastScrollPopup).
 * It draws both and hands its touches to the scroller.
 */
public class FastScrollingRecyclerView extends RecyclerView implements RecyclerView.OnItemTouchListener {
    public final FastScroller scroller;
    public final ScrollPositionState scrollPosState = new ScrollPositionState();
    /**
     * May stay null; it is passed to the scroller as is.
     */
    public FastScrollStateListener stateListener;
    private int downX, downY, lastY;

    public FastScrollingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new FastScroller(context, this, attrs);
        addOnItemTouchListener(this);
    }

    public interface SectionedAdapter {
        @NonNull
        String getSectionName(int position);
    }

    public static class ScrollPositionState {
        public int rowIndex;
        public int rowTopOffset;
        public int rowHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Returning true while the scroller drags takes the gesture from the children, so later
        // moves reach onTouchEvent instead of scrolling items.
        return handleTouchEvent(e);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        handleTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handleTouchEvent(MotionEvent e) {
        int x = (int) e.getX(), y = (int) e.getY();
        // The down point is kept for the whole gesture, and lastY starts equal to it, so the first
        // move is measured from the down point.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = lastY = y;
        }
        scroller.handleTouchEvent(e, downX, downY, lastY, stateListener);
        // Set after the scroller call, so each event gives the scroller the previous event's y as
        // lastY.
        lastY = y;
        return scroller.dragging;
    }

    public void getCurScrollState(ScrollPositionState state) {
        // -1 in all three fields marks no usable state: no adapter, no items, or nothing laid out
        // yet.
        state.rowIndex = -1;
        state.rowTopOffset = -1;
        state.rowHeight = -1;
        if (getAdapter() == null || getAdapter().getItemCount() == 0 || getChildCount() == 0) return;
        View child = getChildAt(0);
        int columns = getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) getLayoutManager()).getSpanCount() : 1;
        // For example, adapter position 7 in a 3-column grid is row 2.
        state.rowIndex = getChildAdapterPosition(child) / columns;
        // The decorated top goes negative once the first row is partly scrolled off.
        state.rowTopOffset = getLayoutManager().getDecoratedTop(child);
        state.rowHeight = child.getHeight();
    }

    /** How far the content of the given height scrolls when yOffset of the view is taken. */
    public int getAvailableScrollHeight(int adapterHeight, int yOffset) {
        // For example, zero padding, content height 3000, view height 1000 and yOffset 0 give
        // 2000.
        return getPaddingTop() + adapterHeight + getPaddingBottom() - (getHeight() - yOffset);
    }

    public int getScrollBarWidth() {
        return scroller.thumbWidth;
    }

    public int getScrollBarThumbHeight() {
        return scroller.thumbHeight;
    }

    private void updateThumbPosition() {
        getCurScrollState(scrollPosState);
        if (scrollPosState.rowIndex < 0 || scrollPosState.rowHeight <= 0) {
            scroller.setThumbPosition(-1, -1);
            return;
        }
        int columns = getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) getLayoutManager()).getSpanCount() : 1;
        // For example, 10 items in 3 columns give 4 rows; every row is taken to be as tall as the
        // first visible child.
        int rows = (int) Math.ceil((double) getAdapter().getItemCount() / columns);
        int available = getAvailableScrollHeight(rows * scrollPosState.rowHeight, 0);
        // Content that fits in the view hides the thumb.
        if (available <= 0) {
            scroller.setThumbPosition(-1, -1);
            return;
        }
        // Pixels of content above the top edge: for example, padding 0, row 4, height 200 and top
        // -50 give 800 + 50 = 850.
        int scrolled = getPaddingTop() + scrollPosState.rowIndex * scrollPosState.rowHeight - scrollPosState.rowTopOffset;
        // Maps scrolled/available onto the free track length; 850 of 2000 with view height 1000
        // and thumb height 100 gives 0.425 × 900 = 382.
        int y = (int) ((float) scrolled / available * (getHeight() - scroller.thumbHeight));
        // In right-to-left layouts the thumb sits at the left edge.
        int x = AppUtils.isRtl(getResources()) ? 0 : getWidth() - scroller.thumbWidth;
        scroller.setThumbPosition(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // During a drag the scroller places the thumb itself, so the list position must not
        // overwrite it.
        if (!scroller.dragging) updateThumbPosition();
        // A negative coordinate from updateThumbPosition means the thumb is hidden, and nothing is
        // drawn.
        if (scroller.thumbPosition.x < 0 || scroller.thumbPosition.y < 0) return;
        // offset is added to both the track and the thumb, so they move together.
        int x = scroller.thumbPosition.x + scroller.offset.x;
        canvas.drawRect(x, scroller.offset.y, x + scroller.thumbWidth, getHeight() + scroller.offset.y, scroller.trackPaint);
        int y = scroller.thumbPosition.y + scroller.offset.y;
        canvas.drawRect(x, y, x + scroller.thumbWidth, y + scroller.thumbHeight, scroller.thumbPaint);
        FastScrollPopup popup = scroller.popup;
        if (popup.shouldDraw()) {
            // popup.alpha is a 0..1 fraction scaled to Paint's 0..255 range.
            popup.backgroundPaint.setAlpha((int) (popup.alpha * 255));
            popup.textPaint.setAlpha((int) (popup.alpha * 255));
            canvas.drawRoundRect(new RectF(popup.bounds), popup.halfSize, popup.halfSize, popup.backgroundPaint);
            popup.textPaint.getTextBounds(popup.label, 0, popup.label.length(), popup.textBounds);
            // Centres the label: it starts half its measured width left of the centre, with the
            // baseline half its height below the centre.
            canvas.drawText(popup.label, popup.bounds.centerX() - popup.textBounds.width() / 2f,
                    popup.bounds.centerY() + popup.textBounds.height() / 2f, popup.textPaint);
        }
    }
}
