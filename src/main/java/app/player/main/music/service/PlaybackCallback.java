package app.player.main.music.service;

/**
 * Events of the music service, as MusicPlayerService broadcasts them and MusicPlayerFragment relays
 * them to its listeners.
 */
public interface PlaybackCallback {
    void onRepeatModeChanged();

    void onPlaybackStopped();

    void onMetaChanged();

    void onShuffleModeChanged();

    void onPlaybackStarted();

    void onPaletteChanged();

    void onPlayStateChanged();

    void onQueueChanged();

    void onMediaStoreChanged();
}
