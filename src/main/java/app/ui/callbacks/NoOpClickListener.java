/*
 * Shared click handler for views that must not react. Because the constructor is private, instance
 * is the only object of this class.
 */
package app.ui.callbacks;

import android.view.View;

/**
 * An empty onClick listener.
 */
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {}

    @Override
    public final void onClick(View v) {}
}
