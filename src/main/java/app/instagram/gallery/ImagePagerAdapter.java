/*
 * Supplies ViewPager pages for full-size viewing of saved images, one page per entry in the image
 * list shared with InstaImagesFragment. instantiateItem inflates a page and loads the entry's file
 * with Glide. The inflated root is both added to the container and returned as the page key.
 * isViewFromObject and destroyItem rely on that key being the view itself.
 */
package app.instagram.gallery;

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

import java.io.File;
import java.util.ArrayList;

import app.statussaver.ui.MediaItem;

public final class ImagePagerAdapter extends PagerAdapter {
    /**
     * Only the list reference is copied when the adapter is built; if InstaImagesFragment.images
     * is later set to a new list, this adapter keeps the old one.
     */
    public ArrayList<MediaItem> images = InstaImagesFragment.images;
    public LayoutInflater inflater;
    public Context context;

    @SuppressLint("WrongConstant")
    public ImagePagerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because the key returned by instantiateItem is the page view;
        // the cast throws ClassCastException if that view is not a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View pagerLayout = this.inflater.inflate(R.layout.wht_pager_item, container, false);
        ImageView imageView = pagerLayout.findViewById(R.id.getimageview_tools);
        String url = images.get(position).path;
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The entry path is treated as a local file path, not a URL.
        Glide.with(this.context).load(new File(url)).into(imageView);
        container.addView(pagerLayout);
        return pagerLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
