/*
 * Pages through saved images with an ImagePagerAdapter built on this activity, starting at the
 * "Position" extra. Share looks up SavedImagesFragment.mediaList at the current page index, so the
 * pager and that list must be in the same order. The share type comes from the path's extension.
 */
package com.dorberia.cuko.thedownloader.fbdownloader.FbGallery;

import android.os.Bundle;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.R;

import app.gallery.ImagePagerAdapter;
import app.gallery.SavedImagesFragment;
import app.gallery.ShareClickListener;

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
        // Defaults to 0; ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("Position", 0));
        findViewById(R.id.close).setOnClickListener(v -> finish());
        findViewById(R.id.main_action).setOnClickListener(v -> {
            String path = SavedImagesFragment.mediaList.get(viewPager.getCurrentItem()).path;
            // "/a/photo.jpg" gives the extension "jpg" and so "image/jpeg"; a path with no dot
            // passes the whole path as the extension.
            ShareClickListener.share(this, path, MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1)));
        });
    }
}
