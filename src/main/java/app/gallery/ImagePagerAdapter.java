/*
 * Pages through saved images at full size, one pager page per MediaItem. It reads the list held in
 * SavedImagesFragment.mediaList at construction. Each page inflates wht_pager_item and loads the
 * item's file into its ImageView with Glide. The page is removed from the container again when the
 * pager destroys it.
 */
package app.gallery;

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

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<MediaItem> images;

    @SuppressLint("WrongConstant")
    public ImagePagerAdapter(Context context) {
        // Stores a reference to the static list rather than a copy, so items added to or removed
        // from that list object are what getCount and instantiateItem see.
        this.images = SavedImagesFragment.mediaList;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager hands back the view instantiateItem returned, so the layout root must be a
        // LinearLayout or this cast fails.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        View Ll = this.inflater.inflate(R.layout.wht_pager_item, container, false);
        ImageView imageView = Ll.findViewById(R.id.getimageview_tools);
        String item = this.images.get(position).path;
        // CENTER_INSIDE scales large images down to fit without cropping and leaves smaller ones
        // at their own size.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(context)
                .load(new File(item))
                .into(imageView);


        container.addView(Ll);
        return Ll;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page matches its view only by identity with the object instantiateItem returned.
        return view == ((LinearLayout) object);
    }
}
