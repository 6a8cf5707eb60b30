/*
 * Lists the .mp4 files in the saved-story folder and shows them in a two-column grid of
 * VideoGridAdapter cells. loadVideos rescans the folder and builds a fresh adapter each time it
 * runs: when the view is created, on every resume, and on pull-to-refresh. An empty scan shows the
 * placeholder layout instead.
 */
package app.story.gallery;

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
    public File[] files;
    public VideoGridAdapter adapter;
    public ArrayList<MediaItem> videos;
    public File storyDir;
    /**
     * Built once per fragment from the external storage root, a prefix from Helpers, the Downloads
     * directory name and a fixed subfolder for saved stories.
     */
    public File saveDir = new File(Environment.getExternalStorageDirectory(), Helpers.appendStorageAndBuild(new StringBuilder(), "/").append(Environment.DIRECTORY_DOWNLOADS).toString() + "/Dorberia Downloader/Instagram" + "/SaveStory/");

    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public View rootView;
    public RecyclerView videoList;
    public SwipeRefreshLayout swipeRefresh;

    public static void reloadVideos(VideoListFragment fragment) {
        fragment.loadVideos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wht_video_display, container, false);
        videoList = rootView.findViewById(R.id.video_list_tools);
        swipeRefresh = rootView.findViewById(R.id.refresh);
        emptyLayout = rootView.findViewById(R.id.nodata_tools);
        emptyImage = rootView.findViewById(R.id.noImg_tools);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                VideoListFragment.reloadVideos(VideoListFragment.this);
                // loadVideos has already finished by this point because it runs on this thread.
                // The delay only keeps the spinner visible for 1500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoListFragment.this.swipeRefresh.setRefreshing(false);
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
        loadVideos();
    }

    @SuppressLint("WrongConstant")
    public final void loadVideos() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, meaning storage is available for
        // reading and writing.
        if (Environment.getExternalStorageState().equals("mounted")) {
            StringBuilder sb = new StringBuilder();
            sb.append(saveDir);
            sb.append(File.separator);
            this.storyDir = new File(sb.toString());
            this.storyDir.toString();
        } else {
            // storyDir is left as it was here. If it was never set, it is null, and the
            // isDirectory call below throws; the catch then leaves the list empty.
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        // A new list every time, so the adapter never sees entries from an earlier scan.
        this.videos = new ArrayList<>();
        try {
            if (this.storyDir.isDirectory()) {
                this.files = this.storyDir.listFiles();
                int length = this.files.length;
                for (int i = 0; i < this.files.length; i++) {
                    String pat = this.files[i].getAbsolutePath();
                    this.files[i].getName();
                    // The test is a substring match on the whole path. "clip.mp4" and also
                    // "clip.mp4.part" are taken, while an upper-case ".MP4" is not.
                    if (pat.contains(".mp4")) {
                        MediaItem item = new MediaItem();
                        item.path = pat;
                        item.selected = false;
                        this.videos.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.videoList = rootView.findViewById(R.id.video_list_tools);
        this.videoList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.videoList.setHasFixedSize(true);
        // A new adapter also replaces VideoGridAdapter's static list, which the listeners read,
        // and drops any selection state of the previous adapter.
        this.adapter = new VideoGridAdapter(getContext(), this.videos);
        this.videoList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        int count = this.adapter.getItemCount();
        if (count > 0) {
            // INVISIBLE hides the placeholder but keeps its space in the layout.
            this.emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyImage.setVisibility(View.VISIBLE);
        }
        Log.i("VIDEO----=====>", "setRecyclerView: +" + count);
    }
}
