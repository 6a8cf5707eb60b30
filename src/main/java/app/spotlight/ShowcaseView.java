/*
 * Draws a first-use hint over the window: a translucent mask with a clear circle cut around the
 * target and a stroked ring, plus a heading and sub-heading placed above or below that circle. The
 * setters only store options; nothing appears until setReady(true) and then show(). show records
 * the usage id in PrefsHolder's preferences, places the text, makes the view visible and runs a
 * reveal animator whose FadeInListener takes over at its end. Touches and the back key decide when
 * the view removes itself from its parent, optionally clicking the target view on the way out.
 */
package app.spotlight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.spotlight.prefs.PrefsHolder;
import app.spotlight.radius.RadiusCalculator;
import app.spotlight.target.Target;
import app.spotlight.target.ViewTarget;

/**
 * First-use hint: a mask over the window with a ring around the target view and a heading and
 * sub-heading beside it. A hint is shown once per usage id; that it was shown is kept in
 * PrefsHolder's preferences under the usage id.
 */
public class ShowcaseView extends FrameLayout {

    public Target target;
    public int padding = 20;
    public boolean dismissOnBackPress;
    public boolean dismissOnTouch;
    public boolean performClick;
    public boolean revealAnimationEnabled = true;
    /**
     * Gate for show(): while false, show() returns without marking or displaying anything.
     */
    public boolean ready;
    public PrefsHolder prefsHolder;
    public String usageId;
    public Handler handler = new Handler();
    public TextView headingTv;
    public TextView subHeadingTv;
    public LinearLayout textLayout;
    public long introAnimationDuration = 400;
    public long lineAnimationDuration = 300;
    public long fadingTextDuration = 400;
    public boolean fadingTextFinished;
    public int maskColor = 0x70000000;
    public int lineAndArcColor = Color.WHITE;
    public RadiusCalculator circleShape;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so the CLEAR circle in onDraw erases the
        // mask to transparency instead of painting over what lies below.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The view stays invisible, and both text views too, until show() runs; the fade-in
        // listener is left to reveal the text.
        setVisibility(View.INVISIBLE);
        prefsHolder = new PrefsHolder(context);
        headingTv = new TextView(context);
        subHeadingTv = new TextView(context);
        headingTv.setVisibility(View.INVISIBLE);
        subHeadingTv.setVisibility(View.INVISIBLE);
        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.addView(headingTv);
        textLayout.addView(subHeadingTv);
        addView(textLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setConfiguration(PromptOptions options) {
        dismissOnTouch = options.dismissOnTouch;
        lineAndArcColor = options.lineAndArcColor;
    }

    public void setIntroAnimationDuration(long duration) {
        introAnimationDuration = duration;
    }

    public void setRevealAnimationEnabled(boolean enabled) {
        revealAnimationEnabled = enabled;
    }

    public void setPerformClick(boolean performClick) {
        this.performClick = performClick;
    }

    public void setFadingTextDuration(long duration) {
        fadingTextDuration = duration;
    }

    public void setHeadingTvColor(int color) {
        headingTv.setTextColor(color);
    }

    public void setHeadingTvSize(int size) {
        headingTv.setTextSize(size);
    }

    public void setHeadingTvText(String text) {
        headingTv.setText(text);
    }

    public void setSubHeadingTvColor(int color) {
        subHeadingTv.setTextColor(color);
    }

    public void setSubHeadingTvSize(int size) {
        subHeadingTv.setTextSize(size);
    }

    public void setSubHeadingTvText(String text) {
        subHeadingTv.setText(text);
    }

    public static void applyMaskColor(ShowcaseView showcaseView, int color) {
        showcaseView.maskColor = color;
    }

    public void setTargetView(ViewTarget target) {
        this.target = target;
    }

    public void setLineAnimationDuration(long duration) {
        lineAnimationDuration = duration;
    }

    public void setLineAndArcColor(int color) {
        lineAndArcColor = color;
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    public void setDismissOnBackPress(boolean dismissOnBackPress) {
        this.dismissOnBackPress = dismissOnBackPress;
    }

    public void setUsageId(String usageId) {
        this.usageId = usageId;
    }

    public void setCircleShape(RadiusCalculator circleShape) {
        this.circleShape = circleShape;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Shows the hint and records its usage id as shown. The text fades in when the reveal ends.
     */
    public void show() {
        if (!ready) {
            return;
        }
        // The usage id is marked as shown before anything is displayed, so a later check skips the
        // hint even if it is dismissed at once.
        prefsHolder.preferences.edit().putBoolean(usageId, true).apply();
        // In the top half of the screen the text goes below the circle, otherwise above it. With
        // heightPixels 2000, centre y 600, radius 100 and padding 20, y is 600 + 100 + 20 = 720.
        // With centre y 1500 it is 1500 - 100 - 80 = 1320, clamped at 0. Without a circle the text
        // keeps its place at the top.
        if (circleShape != null && circleShape.center.y < getResources().getDisplayMetrics().heightPixels / 2) {
            textLayout.setY(circleShape.center.y + circleShape.radius + padding);
        } else if (circleShape != null) {
            textLayout.setY(Math.max(0, circleShape.center.y - circleShape.radius - padding * 4));
        }
        setVisibility(View.VISIBLE);
        ValueAnimator reveal = ValueAnimator.ofFloat(0f, 1f);
        // With the reveal off, the duration is 0 and the animator still ends, so the
        // FadeInListener still runs.
        reveal.setDuration(revealAnimationEnabled ? introAnimationDuration : 0);
        reveal.addListener(new FadeInListener(this));
        reveal.start();
    }

    /**
     * This does nothing once the view has no parent, so a second dismiss changes nothing.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole canvas is masked first, then the circle is punched out of it.
        canvas.drawColor(maskColor);
        if (circleShape == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(circleShape.center.x, circleShape.center.y, circleShape.radius, paint);
        // The CLEAR mode must be dropped before the ring is drawn; otherwise the stroke would
        // erase the mask too instead of drawing the ring colour.
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(lineAndArcColor);
        canvas.drawCircle(circleShape.center.x, circleShape.center.y, circleShape.radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so views under the hint never get touches while it is up. Only
        // the finger lift decides what happens.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // A lift counts as on target when it is within the radius of the centre. For centre
        // (100,100), radius 50 and a lift at (130,140), hypot(30,40) is 50, so it is on target.
        boolean onTarget = circleShape != null
                && Math.hypot(event.getX() - circleShape.center.x, event.getY() - circleShape.center.y) <= circleShape.radius;
        // With performClick set, a lift on target removes the hint first and then clicks the
        // target's view.
        if (onTarget && performClick) {
            dismiss();
            ((ViewTarget) target).view.performClick();
        } else if (dismissOnTouch || onTarget) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key dismisses, and only when allowed. Every other key goes
        // through normal dispatch.
        if (dismissOnBackPress && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
