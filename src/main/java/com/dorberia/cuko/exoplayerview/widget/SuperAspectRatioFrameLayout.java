/*
 * A FrameLayout that measures normally, then measures again with exact sizes chosen so that width
 * divided by height matches aspectRatio. resizeMode picks which measured side the other is derived
 * from, and mode 3 keeps the first measurement. While aspectRatio is 0 the first measurement
 * stands. resizeMode is static, so constructing any instance or calling setResizeMode changes the
 * mode for every instance.
 */
package com.dorberia.cuko.exoplayerview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dorberia.cuko.R;

/**
 * A {@link FrameLayout} that resizes itself to match a specified aspect ratio.
 */
public class SuperAspectRatioFrameLayout extends FrameLayout {

    public float aspectRatio;
    public static int resizeMode;

    public SuperAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resets the shared mode to 0 even when attrs is null and the return below skips reading
        // it.
        resizeMode = 0;
        if(attrs == null) return;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuperAspectRatioFrameLayout, 0, 0);
        try {
            // Reads the first attribute of the styleable, falling back to mode 0.
            resizeMode = typedArray.getInt(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Get the resizeMode.
     */
    public static int getResizeMode() {
        return resizeMode;
    }

    /**
     * Set the aspect ratio that this {@link SuperAspectRatioFrameLayout} should enforce.
     *
     * @param widthHeightRatio The aspect ratio to enforce (width / height).
     */
    public void setAspectRatio(float widthHeightRatio) {
        // Setting the same ratio again skips a needless layout pass.
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int rMode) {
        if ((this.resizeMode != rMode)) {
            this.resizeMode = rMode;
            requestLayout();
        }
    }



    @SuppressLint("WrongConstant")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (aspectRatio == 0) {
            // Aspect ratio not set.
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float originalWidth = width;
        float originalHeight = height;


        float viewAspectRatio = (float) width / height;
        // Positive means the view is relatively narrower than the target, negative relatively
        // wider; 1000 by 500 with a target of 16/9 gives 1.778 / 2 - 1 = -0.111.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        // Within 1% of the target ratio
        if (Math.abs(aspectDeformation) <= 0.01f) {
            // Only the returns here decide the outcome: mode 3, and mode 0 when the deformation is
            // not positive, keep the first measurement, while each size set in this block is set
            // again below before it is used.
            switch (resizeMode) {
                case 1:
                    height = (int) (height / 1.5);
                    break;
                case 2:
                    width = (int) (height * aspectRatio)*2;
                    break;
                case 4:
                    height = (int) (height / aspectRatio);
                    width = (int) (width / aspectRatio);
                    break;
                case 3:
                    return;
                default:
                    if (!(aspectDeformation > 0)) {
                        return;
                    }
                    height = (int) (width / aspectRatio);
                    break;
            }
        }

        //**********  Measuring the final coordinates

        switch (resizeMode) {
            case 1:
                height = (int) (originalWidth / aspectRatio);
                break;
            case 2:
                width = (int) (originalHeight * aspectRatio);
                break;
            case 3:
                return;
            case 4:
                height = (int) (originalHeight / aspectRatio);
                width = (int) (originalWidth / aspectRatio);
                break;
        }

        // This derives one side from the other. Continuing the example with its negative
        // deformation, mode 0 ends at 888 by 500, mode 1 at 999 by 562, and mode 4 at 499 by 281.
        if (aspectDeformation > 0) {
            height = (int) (width / aspectRatio);
        } else {
            width = (int) (height * aspectRatio);
        }

        // Measuring again with EXACTLY specs sizes the children to the final box and sets this
        // view's measured size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
