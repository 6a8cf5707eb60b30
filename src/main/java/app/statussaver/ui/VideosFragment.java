/*
 * Lists saved .mp4 videos from a fixed download folder in a two-column grid and shows a
 * placeholder when none are found. loadVideos rescans the folder into new MediaItems and installs
 * a new SavedVideoAdapter each time. It runs from onCreateView, every onResume and each swipe
 * refresh. The directory field is set only while external storage is mounted, so when storage is
 * absent the scan relies on an earlier call that succeeded.
 */
package app.statussaver.ui;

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

import app.helpers.Helpers;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;

public final class VideosFragment extends Fragment {

    public RelativeLayout noDataLayout;
    public ArrayList<MediaItem> items;
    public SavedVideoAdapter adapter;
    public ImageView noDataImage;
    public File videosDir;
    public SwipeRefreshLayout swipeRefresh;
    public File directory;
    public RecyclerView recyclerView;
    public View rootView;
    public File[] files;

    /**
     * Reloads the given fragment; the swipe-refresh listener calls it.
     */
    public static void refresh(VideosFragment fragment) {
        fragment.loadVideos();
    }

    /**
     * The videos folder is fixed at construction, so every load scans the same path.
     */
    public VideosFragment() {
        StringBuilder sb = new StringBuilder();
        sb.append(Helpers.appendStorageAndBuild(sb, "/").append(Environment.DIRECTORY_DOWNLOADS)
                .append("/Dorberia Downloader/Whatsapp Status/Videos/").toString());
        videosDir = new File(sb.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.wht_video_display, container, false);

        recyclerView = (RecyclerView) this.rootView.findViewById(R.id.video_list_tools);
        this.noDataLayout = (RelativeLayout) this.rootView.findViewById(R.id.nodata_tools);
        this.noDataImage = (ImageView) this.rootView.findViewById(R.id.noImg_tools);

        this.swipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.refresh);
        this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                VideosFragment.refresh(VideosFragment.this);
                // The spinner is cleared 1500 ms after the refresh, because loadVideos has already
                // finished synchronously before this post.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideosFragment.this.swipeRefresh.setRefreshing(false);
                    }
                }, 1500);
            }
        });
        loadVideos();
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadVideos();
    }

    @SuppressLint("WrongConstant")
    public final void loadVideos() {

        // "mounted" is the value of Environment.MEDIA_MOUNTED; in any other state, directory keeps
        // its previous value, which is null on the first load.
        if (Environment.getExternalStorageState().equals("mounted")) {
            // the folder the saved status videos are listed from
            String downloadDirectory = String.valueOf(this.videosDir);
            String str = File.separator;
            StringBuilder sb = new StringBuilder();
            sb.append(downloadDirectory);
            sb.append(str);
            // File normalises the trailing separator, so this names the same folder as videosDir.
            this.directory = new File(sb.toString());
            this.directory.toString();
        } else {
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        this.items = new ArrayList<>();
        try {
            // A null directory or a null listFiles result throws inside this try, so the catch
            // leaves items empty.
            if (this.directory.isDirectory()) {
                File[] listFile = this.directory.listFiles();
                this.files = listFile;
                int length = listFile.length;
                for (int i = 0; i < this.files.length; i++) {
                    String path = this.files[i].getAbsolutePath();
                    this.files[i].getName();
                    // Matching is a substring test on the whole absolute path, not an extension
                    // check.
                    if (path.contains(".mp4")) {
                        MediaItem fileItem = new MediaItem();
                        fileItem.path = path;
                        // Every listed video starts unselected.
                        fileItem.selected = Boolean.valueOf(false);
                        this.items.add(fileItem);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.video_list_tools);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.recyclerView.setHasFixedSize(true);
        // Each load replaces the previous adapter with a new one built on the fresh list.
        this.adapter = new SavedVideoAdapter(getContext(), this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        // The count comes from the static SavedVideoAdapter.videos, not from items.
        int size = SavedVideoAdapter.videos.size();
        // With items the no-data layout is hidden. Otherwise the layout and its image are made
        // visible.
        if (size > 0) {
            // INVISIBLE hides the placeholder but keeps its space in the layout.
            this.noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            this.noDataLayout.setVisibility(View.VISIBLE);
            this.noDataImage.setVisibility(View.VISIBLE);
        }
        Log.i("VIDEO----=====>", "setRecyclerView: +" + size);
    }

}
