/*
 * Maps a finger's height on this view to a row of the sibling RecyclerView. onAttachedToWindow
 * finds the list. onTouchEvent turns a touch into a fraction, scrolls to the matching row and asks
 * the Indicator set by setIndicator for its text. onDraw paints the thumb at that fraction with
 * the text beside it. fraction and indicatorText are the state shared between touch handling and
 * drawing.
 */
package com.dorberia.cuko.customeview.materialscrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A fast-scroll bar beside the RecyclerView that shares its parent: dragging along it scrolls the
 * list to the same fraction and shows the Indicator's text for that row.
 */
public class TouchScrollBar extends View {
    public RecyclerView recyclerView;
    public Indicator indicator;
    public boolean addSpace;
    public String indicatorText;
    public float fraction;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndicator(Indicator indicator, boolean addSpace) {
        this.indicator = indicator;
        this.addSpace = addSpace;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes the first RecyclerView among the parent's children. The loop stops once one is
        // set, and a list found on an earlier attach is kept.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount() && recyclerView == null; i++)
            if (parent.getChildAt(i) instanceof RecyclerView)
                recyclerView = (RecyclerView) parent.getChildAt(i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no list, no adapter or no rows, the touch is not consumed.
        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0)
            return false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            indicatorText = null;
        } else {
            // Clamped to 0..1. For example, y 300 on a 600 px bar gives 0.5, and a drag past
            // either end stays on the first or last row.
            fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            // With 11 rows, 0.5 × 10 gives row 5, and a fraction of 1 maps to the last row.
            int position = Math.round(fraction * (recyclerView.getAdapter().getItemCount() - 1));
            recyclerView.scrollToPosition(position);
            indicatorText = indicator == null ? null : indicator.getText(recyclerView.getAdapter(), position);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb is an eighth of the height and travels over the rest. For example, at height
        // 800 the thumb is 100, and at fraction 0.5 its top is 350.
        float thumb = getHeight() / 8f, top = fraction * (getHeight() - thumb);
        paint.setColor(Color.GRAY);
        canvas.drawRect(getWidth() / 2f, top, getWidth(), top + thumb, paint);
        if (indicatorText != null) {
            paint.setColor(Color.WHITE);
            canvas.drawText(indicatorText, 0, top + thumb / 2, paint);
        }
    }
}
