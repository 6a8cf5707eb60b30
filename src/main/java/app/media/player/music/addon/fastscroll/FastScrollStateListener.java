package app.media.player.music.addon.fastscroll;

/** Told when a drag of the fast-scroll thumb starts and stops. */
public interface FastScrollStateListener {
    void onFastScrollStart();

    void onFastScrollStop();
}
