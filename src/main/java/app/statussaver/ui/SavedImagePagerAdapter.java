/*
 * Shows full-size pages of the saved images. The adapter reads the static
 * StatusImageFragment.images list, inflates one page per position, and loads that item's file with
 * Glide, scaled to fit inside the view.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;

public final class SavedImagePagerAdapter extends PagerAdapter {
    public ArrayList<MediaItem> items;
    public Context context;
    public LayoutInflater inflater;

    @SuppressLint({"WrongConstant"})
    public SavedImagePagerAdapter(Context context) {
        // Holds the list object present at construction, so the count and pages follow changes to
        // that list but not a reassignment of StatusImageFragment.images.
        this.items = StatusImageFragment.images;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (LinearLayout) object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.wht_pager_item, container, false);
        ImageView imageView = view.findViewById(R.id.getimageview_tools);
        String uri = this.items.get(position).path;
        // CENTER_INSIDE shows the whole image, scaled down when larger than the view but never
        // enlarged.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(this.context).load(new File(uri)).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        // Removes the page view that was returned as the key; the cast expects the page root to be
        // a LinearLayout.
        container.removeView((LinearLayout) item);
    }
}
