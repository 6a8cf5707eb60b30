/*
 * Attached to the theme row in MeFragment.onCreateView; each click starts ThemeActivity through
 * the fragment, with no extras.
 */
package app.ui.me;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.ui.me.ThemeActivity;

/**
 * Opens the theme screen from {@link MeFragment}.
 */
public class ThemeClickListener implements View.OnClickListener {
    public final MeFragment fragment;

    public ThemeClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View it) {
        fragment.startActivity(new Intent(fragment.getContext(), ThemeActivity.class));
    }
}
