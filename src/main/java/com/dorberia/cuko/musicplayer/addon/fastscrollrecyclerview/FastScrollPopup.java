/*
 * Holds the state of the section-label bubble drawn beside the fast-scroll thumb: paints, size,
 * alignment, label text and the rectangles it occupies. FastScroller sets the label and computes
 * bounds during a drag. This class fades itself in and out through an ObjectAnimator on its alpha
 * property. Every change to alpha or text size invalidates the current bounds on the owning
 * FastScrollingRecyclerView so it redraws.
 */
package com.dorberia.cuko.musicplayer.addon.fastscrollrecyclerview;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.Keep;

import app.media.player.music.addon.fastscroll.FastScrollingRecyclerView;
import app.utils.AppUtils;

public class FastScrollPopup {

    public Resources resources;
    public FastScrollingRecyclerView recyclerView;

    public Path path = new Path();
    public RectF pathBounds = new RectF();

    public int size;
    public int halfSize;

    public Paint backgroundPaint;
    public Paint textPaint;

    public int backgroundColor = 0xff000000;

    /**
     * previousBounds keeps the last rectangle so the union of old and new areas can be
     * invalidated; textBounds holds the measured label extent.
     */
    public Rect previousBounds = new Rect();
    public Rect tempBounds = new Rect();
    public Rect bounds = new Rect();
    public Rect textBounds = new Rect();

    public String label;

    public int alignment;

    public boolean visible;

    public float alpha = 1f;
    public ObjectAnimator alphaAnimator;

    public FastScrollPopup(Resources res, FastScrollingRecyclerView rv) {
        resources = res;
        recyclerView = rv;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text paint starts with zero alpha; a later setColor with an opaque colour, as
        // FastScroller applies, replaces that alpha.
        textPaint.setAlpha(0);
        int defaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                56f, resources.getDisplayMetrics());
        setTextSize(defaultTextSize);
        // Default bubble is 88dp square with halfSize at 44dp; FastScroller overwrites both from
        // attributes.
        size = AppUtils.toPixels(resources, 88);
        halfSize = size / 2;
        recyclerView.invalidate(bounds);
    }

    /**
     * Runs only when the requested state differs, so repeated calls during a drag don't restart
     * the fade. Any running fade is cancelled, and alpha then animates from its current value to 1
     * over 200 ms or to 0 over 150 ms.
     */
    public void animateVisibility(boolean visibile) {
        if (visible != visibile) {
            visible = visibile;
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", visible ? 1f : 0f);
            alphaAnimator.setDuration(visibile ? 200 : 150);
            alphaAnimator.start();
        }
    }

    @Keep
    public float getAlpha() {
        return alpha;
    }

    @Keep
    public void setAlpha(float alph) {
        alpha = alph;
        recyclerView.invalidate(bounds);
    }

    /**
     * Drawn only while at least partly opaque and with a non-null, non-empty label.
     */
    public boolean shouldDraw() {
        return alpha > 0f && !TextUtils.isEmpty(label);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        recyclerView.invalidate(bounds);
    }
}
