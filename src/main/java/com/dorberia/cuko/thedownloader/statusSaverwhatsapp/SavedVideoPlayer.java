package com.dorberia.cuko.thedownloader.statusSaverwhatsapp;

/**
 * Plays a saved status video (extras "Vplay", "type", "position"), as VideoPlayer plays a recent
 * one.
 */
public class SavedVideoPlayer extends VideoPlayer {
}
