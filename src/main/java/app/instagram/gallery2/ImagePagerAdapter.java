/*
 * Pages through the image list from ImageFragment's last scan. Each page is one ImageView, into
 * which Glide loads the file. Pages are inflated when the pager asks for a position and removed
 * when it discards them.
 */
package app.instagram.gallery2;

import app.statussaver.ui.MediaItem;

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

public final class ImagePagerAdapter extends PagerAdapter {

    /**
     * Captured once, at construction. If ImageFragment later assigns a new list, this adapter
     * keeps the one it took.
     */
    public ArrayList<MediaItem> images = ImageFragment.images;
    public LayoutInflater inflater;
    public Context context;


    @SuppressLint("WrongConstant")
    public ImagePagerAdapter(Context context){
        this.context=context;
        inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the page object being the inflated item root, which is what
        // instantiateItem returns.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because a PagerAdapter must add the page to the container itself,
        // which happens below.
        View itemView = inflater.inflate(R.layout.wht_pager_item, container,
                false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.getimageview_tools);
        String imagepath = images.get(position).path;
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
          // Glide decodes the file off the main thread and sets the image when it is ready.
          Glide.with(context).load(new File(imagepath)).into(imageView);
        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A page matches its object only by identity, since instantiateItem returns the view
        // itself as the key.
        return view == ((LinearLayout) o);
    }
}
