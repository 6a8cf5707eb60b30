/*
 * Stacks page fragments in one container. pushPage adds a page and fades its view in, popPage
 * removes the newest page, and pages keeps them oldest first.
 */
package app.player.main.music.ui.page.stack;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of pages shown one over another in one container; the newest page fades in.
 */
public class WallFragment {
    public final FragmentManager fragmentManager;
    public final int containerId;
    public boolean immersive;
    public int defaultTransition;
    /**
     * Zero until set, which makes the fade instant.
     */
    public long duration;
    public Interpolator interpolator;
    public final List<Fragment> pages = new ArrayList<>();

    public WallFragment(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void pushPage(Fragment page) {
        // commitNow makes the page's view exist on return, which the fade below needs.
        fragmentManager.beginTransaction().setTransition(defaultTransition).add(containerId, page).commitNow();
        pages.add(page);
        View view = page.getView();
        if (view != null) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start();
        }
    }

    public void popPage() {
        // Popping an empty stack throws IndexOutOfBoundsException, since the index is -1.
        Fragment page = pages.remove(pages.size() - 1);
        fragmentManager.beginTransaction().setTransition(defaultTransition).remove(page).commitNow();
    }
}
