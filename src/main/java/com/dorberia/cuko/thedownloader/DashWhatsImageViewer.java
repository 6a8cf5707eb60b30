package com.dorberia.cuko.thedownloader;

import androidx.viewpager.widget.PagerAdapter;

import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.ImageViewer;

import app.dashboard.ImagePagerAdapter;

/**
 * The image viewer over the dashboard's row of saved WhatsApp statuses.
 */
public class DashWhatsImageViewer extends ImageViewer {

    @Override
    public PagerAdapter createAdapter() {
        return new ImagePagerAdapter(this);
    }
}
