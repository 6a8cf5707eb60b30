package app.player.main.music.util;

/**
 * Palette colours of the playing song's artwork, written by the palette broadcast.
 */
public class ColorCache {
    public static int color1 = 0xff37474f;
    public static int color2 = 0xffeceff1;
    public static float alpha1 = 1f;
    public static float alpha2 = 1f;
}
