// Stand-in for MaterialShowcaseView (library not served): a dimmed layer over the activity that
// outlines the target view and shows the step's title, text and its dismiss and skip buttons.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    final TextView title, content;
    final Button dismiss, skip;
    View target;
    boolean rectangle, dismissOnTouch, targetTouchable;
    MaterialShowcaseSequence sequence;
    final Paint outline = new Paint();

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(0xCC000000);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(6f);
        outline.setColor(Color.WHITE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        title = text(box, 22);
        content = text(box, 16);
        dismiss = button(box);
        skip = button(box);
        addView(box, new LayoutParams(-1, -2, Gravity.BOTTOM));
        dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(false);
            }
        });
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(true);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouch) {
                    hide(false);
                }
            }
        });
    }

    static TextView text(LinearLayout box, int size) {
        TextView view = new TextView(box.getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(size);
        box.addView(view);
        return view;
    }

    static Button button(LinearLayout box) {
        Button view = new Button(box.getContext());
        view.setVisibility(GONE);
        box.addView(view);
        return view;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    public static void resetSingleUse(Context context, String showcaseID) {
        prefs(context).edit().remove(showcaseID).apply();
    }

    public void setTarget(View target) {
        this.target = target;
    }

    /**
     * Adds the layer to the decor view at once. The library's show also returns a boolean, skips a
     * single-use showcase that has already fired, and waits out the configured delay. This stub
     * does none of these.
     */
    public void show(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(-1, -1));
    }

    void hide(boolean skipped) {
        ((ViewGroup) getParent()).removeView(this);
        if (sequence != null) {
            if (skipped) {
                sequence.finish();
            } else {
                sequence.showNext();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touchable target takes the tap that lands on it.
        if (targetTouchable && target != null && event.getAction() == MotionEvent.ACTION_UP
                && targetBounds().contains((int) event.getRawX(), (int) event.getRawY())) {
            hide(false);
            target.performClick();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    android.graphics.Rect targetBounds() {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + target.getWidth(), at[1] + target.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectangle && target != null) {
            // Only an outline is drawn here, and nothing is drawn without withRectangleShape. The
            // library's default shape is a circle, and it clears the dimmed background over the
            // target.
            canvas.drawRect(targetBounds(), outline);
        }
    }

    public static class Builder {
        final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.setTarget(target);
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            view.title.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.content.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismiss.setText(text);
            view.dismiss.setVisibility(VISIBLE);
            return this;
        }

        public Builder setSkipText(CharSequence text) {
            view.skip.setText(text);
            view.skip.setVisibility(VISIBLE);
            return this;
        }

        public Builder setDismissStyle(Typeface typeface) {
            view.dismiss.setTypeface(typeface);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setTargetTouchable(boolean targetTouchable) {
            view.targetTouchable = targetTouchable;
            return this;
        }

        public Builder withRectangleShape() {
            view.rectangle = true;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
