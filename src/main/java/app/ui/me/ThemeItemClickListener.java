/*
 * Per-row click listener for the theme list. Each instance holds the row position fixed at
 * construction. On click, it starts ThemePreviewActivity from the adapter's activity, with that
 * position as the integer extra "position".
 */
package app.ui.me;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.ui.me.ThemeActivity;
import com.dorberia.cuko.ui.me.ThemePreviewActivity;

/**
 * Opens the theme preview for the clicked position.
 */
public class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeActivity.ThemeAdapter themeActivity;
    public final int position;

    public ThemeItemClickListener(ThemeActivity.ThemeAdapter themeActivity, int position) {
        this.themeActivity = themeActivity;
        this.position = position;
    }

    @Override
    public void onClick(View it) {
        themeActivity.activity.startActivity(new Intent(themeActivity.context, ThemePreviewActivity.class).putExtra("position", position));
    }
}
