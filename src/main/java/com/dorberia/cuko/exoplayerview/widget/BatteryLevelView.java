/*
 * Draws a small battery icon and keeps it current from the system's battery-changed broadcast: a
 * rounded outline body, a narrow cap on its left, and a filled bar whose left edge moves right as
 * the charge falls. The receiver is registered when the view attaches and unregistered when it
 * detaches. Each broadcast sets charging and calls setPower, which recolours fillPaint, rebuilds
 * fillRect and calls invalidate so onDraw repaints. onMeasure records the size it is offered, and
 * onDraw draws from the view's centre.
 */
package com.dorberia.cuko.exoplayerview.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BatteryLevelView extends View {

    public Paint outlinePaint;
    public Paint fillPaint;

    public float strokeWidth = 2f;
    public float bodyHeight = 30f;
    public float bodyWidth = 55f;
    public float capHeight = 15f;
    public float padding = 5f;
    public float inset = 1f;
    public float fillHeight = 26f;
    public float fillWidth = 51f;
    /**
     * Charge as a percentage; it stays 10 until setPower or the first broadcast changes it.
     */
    public float power = 10f;
    /**
     * Written by the receiver before it calls setPower, so getPowerColor sees the new state.
     */
    public boolean charging = false;
    public int viewWidth, viewHeight;
    public RectF capRect;
    public RectF bodyRect;
    public RectF fillRect;

    public BatteryLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.GRAY);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setColor(getPowerColor());
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);

        // The body spans x from padding to bodyWidth, and the cap sits left of it, vertically
        // centred: (30 - 15) / 2 gives y from 7.5 to 22.5.
        bodyRect = new RectF(padding, 0, bodyWidth, bodyHeight);
        capRect = new RectF(0, (bodyHeight - capHeight) / 2, padding, (bodyHeight - capHeight) / 2 + capHeight);
        // The fill sits inside the stroke by half its width plus inset, so its top is 2 and its
        // bottom 28; at power 100 its left is 7, at the default 10 it is 45.9 + 7 = 52.9.
        fillRect = new RectF((100 - power) / 100 * fillWidth + (padding + strokeWidth / 2 + inset), strokeWidth / 2 + inset, bodyWidth - inset * 2, strokeWidth / 2 + inset + fillHeight);
    }

    /**
     * Charging always wins; otherwise 15 or less is red, above 15 up to 30 yellow, and above 30
     * white, so 30 gives yellow and 30.5 white.
     */
    private int getPowerColor() {
        if (charging) {
            return Color.GREEN;
        }

        if (power <= 15) {
            return Color.RED;
        } else if (power <= 30) {
            return Color.YELLOW;
        } else {
            return Color.WHITE;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(batteryReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getContext().unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Put 0,0 of canvas in center of view
        canvas.save();
        // After this shift the shapes' own origin lands on the centre, so the icon's top-left
        // corner is at the middle of the view.
        canvas.translate(viewWidth / 2, viewHeight / 2);

        //Draw rectangles
        canvas.drawRoundRect(bodyRect, 2f, 2f, outlinePaint);
        canvas.drawRoundRect(capRect, 2f, 2f, outlinePaint);
        canvas.drawRect(fillRect, fillPaint);

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the mode, so the view claims all the space it is
        // offered.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setPower(float powerVal) {

        power = powerVal;
        // Negative values become 0, which puts the fill's left edge at its largest value; values
        // above 100 are kept as given.
        if (powerVal < 0)
            power = 0;
        fillPaint.setColor(getPowerColor());
        // Same formula as the constructor, with the left edge kept at or before the right edge;
        // rebuilt on every call so the fill follows power.
        fillRect = new RectF(Math.min((100 - power) / 100 * fillWidth + (strokeWidth / 2 + padding + inset), bodyWidth - inset * 2), strokeWidth / 2 + inset, bodyWidth - inset * 2, strokeWidth / 2 + inset + fillHeight);
        invalidate();
    }

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            charging = status == BatteryManager.BATTERY_STATUS_CHARGING;

            // The float cast avoids integer division: level 45 with scale 100 gives 45, and level
            // -1 with scale 100 gives -1, which setPower turns into 0.
            float power = 100 * (level / (float) scale);
            setPower(power);
        }
    };

}
