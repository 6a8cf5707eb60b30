package com.dorberia.cuko.thedownloader.statusSaverwhatsapp;

import androidx.viewpager.widget.PagerAdapter;

import app.statussaver.ui.SavedImagePagerAdapter;

/**
 * The image viewer over the saved status images.
 */
public class SavedImageViewer extends ImageViewer {

    @Override
    public PagerAdapter createAdapter() {
        return new SavedImagePagerAdapter(this);
    }
}
