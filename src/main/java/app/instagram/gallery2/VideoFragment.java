/*
 * Scans a fixed Instagram videos folder under the Downloads storage directory for .mp4 files and
 * shows them in a two-column MediaGridAdapter grid, with a no-data layout when none are found. The
 * scan runs when the view is created, on every resume and on swipe-to-refresh. Each scan builds a
 * new list and a new adapter, which also replaces MediaGridAdapter's static item list; emptiness
 * is then read back from that static list.
 */
package app.instagram.gallery2;

import app.statussaver.ui.MediaItem;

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
import java.util.Locale;

import app.helpers.Helpers;

public final class VideoFragment extends Fragment {
    public RecyclerView videoList;
    /**
     * Rebuilt empty at the start of every scan, so a missing or unreadable folder gives an empty
     * grid.
     */
    public ArrayList<MediaItem> videos;
    public View rootView;
    public RelativeLayout noDataLayout;
    public MediaGridAdapter adapter;
    public ImageView noVideoView;
    public SwipeRefreshLayout swipeRefresh;


    public File videosDir;
    public File scanDir;
    public File[] files;

    /**
     * The folder path is assembled once, at construction, from what Helpers.appendStorageAndBuild
     * puts in the builder, followed by the Downloads directory name and the fixed videos
     * subfolder.
     */
    public VideoFragment() {
        StringBuilder builder = new StringBuilder();
        StringBuilder pathBuilder = builder.append(Helpers.appendStorageAndBuild(builder, "/")
                .append(Environment.DIRECTORY_DOWNLOADS)
                .append("/Dorberia Downloader/Instagram/Instagram Videos/")
                .toString());
        videosDir = new File(pathBuilder.toString());
    }

    /**
     * Static entry point used by the swipe listener; it simply rescans the given fragment.
     */
    public static void refresh(VideoFragment fragment){
        fragment.loadVideos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wht_video_display,container, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        videoList = (RecyclerView) rootView.findViewById(R.id.video_list_tools);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.nodata_tools);
        noVideoView = (ImageView) rootView.findViewById(R.id.noImg_tools);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(VideoFragment.this);
                // loadVideos has already run synchronously, so the spinner just stops after a
                // fixed 1.5 seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1500);
            }
        });
        loadVideos();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
          // Each rescan also builds a fresh MediaGridAdapter, so any selection left from before is
          // dropped.
          loadVideos();
    }

    @SuppressLint("WrongConstant")
    public final void loadVideos(){
        // When storage is not mounted only a toast is shown. On the first call scanDir is still
        // null, so isDirectory throws, the catch absorbs it, and videos stays empty.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            scanDir = new File(videosDir + File.separator);
        }
        else
        {
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        // Created before the try, so the adapter below always receives a non-null list, even when
        // scanning throws.
        videos = new ArrayList<>();
        try{
            if (scanDir.isDirectory()) {
                 int count = 0;
                // A null result from listFiles makes the length read throw before the loop starts,
                // leaving videos empty.
                files=scanDir.listFiles();
                count = files.length;
                for (int i = 0; i < count; i++)
                {
                    String filePath = files[i].getAbsolutePath();
                    String fileName = files[i].getName();

                    // Matches names ending in ".mp4", case-insensitive:
                    // "clip.MP4" matches, "clip.mp4.part" does not.
                    if (fileName.toLowerCase(Locale.ROOT).endsWith(".mp4")) {
                        MediaItem model = new MediaItem();
                        model.path = filePath;
                        model.selected = false;
                        videos.add(model);
                    }
                }


            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // *** Set the Grid layout with 2 columns ***
        videoList = (RecyclerView) rootView.findViewById(R.id.video_list_tools);
        // Two columns per row.
        videoList.setLayoutManager(new GridLayoutManager(getContext(),2));//second parameter required for column number
        videoList.setHasFixedSize(true);

        // Constructing the adapter also sets MediaGridAdapter.items to videos, which is what the
        // size check below reads.
        this.adapter = new MediaGridAdapter(getContext(), videos);
        this.videoList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

        int arraySize = MediaGridAdapter.items.size();


        // The no-data layout and noVideoView are hidden when videos are found and shown otherwise.
        if (arraySize>0) {
            noDataLayout.setVisibility(View.INVISIBLE);
            noVideoView.setVisibility(View.INVISIBLE);
        }
        else{
            noDataLayout.setVisibility(View.VISIBLE);
            noVideoView.setVisibility(View.VISIBLE);
        }
        // Logs the number of videos found, for debugging.
        Log.i("VIDEO----=====>", "setRecyclerView: +" + arraySize);


    }

}
