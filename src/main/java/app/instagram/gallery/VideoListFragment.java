/*
 * Lists the .mp4 files found in a fixed download folder as a two-column grid, with an empty-state
 * view when there are none. loadVideos builds a new item list and a new VideoGridAdapter each time
 * it runs. It runs from onCreateView, on every onResume and on swipe-to-refresh, so files added or
 * deleted elsewhere appear on return. On first display it runs twice, once from onCreateView and
 * once from onResume. The refresh spinner stops after a fixed delay.
 */
package app.instagram.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;

import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class VideoListFragment extends Fragment {

    public RecyclerView videoList;
    public RelativeLayout noDataLayout;
    public ImageView noImageView;
    public View rootView;
    public File directory;
    public File[] files;
    public ArrayList<MediaItem> videoItems;

    public File downloadDir;
    public SwipeRefreshLayout swipeRefresh;
    public VideoGridAdapter adapter;

    public VideoListFragment()
    {
        StringBuilder sb = new StringBuilder();
        downloadDir = new File(sb.append(Helpers.appendStorageAndBuild(sb, "/")
                .append(Environment.DIRECTORY_DOWNLOADS)
                .append("/Dorberia Downloader/Instagram/Instagram Videos/").toString()).toString());
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.rootView = inflater.inflate(R.layout.wht_video_display, container, false);
        videoList = this.rootView.findViewById(R.id.video_list_tools);
        noDataLayout = this.rootView.findViewById(R.id.nodata_tools);
        noImageView = this.rootView.findViewById(R.id.noImg_tools);
        swipeRefresh = this.rootView.findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshVideos(VideoListFragment.this);
                // The spinner is cleared 1500 ms later; loadVideos has already finished on the
                // main thread by then.
                new Handler().postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        swipeRefresh.setRefreshing(false);
                    }
                }, 1500);
            }
        });
        loadVideos();
        return this.rootView;
    }

    /**
     * Static helper that only forwards to loadVideos on the given fragment.
     */
    public static void refreshVideos(VideoListFragment obj)
    {
        obj.loadVideos();
    }

    public void onResume()
    {
        super.onResume();
        loadVideos();
    }
    @SuppressLint("WrongConstant")
    public final void loadVideos()
    {
        // "mounted" is the value of Environment.MEDIA_MOUNTED. When storage is not mounted,
        // directory keeps its earlier value, which is null on the first load. The
        // NullPointerException that follows is caught below, and the list stays empty.
        if (Environment.getExternalStorageState().equals("mounted"))
        {
            String parentPath = downloadDir + File.separator;
            this.directory = new File(parentPath);
        }
        else
        {
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }

        // A new list on every load, so entries from earlier loads do not remain.
        videoItems = new ArrayList<>();
        try
        {
            if (this.directory.isDirectory())
            {
                // If listFiles returns null, reading its length throws, and the catch leaves the
                // list empty.
                this.files = this.directory.listFiles();
                for (int i = 0; i < this.files.length; i++)
                {
                    // The check is case-sensitive, so a name ending in .MP4 is skipped. The
                    // absolute path is what the grid, the player and deletion all use.
                    String path = this.files[i].getAbsolutePath();
                    String name = this.files[i].getName();
                    // Only paths ending with ".mp4" qualify.
                    if (path.endsWith(".mp4"))
                    {
                        // Each match becomes an unselected MediaItem holding only its path.
                        MediaItem item = new MediaItem();
                        item.path = path;
                        item.selected = false;
                        videoItems.add(item);
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Every load installs a new adapter, which starts with an empty selection and replaces the
        // static VideoGridAdapter.videoItems.
        videoList = rootView.findViewById(R.id.video_list_tools);
        videoList.setLayoutManager(new GridLayoutManager(getContext(),2));
        videoList.setHasFixedSize(true);
        adapter = new VideoGridAdapter(getContext(), videoItems);
        videoList.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
        // Read from the static list that the new adapter just set, which is the same list as
        // videoItems here.
        int length = VideoGridAdapter.videoItems.size();
        // An empty result shows noImageView and noDataLayout; otherwise both are hidden.
        if(length > 0)
        {
            noDataLayout.setVisibility(View.INVISIBLE);
            noImageView.setVisibility(View.INVISIBLE);
        }
        else
        {
            noDataLayout.setVisibility(View.VISIBLE);
            noImageView.setVisibility(View.VISIBLE);
        }
        Log.i("VIDEO----=====>","setRecyclerView: +"+String.valueOf(length));
    }
}
