/*
 * Lists the .mp4 files in a fixed folder under the public Downloads directory as a two-column
 * grid, or shows a placeholder when there are none. onCreateView inflates the layout and finds its
 * views, then loadVideos scans the folder and attaches a new StatusVideoAdapter. onResume calls
 * loadVideos again, so the list is rebuilt and a fresh adapter is attached each time the fragment
 * resumes.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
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

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class StatusVideosFragment extends Fragment {
    public StatusVideoAdapter adapter;
    public File[] files;
    public RecyclerView recyclerView;
    public View rootView;
    public RelativeLayout noDataLayout;
    public ImageView noImageView;
    public File storageDir;
    public File targetDir;
    public ArrayList<MediaItem> videos;

    /**
     * The folder path is built once: the prefix from Helpers.appendStorageAndBuild, then the
     * Downloads directory name, then a fixed subpath.
     */
    public StatusVideosFragment() {
        StringBuilder builder = new StringBuilder();
        StringBuilder pathBuilder = builder.append(Helpers.appendStorageAndBuild(builder, "/").append(Environment.DIRECTORY_DOWNLOADS).append("/Dorberia Downloader/FBMedia/facebooKStories/").toString());
        this.storageDir = new File(pathBuilder.toString());
    }

    @SuppressLint({"WrongConstant"})
    public final void loadVideos() {
        // targetDir is set only when storage is mounted; otherwise it keeps its earlier value. On
        // a first call it is null, so isDirectory throws, the catch prints the exception, and the
        // grid shows the placeholder.
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.targetDir = new File(this.storageDir + File.separator);
        } else {
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        this.videos = new ArrayList<>();
        try {
            if (this.targetDir.isDirectory()) {
                this.files = this.targetDir.listFiles();
                int length = this.files.length;
                for (int i = 0; i < this.files.length; i++) {
                    String absolutePath = this.files[i].getAbsolutePath();
                    this.files[i].getName();
                    // Matches regular files whose name ends in ".mp4", in any letter case.
                    if (this.files[i].isFile() && absolutePath.toLowerCase(Locale.ROOT).endsWith(".mp4")) {
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.path = absolutePath;
                        mediaItem.selected = false;
                        this.videos.add(mediaItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On every call the RecyclerView is looked up again and given a new layout manager and a
        // new adapter, replacing the previous ones.
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.video_list_tools);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.recyclerView.setHasFixedSize(true);
        // The constructor stores this.videos in the static StatusVideoAdapter.videos, which is why
        // the size below is read from there.
        this.adapter = new StatusVideoAdapter(getContext(), this.videos);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        int size = StatusVideoAdapter.videos.size();
        // When videos exist, only the container is hidden. noImageView is only ever made visible
        // in this class.
        if (size > 0) {
            this.noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            this.noImageView.setVisibility(View.VISIBLE);
            this.noDataLayout.setVisibility(View.VISIBLE);
        }
        Log.i("VIDEO----=====>", "setRecyclerView: +".concat(String.valueOf(size)));
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.wht_video_display, viewGroup, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.video_list_tools);
        this.noDataLayout = (RelativeLayout) this.rootView.findViewById(R.id.nodata_tools);
        this.noImageView = (ImageView) this.rootView.findViewById(R.id.noImg_tools);
        loadVideos();
        return this.rootView;
    }

    /**
     * onResume also runs right after onCreateView on first display, so the folder is scanned twice
     * at that point.
     */
    public final void onResume() {
        super.onResume();
        loadVideos();
    }
}
