package app.player.main.music.ui.wall;

import app.player.main.music.ui.page.stack.WallFragment;

/** Holds the back wall behind the music tab's cards. */
public class WallController {
    public WallFragment wallFragment;
}
