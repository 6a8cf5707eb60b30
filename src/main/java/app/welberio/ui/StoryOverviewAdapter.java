/*
 * Shows a user's story items as thumbnails and opens the story viewer when one is tapped. Each
 * bind loads the item's image URL and shows the video badge when the item has a non-empty video
 * URL. It also builds the list of openable URLs for all items, which StoryOverviewClickListener
 * passes on with the tapped position.
 */
package app.welberio.ui;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers.Helpers;
import app.welberio.ui.data.OverviewItem;
import com.dorberia.cuko.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"WrongConstant"})
public class StoryOverviewAdapter extends RecyclerView.Adapter {
    // StoryOverviewClickListener refreshes this from the "itemCount" preference on each tap.
    public int  clickCount;

    // The list is kept by reference, and every item must have a non-null videoUrl for binding to
    // work.
    public List<OverviewItem> overviewItems;
    public Context context;

    public StoryOverviewAdapter(Context context, List<OverviewItem> list) {
        this.context = context;
        this.overviewItems = list;
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return overviewItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder firstViewHolder, int position) {


        OverviewViewHolder holder_f = (OverviewViewHolder) firstViewHolder;
        // Holders are not recycled, so the video badge, which this method only ever shows and
        // never hides, cannot carry over to another item.
        holder_f.setIsRecyclable(false);
        Glide.with(context).load(overviewItems.get(position).imageUrl).placeholder(R.raw.loading).into(holder_f.media);
        holder_f.item.setVisibility(View.VISIBLE);
        // This is rebuilt on every bind, one URL per item in list order, so entry n matches item n
        // and position can index it. For example, items [image A, video B] give [A's imageUrl, B's
        // videoUrl].
        final ArrayList urls = new ArrayList();


        // An empty videoUrl marks an image-only item, and a null one makes this call throw
        // NullPointerException.
        if (!overviewItems.get(position).videoUrl.equalsIgnoreCase("")) {
            holder_f.videoIcon.setVisibility(View.VISIBLE);
        }
        // Video items are opened by their video URL, the rest by their image URL
        for (int x = 0; x < overviewItems.size(); x++) {
            if (!overviewItems.get(x).videoUrl.equalsIgnoreCase("")) {
                urls.add(overviewItems.get(x).videoUrl);
            } else {
                urls.add(overviewItems.get(x).imageUrl);
            }
        }
        // Each tap gets the list built for this bind along with this row's position.
        holder_f.item.setOnClickListener(new StoryOverviewClickListener(this, urls, position));


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        return new OverviewViewHolder(Helpers.inflateView(parent, R.layout.insta_stories_overview_object, parent, false));
    }

    public class OverviewViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout item;
        public ImageView media;
        public ImageView videoIcon;

        public OverviewViewHolder(View view) {
            super(view);
            media = (ImageView) view.findViewById(R.id.overview_media_holder);
            videoIcon = (ImageView) view.findViewById(R.id.overview_is_video);
            item = (RelativeLayout) view.findViewById(R.id.select_stories_overview_item);
        }

    }
}
