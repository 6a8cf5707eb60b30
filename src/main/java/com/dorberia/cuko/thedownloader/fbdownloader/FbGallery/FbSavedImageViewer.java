package com.dorberia.cuko.thedownloader.fbdownloader.FbGallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;

import app.gallery.ImagePagerAdapter;
import app.gallery.SavedImagesFragment;

/**
 * Pages through the saved images (SavedImagesFragment.mediaList) from extra "Position"; share
 * shares the image shown.
 */
public class FbSavedImageViewer extends AppCompatActivity {

    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_saved_image_viewer);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.setCurrentItem(getIntent().getIntExtra("Position", 0));
        findViewById(R.id.close).setOnClickListener(v -> finish());
        findViewById(R.id.main_action).setOnClickListener(v ->
                FB_StoryActivity.shareFile(SavedImagesFragment.mediaList.get(viewPager.getCurrentItem()).path));
    }
}
