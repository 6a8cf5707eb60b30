/*
 * Maps a number to one of four FragmentTransaction transitions, wrapping by modulo.
 */
package app.player.main.music.ui.page.stack;

import androidx.fragment.app.FragmentTransaction;

/** Fragment transitions of the back wall, by number. */
public class WallTransitions {
    private static final int[] TRANSITIONS = {FragmentTransaction.TRANSIT_NONE,
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE,
            FragmentTransaction.TRANSIT_FRAGMENT_FADE};

    public static int get(int id) {
        // For example 5 % 4 = 1 gives TRANSIT_FRAGMENT_OPEN. A negative id gives a negative index
        // and throws.
        return TRANSITIONS[id % TRANSITIONS.length];
    }
}
