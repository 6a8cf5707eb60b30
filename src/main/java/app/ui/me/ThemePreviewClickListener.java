/*
 * Click listener for the theme preview adapter; a click leaves every view and field unchanged.
 */
package app.ui.me;

import android.view.View;

import com.dorberia.cuko.ui.me.ThemePreviewActivity;

/**
 * Click listener with an empty body.
 */
public class ThemePreviewClickListener implements View.OnClickListener {
    public ThemePreviewClickListener(ThemePreviewActivity.PreviewAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
    }
}
