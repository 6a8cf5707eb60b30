/*
 * Drives a fast-scroll thumb for a FastScrollingRecyclerView. It reads colours, sizes and
 * auto-hide settings from theme attributes into its own paints and the shared FastScrollPopup. It
 * tracks the thumb position and a horizontal slide offset, and turns drags on the thumb into
 * scroll positions and section labels. Scroll events slide the thumb in and reschedule
 * hideRunnable, which slides it out unless a drag is active. dragging and dragOffset persist
 * between handleTouchEvent calls, so each gesture must be fed from ACTION_DOWN through ACTION_UP
 * or ACTION_CANCEL.
 */
package com.dorberia.cuko.musicplayer.addon.fastscrollrecyclerview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.player.Styleable;
import app.media.player.music.addon.fastscroll.FastScrollStateListener;
import app.media.player.music.addon.fastscroll.FastScrollingRecyclerView;
import app.media.player.music.addon.fastscroll.ShowAnimatorListener;
import app.utils.AppUtils;

public class FastScroller {

    public FastScrollingRecyclerView recyclerView;

    /**
     * Milliseconds the thumb stays after the last scroll before hideRunnable slides it away; both
     * values are replaced from attributes in the constructor.
     */
    public int autoHideDelay = 1500;
    public boolean autoHide = true;

    public Rect hitRect = new Rect();

    /**
     * Scratch rectangles reused to invalidate the union of the thumb's old and new column without
     * allocating.
     */
    public Rect invalidRect = new Rect();
    public Rect currentBounds = new Rect();

    /**
     * Starting at (-1,-1) makes the first real setThumbPosition call differ and redraw; offset.x
     * is the horizontal slide used to show and hide the thumb.
     */
    public Point thumbPosition = new Point(-1, -1);
    public Point offset = new Point(0, 0);

    public Paint thumbPaint;
    public Paint trackPaint;

    public FastScrollPopup popup;

    public int thumbWidth;
    public int thumbHeight;
    public int touchInset;

    public boolean dragging;
    public int dragOffset;

    public Animator offsetAnimator;

    public boolean hiding;

    public FastScroller(Context context, FastScrollingRecyclerView view, AttributeSet attrs) {
        Resources resources = context.getResources();
        recyclerView = view;
        popup = new FastScrollPopup(resources, view);

        thumbHeight = AppUtils.toPixels(resources, 48);
        thumbWidth = AppUtils.toPixels(resources, 8);
        touchInset = AppUtils.toPixels(resources, -24);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Attributes are read by index: 0 auto-hide, 1 delay, 2 popup size, 3 popup colour, 4
        // alignment, 5 text colour, 6 text size, 7 thumb colour, 8 track colour. The defaults are
        // a black popup, white 56sp text and an 88dp bubble.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleable.FastScrollRecyclerView,
                0, 0);

        try {
            autoHide = typedArray.getBoolean(0, true);
            autoHideDelay = typedArray.getInteger(1, 1500);
            int trackColor = typedArray.getColor(8,
                    0x1f000000);
            int thumbColor = typedArray.getColor(7,
                    0xff000000);
            int popupColor = typedArray.getColor(3,
                    0xff000000);
            int textColor = typedArray.getColor(5,
                    0xffffffff);
            int textSize = typedArray.getDimensionPixelSize(6,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 56f,
                            resources.getDisplayMetrics()));
            int size = typedArray.getDimensionPixelSize(2,
                    (int) (88f * resources.getDisplayMetrics().density));
            int alignment = typedArray.getInteger(4, 0);
            trackPaint.setColor(trackColor);
            thumbPaint.setColor(thumbColor);
            popup.backgroundColor = popupColor;
            popup.backgroundPaint.setColor(popupColor);
            popup.alignment = alignment;
            recyclerView.invalidate(popup.bounds);
            popup.textPaint.setColor(textColor);
            recyclerView.invalidate(popup.bounds);
            popup.setTextSize(textSize);
            popup.size = size;
            popup.halfSize = size / 2;
            recyclerView.invalidate(popup.bounds);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // In the layout editor preview, scrolling starts no animation and schedules no
                // hide.
                if (FastScroller.this.recyclerView.isInEditMode()) {
                    return;
                }
                // hiding is set before the 150 ms slide to offset 0 starts, so later scroll
                // callbacks skip restarting it until something clears the flag.
                if (!hiding) {
                    if (offsetAnimator != null) {
                        offsetAnimator.cancel();
                    }
                    offsetAnimator = ObjectAnimator.ofInt(FastScroller.this, "offsetX", 0);
                    offsetAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                    offsetAnimator.setDuration(150);
                    offsetAnimator.addListener(new ShowAnimatorListener(FastScroller.this));
                    hiding = true;
                    offsetAnimator.start();
                }
                // With auto-hide on, each scroll pushes the hide autoHideDelay ms further out;
                // with it off, any pending hide is removed.
                if (autoHide) {
                    show();
                } else {
                    cancelHide();
                }
            }
        });

        if (autoHide) {
            show();
        }
    }

    /**
     * Slides the thumb out by one thumbWidth over 200 ms, to the right normally and to the left in
     * right-to-left layouts; it does nothing while dragging, so a hide firing mid-drag leaves the
     * thumb visible.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (!dragging) {
                if (offsetAnimator != null) {
                    offsetAnimator.cancel();
                }
                offsetAnimator = ObjectAnimator.ofInt(FastScroller.this, "offsetX",
                        thumbWidth * (AppUtils.isRtl(recyclerView.getResources()) ? -1 : 1));
                offsetAnimator.setInterpolator(new FastOutLinearInInterpolator());
                offsetAnimator.setDuration(200);
                offsetAnimator.start();
            }
        }
    };

    @Keep
    public int getOffsetX() {
        return offset.x;
    }

    /**
     * Redraws only when x changes, invalidating one rectangle covering the full-height column at
     * the old and new offsets. For example, thumb x 1000, width 16 and offset moving from 0 to 16
     * invalidates x 1000 to 1032.
     */
    @Keep
    public void setOffsetX(int x) {
        int oldx = offset.x;
        int oldY = offset.y;
        if (oldx != x || oldY != oldY) {
            invalidRect.set(thumbPosition.x + offset.x, offset.y,
                    thumbPosition.x + offset.x + thumbWidth,
                    (recyclerView.getHeight() + offset.y));
            offset.set(x, oldY);
            currentBounds.set(thumbPosition.x + offset.x, offset.y,
                    thumbPosition.x + offset.x + thumbWidth,
                    recyclerView.getHeight() + offset.y);
            invalidRect.union(currentBounds);
            recyclerView.invalidate(invalidRect);
        }
    }

    /**
     * An unchanged position returns early without a redraw. Otherwise the old and new columns are
     * invalidated as one union; the column spans the view's full height, so vertical moves are
     * covered.
     */
    public void setThumbPosition(int x, int y) {
        if (thumbPosition.x == x && thumbPosition.y == y) {
            return;
        }
        invalidRect.set(thumbPosition.x + offset.x, offset.y,
                thumbPosition.x + offset.x + thumbWidth, recyclerView.getHeight() + offset.y);
        thumbPosition.set(x, y);
        currentBounds.set(thumbPosition.x + offset.x, offset.y,
                thumbPosition.x + offset.x + thumbWidth,
                recyclerView.getHeight() + offset.y);
        invalidRect.union(currentBounds);
        recyclerView.invalidate(invalidRect);
    }

    /**
     * downX and downY are the gesture's first touch and lastY the previous event's y, all tracked
     * by the caller.
     */
    public void handleTouchEvent(MotionEvent event, int downX, int downY, int lastY,
                                 FastScrollStateListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(recyclerView.getContext());
        int action = event.getAction();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isInThumb(downX, downY)) {
                    // Remembers how far below the thumb's top the finger landed, so dragging keeps
                    // that grab point instead of snapping the thumb top to the finger.
                    dragOffset = downY - thumbPosition.y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only for a gesture that began on the thumb and has moved
                // vertically past the system touch slop. The parent is then told not to intercept,
                // so it cannot take over the gesture.
                if (!dragging && isInThumb(downX, downY) &&
                        Math.abs(y - downY) > configuration.getScaledTouchSlop()) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                    // Shifts the grab offset by the movement between the down and the previous
                    // event; for example, down at 300 and last at 310 adds 10.
                    dragOffset += lastY - downY;
                    popup.animateVisibility(true);
                    if (listener != null) {
                        listener.onFastScrollStart();
                    }
                }
                if (dragging) {
                    // Maps the thumb top (finger y minus dragOffset) to 0..1 over the track. For
                    // example, view 1000px and thumb 96px give track 904, and y 500 with
                    // dragOffset 48 gives 452/904 = 0.5.
                    int trackSize = recyclerView.getHeight() - thumbHeight;
                    int top = 0;
                    int bottom = trackSize;
                    float position =
                            (float) Math.max(top, Math.min(bottom, y - dragOffset)) / (float)
                                    (bottom - top);
                    FastScrollingRecyclerView recyclerView = this.recyclerView;
                    String label = "";
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    int column = 1;
                    int row;
                    // An empty adapter skips scrolling and keeps the label empty, which fades the
                    // popup out.
                    if (itemCount != 0) {
                        row = itemCount;
                        // For grids, rows are items divided by span, rounded up; for example, 10
                        // items in 3 columns make 4 rows.
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            column = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                            row = (int) Math.ceil(itemCount / (double) column);
                        }
                        // Stopping any fling first keeps it from moving the list after the jump;
                        // getCurScrollState fills scrollPosState, whose rowHeight is used below.
                        recyclerView.stopScroll();
                        recyclerView.getCurScrollState(recyclerView.scrollPosState);
                        float itemPosition = position * itemCount;
                        int dragUpY = 0;
                        // offsetY is position times the value getAvailableScrollHeight returns for
                        // row * rowHeight of content. It is split into an item index and a
                        // negative remainder offset; with one column, offsetY 250 and rowHeight
                        // 100 scroll to item 2, shifted up 50px. The cast requires a
                        // LinearLayoutManager or a subclass such as GridLayoutManager.
                        int offsetY = (int) (recyclerView.getAvailableScrollHeight(row * recyclerView.scrollPosState.rowHeight, dragUpY) * position);
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(column * offsetY / recyclerView.scrollPosState.rowHeight, -(offsetY % recyclerView.scrollPosState.rowHeight));
                        if (recyclerView.getAdapter() instanceof FastScrollingRecyclerView.SectionedAdapter) {
                            // At the very bottom, use the last item instead of one past the end
                            if (position == 1f) {
                                itemPosition--;
                            }
                            // The cast to int truncates; for example, 50 items at position 0.5
                            // name the section of item 25, and at 1.0 the section of item 49.
                            position = itemPosition;
                            label = ((FastScrollingRecyclerView.SectionedAdapter) recyclerView.getAdapter()).getSectionName((int) position);
                        }
                    }
                    // Text is remeasured only when the label changes, and the right edge is
                    // replaced by the paint's measured advance width rather than the glyph-ink
                    // width from getTextBounds.
                    if (!label.equals(popup.label)) {
                        popup.label = label;
                        popup.textPaint.getTextBounds(label, 0, label.length(), popup.textBounds);
                        Rect popupBounds = popup.textBounds;
                        popupBounds.right = (int) (popupBounds.left + popup.textPaint.measureText(label));
                    }
                    popup.animateVisibility(!label.isEmpty());
                    FastScrollingRecyclerView rv = recyclerView;
                    FastScrollPopup p = popup;
                    // The bubble is placed against thumbPosition.y, the thumb's last set position,
                    // not the finger.
                    int thumbOffset = thumbPosition.y;
                    p.previousBounds.set(p.bounds);
                    if (p.shouldDraw()) {
                        int scrollBarWidth = rv.getScrollBarWidth();
                        // The bubble is p.size tall and at least as wide, widening to fit the text
                        // plus equal padding. For example, size 176 with text 80 tall and 300 wide
                        // gives padding 48 and width 396.
                        int textPadding = (p.size - p.textBounds.height()) / 2;
                        int bgHeight = p.size;
                        int bgWidth = Math.max(bgHeight, (textPadding * 2) + p.textBounds.width());
                        // Alignment 1 centres the bubble in the view. Any other value puts it two
                        // scrollbar widths from the right edge, or the left in RTL, with its
                        // bottom at the thumb's middle. Its top is clamped to stay scrollBarWidth
                        // inside the top and bottom edges.
                        if (p.alignment == 1) {
                            p.bounds.left = (rv.getWidth() - bgWidth) / 2;
                            p.bounds.right = p.bounds.left + bgWidth;
                            p.bounds.top = (rv.getHeight() - bgHeight) / 2;
                        } else {
                            if (AppUtils.isRtl(p.resources)) {
                                p.bounds.left = rv.getScrollBarWidth() * 2;
                                p.bounds.right = p.bounds.left + bgWidth;
                            } else {
                                p.bounds.right = rv.getWidth() - rv.getScrollBarWidth() * 2;
                                p.bounds.left = p.bounds.right - bgWidth;
                            }
                            p.bounds.top = thumbOffset - bgHeight + (rv.getScrollBarThumbHeight() / 2);
                            p.bounds.top = Math.max(scrollBarWidth, Math.min(p.bounds.top,
                                    rv.getHeight() - scrollBarWidth - bgHeight));
                        }
                        p.bounds.bottom = p.bounds.top + bgHeight;
                    } else {
                        p.bounds.setEmpty();
                    }
                    // Invalidating old plus new bounds erases the bubble where it was and draws it
                    // where it is now, including when the bounds were emptied.
                    p.previousBounds.union(p.bounds);
                    rv.invalidate(p.previousBounds);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel always resets dragOffset; the fade-out and stop callback happen
                // only if a drag had actually started.
                dragOffset = 0;
                if (dragging) {
                    dragging = false;
                    popup.animateVisibility(false);
                    if (listener != null) {
                        listener.onFastScrollStop();
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the hit rectangle from the current thumb on each call, growing it by -touchInset
     * per side. For example, a 16x96 thumb at (1000,200) with touchInset -48 accepts x 952 to 1063
     * and y 152 to 343.
     */
    public final boolean isInThumb(int x, int y) {
        hitRect.set(thumbPosition.x, thumbPosition.y, thumbPosition.x + thumbWidth,
                thumbPosition.y + thumbHeight);
        hitRect.inset(touchInset, touchInset);
        return hitRect.contains(x, y);
    }

    public void cancelHide() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Reschedules rather than stacks: the pending hide is removed before a new one is posted
     * autoHideDelay ms out.
     */
    public void show() {
        if (recyclerView != null) {
            cancelHide();
            recyclerView.postDelayed(hideRunnable, autoHideDelay);
        }
    }
}
