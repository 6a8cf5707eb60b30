/*
 * Shows full-size pages of the recent status images. The adapter reads the static
 * RecentImagesFragment.imageItems list, inflates one page per position, and has Glide load the
 * file at that item's path.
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

public final class RecentImagePagerAdapter extends PagerAdapter {

    public ArrayList<MediaItem> items;
    public Context context;
    public LayoutInflater inflater;

    @SuppressLint({"WrongConstant"})
    public RecentImagePagerAdapter(Context context) {
        // Keeps a reference to the list held at construction; a later loadImages assigns a new
        // list to imageItems, which this adapter does not see.
        this.items = RecentImagesFragment.imageItems;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast expects the inflated page root to be a LinearLayout, since the page view itself
        // is the key returned by instantiateItem.
        return view == (LinearLayout) object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = this.inflater.inflate(R.layout.wht_pager_item, container, false);
        ImageView imageView = view.findViewById(R.id.getimageview_tools);
        Glide.with(this.context).load(new File(this.items.get(position).path)).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        container.removeView((LinearLayout) item);
    }
}
