/*
 * A text view styled as a button: after super runs, the constructor sets the rounded
 * browser_rounded_button background and white text, so these replace the same values given as XML
 * attributes.
 */
package com.dorberia.cuko.thedownloader.browserdownloader.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorberia.cuko.R;

public class CustomButton extends AppCompatTextView {
    public CustomButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackground(getResources().getDrawable(R.drawable.browser_rounded_button));
        setTextColor(Color.WHITE);
    }
}
