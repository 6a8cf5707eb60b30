/*
 * Base for a music-tab card: a Fragment with a single view that comes from onCreateLayerView.
 * CardLayerController can build that view through createLayerView, or the fragment framework
 * through onCreateView. While the card is added, it is registered as a PlaybackCallback with the
 * controller's MusicPlayerFragment. Every callback is an empty default for subclasses to override.
 */
package app.player.main.music.ui.layer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorberia.cuko.musicplayer.ui.CardLayerController;

import app.player.MusicPlayerFragment;
import app.player.main.music.service.PlaybackCallback;

/**
 * A card of the music tab. CardLayerController moves its view between getMinPosition (open) and
 * getMaxPosition (collapsed); the layer hears the service's events while added.
 */
public abstract class Layer extends Fragment implements PlaybackCallback {
    public CardLayerController layerController;
    public View layerView;

    public abstract int getMaxPosition(Context context, int screenHeight);

    public abstract View onCreateLayerView(LayoutInflater inflater, ViewGroup parent);

    /**
     * A translation of 0 puts the card's view at the top of its parent when open.
     */
    public int getMinPosition() {
        return 0;
    }

    public void onAddedToController() {
    }

    public View createLayerView(Activity activity, ViewGroup parent, int position) {
        layerView = onCreateLayerView(LayoutInflater.from(activity), parent);
        // The view starts already translated to the position the controller passes in.
        layerView.setTranslationY(position);
        return layerView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses a view built earlier by createLayerView, so the fragment does not inflate a
        // second one.
        if (layerView == null) layerView = onCreateLayerView(inflater, container);
        return layerView;
    }

    public void onLayerAdded() {
        if (layerController != null && layerController.fragment instanceof MusicPlayerFragment)
            ((MusicPlayerFragment) layerController.fragment).addListener(this);
        // Called straight away so a subclass can fill in the song details at once instead of
        // waiting for the next event.
        onMetaChanged();
    }

    @Override
    public void onDestroy() {
        if (layerController != null && layerController.fragment instanceof MusicPlayerFragment)
            ((MusicPlayerFragment) layerController.fragment).removeListener(this);
        super.onDestroy();
    }

    @Override public void onRepeatModeChanged() { }
    @Override public void onPlaybackStopped() { }
    @Override public void onMetaChanged() { }
    @Override public void onShuffleModeChanged() { }
    @Override public void onPlaybackStarted() { }
    @Override public void onPaletteChanged() { }
    @Override public void onPlayStateChanged() { }
    @Override public void onQueueChanged() { }
    @Override public void onMediaStoreChanged() { }
}
