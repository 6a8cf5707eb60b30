/*
 * Shows the saved search history as a RecyclerView list, one row per HistoryItem, with a round
 * thumbnail decoded from bytes and the username. Each bound row gets a HistoryClickListener, which
 * reads the stored click count into clickCount and opens that user's stories overview through
 * activity. The activity must be an Insta_SearchActivity, because creating a view holder casts it.
 */
package app.welberio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_SearchActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

// 검색 히스토리항목들을 처리하는 아답터
public class HistoryAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list passed to the constructor directly, so changes the caller makes show up once
     * the adapter is notified.
     */
    public List<HistoryItem> items;
    /**
     * Written by HistoryClickListener on each click with the current "clickCount" preference.
     */
    public int clickCount;

    public Activity activity;

    public HistoryAdapter(Activity parentActivity, List<HistoryItem> items) {

        this.items = new ArrayList<>();
        this.items = items;
        this.activity = parentActivity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryHolder storyListHolder = (HistoryHolder) holder;
        HistoryItem item = items.get( position );

        storyListHolder.container.setVisibility( View.VISIBLE );
        storyListHolder.profName.setText( item.username );
        // A null thumbnail throws NullPointerException on .length. Bytes that can't be decoded
        // make decodeByteArray return null, which leaves the image view empty.
        storyListHolder.thumb.setImageBitmap( BitmapFactory.decodeByteArray(item.thumbnail,0, item.thumbnail.length));

        // 리용자가 클릭했을때 현재 클릭수를 읽어들이고 스토리개관화면으로 이동한다.
        storyListHolder.container.setOnClickListener( new HistoryClickListener(
                HistoryAdapter.this,
                item
        ));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.insta_history_item, parent, false);

        ((Insta_SearchActivity)activity).getSupportFragmentManager();
        return new HistoryHolder(v);
    }

    /**
     * Keeps the three views found in insta_history_item, so binding doesn't search the view tree
     * again.
     */
    public class HistoryHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumb;
        public TextView profName;
        public LinearLayout container;
        public HistoryHolder(View v) {
            super(v);
            thumb = v.findViewById( R.id.image_thumb );
            profName = v.findViewById( R.id.prof_name );
            container = v.findViewById( R.id.history_image );

            profName.setSelected( true );
        }
    }
}
