/*
 * Pages through the story media list with one full view per item. Each page inflates
 * wht_pager_item and loads the item's file with Glide into its image view. The page view is itself
 * the key the pager uses to match and remove pages.
 */
package app.dashboard;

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

import app.statussaver.ui.MediaItem;

public final class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds the list object that DownloaderFragment.storyItems refers to when the adapter is
     * created. Later changes to that list's contents show here, but reassigning the static field
     * does not.
     */
    public ArrayList<MediaItem> items = DownloaderFragment.storyItems;


    @SuppressLint({"WrongConstant"})
    public ImagePagerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public void destroyItem(ViewGroup view, int i, Object obj) {
        // The cast requires the root of wht_pager_item to be a LinearLayout, and isViewFromObject
        // relies on the same.
        view.removeView((LinearLayout) obj);
    }



    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        ImageView myImage;
        View view = inflater.inflate(R.layout.wht_pager_item, viewGroup, false);
        myImage = (ImageView) view.findViewById(R.id.getimageview_tools);


        Glide.with(context)
                .load(new File(items.get(i).path))
                .into(myImage);


        viewGroup.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == ((LinearLayout) obj);
    }

}
