package app.player.main.music.ui;

import androidx.activity.OnBackPressedCallback;

import com.dorberia.cuko.musicplayer.ui.CardLayerController;

/**
 * Back closes the open card; with every card closed the activity's own back runs.
 */
public class BackPressCallback extends OnBackPressedCallback {
    public final CardLayerController controller;

    public BackPressCallback(CardLayerController controller, boolean enabled) {
        super(enabled);
        this.controller = controller;
    }

    @Override
    public void handleOnBackPressed() {
        if (controller.collapseTop()) return;
        setEnabled(false);
        controller.fragment.requireActivity().onBackPressed();
        setEnabled(true);
    }
}
