/*
 * Lists the video files in the statuses folder in a two-column grid through a VideoAdapter, with
 * an empty-state layout when there are none. loadVideos rescans the folder into a fresh items list
 * and attaches a new adapter each time. It runs when the view is created and on pull-to-refresh,
 * and the refresh spinner is cleared after a fixed delay.
 */
package app.statussaver.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;

public class RecentVideosFragment extends Fragment {

    public VideoAdapter adapter;
    public File statusDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
    public ArrayList<MediaItem> items;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;

    public SwipeRefreshLayout refreshLayout;
    public View rootView;
    public TextView emptyText;
    public File videoDir;
    public File[] files;

    public static void reload(RecentVideosFragment recentVideosFragment) {
        recentVideosFragment.loadVideos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wht_fragment_recent_video, container, false);
        recyclerView = rootView.findViewById(R.id.video_list_tools);
        noDataLayout = rootView.findViewById(R.id.nodata_tools);
        emptyText = rootView.findViewById(R.id.text);
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The rescan runs synchronously on the UI thread, and the spinner is stopped 1.5 s
                // afterwards whatever the scan found.
                reload(RecentVideosFragment.this);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500L);
            }
        });
        loadVideos();
        return rootView;
    }

    @SuppressLint({"WrongConstant"})
    public final void loadVideos() {
        // videoDir is set only when storage reports "mounted"; otherwise a toast is shown and
        // videoDir keeps its previous value, which is null on the first call.
        boolean mounted = Environment.getExternalStorageState().equals("mounted");
        if (mounted) {
            videoDir = new File(statusDir + File.separator);
            videoDir.toString();
        } else {
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        // The list is replaced before scanning, so any failure below leaves an empty grid rather
        // than the previous items.
        items = new ArrayList();
        // A null videoDir, or a null result from listFiles, throws inside this try and is only
        // logged.
        try {
            if (videoDir.isDirectory()) {
                files = videoDir.listFiles();
                int i = 0;
                int k = files.length;
                while (true) {
                    if (i >= k) {
                        break;
                    }
                    String filePath = files[i].getAbsolutePath();
                    String fileName = files[i].getName();
                    // Matches ".mp4" anywhere in the absolute path and is case-sensitive:
                    // "clip.mp4" and "clip.mp4.tmp" both match, but "clip.MP4" does not.
                    boolean contains = filePath.contains(".mp4");
                    if (contains) {
                        MediaItem item = new MediaItem();
                        item.path = filePath;
                        item.selected = Boolean.FALSE;
                        items.add(item);
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = rootView.findViewById(R.id.video_list_tools);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        // Each scan builds a new VideoAdapter; its statusDir and downloadDir are filled in only
        // once it binds a row.
        adapter = new VideoAdapter(getContext(), items);
        recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        if (adapter.items.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
