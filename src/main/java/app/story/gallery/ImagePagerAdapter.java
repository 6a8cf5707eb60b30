/*
 * Supplies the pages of a ViewPager, one inflated layout per image path. The ViewPager calls
 * instantiateItem and destroyItem as pages come into range and leave it.
 */
package app.story.gallery;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.WelbeRioGallery.WelbeRioSavedImageViewer;

import java.io.File;
import java.util.ArrayList;

import app.statussaver.ui.MediaItem;

/**
 * Pages full-screen images from the list shared through WelbeRioSavedImageViewer.items. The field holds a
 * reference to that list, not a copy, so changes to the list change the page count.
 */
public final class ImagePagerAdapter extends PagerAdapter {

    public ArrayList<MediaItem> items = WelbeRioSavedImageViewer.items;
    public Context context;
    public LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public ImagePagerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The layout's root must be a LinearLayout, because destroyItem and isViewFromObject cast
        // the page key to that type.
        View view = inflater.inflate(R.layout.wht_pager_item, container, false);
        ImageView imgDisplay = (ImageView) view.findViewById(R.id.getimageview_tools);
        String path = items.get(position).path;
        // CENTER_INSIDE shrinks large images to fit the page and leaves smaller ones at their own
        // size, so nothing is cropped.
        imgDisplay.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(context)
                .load(new File(path))
                .into(imgDisplay);
        container.addView(view);
        // The inflated view itself is the page key, which is why isViewFromObject is a plain
        // identity check and destroyItem can remove that same object from the container.
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((LinearLayout) object);
    }
}
