/*
 * Opens a full-screen image pager at the "Position" extra. The adapter comes from createAdapter,
 * which a subclass such as SavedImageViewer overrides to page a different set of images with the
 * same layout and close button.
 */
package com.dorberia.cuko.thedownloader.statusSaverwhatsapp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.R;

import app.statussaver.ui.RecentImagePagerAdapter;

/**
 * Full-screen pager over the recent status images, opened at the tapped one (extra "Position").
 */
public class ImageViewer extends AppCompatActivity {

    public ViewPager viewPager;
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wht_image_viewer);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Without the extra, the pager opens at the first image.
        position = getIntent().getIntExtra("Position", 0);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(createAdapter());
        viewPager.setCurrentItem(position);
    }

    /**
     * Called once in onCreate before setCurrentItem, so an override must return an adapter that is
     * already filled.
     */
    public PagerAdapter createAdapter() {
        return new RecentImagePagerAdapter(this);
    }
}
