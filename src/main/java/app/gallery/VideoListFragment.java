/*
 * Lists the .mp4 files of a fixed downloads subfolder in a two-column grid backed by a
 * VideoAdapter. The folder is resolved once in the constructor. loadVideos rescans it and builds a
 * fresh list and adapter; it runs from both onCreateView and onResume. A first display therefore
 * scans twice, and returning to the fragment picks up files added or removed in the meantime. An
 * empty result shows the no-data layout.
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

public final class VideoListFragment extends Fragment {
    public View rootView;
    public RecyclerView videoList;
    public File files[]; // files found in the videos folder
    public ArrayList<MediaItem> videos;
    public VideoAdapter adapter;
    public File baseDir;
    public File currentDir;

    public RelativeLayout noDataLayout;
    public ImageView noDataImage;

    public VideoListFragment() {
        StringBuilder builder = new StringBuilder();
        // The base path is the string Helpers.appendStorageAndBuild returns for the builder and
        // "/", followed by the Downloads directory name and a fixed subfolder; baseDir does not
        // change for this fragment's lifetime.
        StringBuilder pathBuilder = builder.append(Helpers.appendStorageAndBuild(builder, "/")
                .append(Environment.DIRECTORY_DOWNLOADS)
                .append("/Dorberia Downloader/FBMedia/Videos_Facebook/").toString());
        baseDir = new File(pathBuilder.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.wht_video_display, container, false);
        videoList = rootView.findViewById(R.id.video_list_tools);
        noDataLayout = rootView.findViewById(R.id.nodata_tools);
        noDataImage = rootView.findViewById(R.id.noImg_tools);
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

        // "mounted" is the value of Environment.MEDIA_MOUNTED. When storage is not mounted, only a
        // toast is shown and currentDir keeps its earlier value, null on a first call; the scan
        // below then throws, and the catch leaves the list empty.
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.currentDir = new File(this.baseDir + File.separator);
        } else {
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }

        // create an array list
        this.videos = new ArrayList<>();
        // listFiles can return null, for example when the folder cannot be read. That case and any
        // other exception is printed, and the list keeps the items added so far.
        try {
            if (this.currentDir.isDirectory()) {
                this.files = this.currentDir.listFiles();

                // Files are taken in the order listFiles returns them, which is not guaranteed to
                // be sorted.
                for (int i = 0; i < this.files.length; i++) {
                    String getPath = this.files[i].getAbsolutePath();
                    this.files[i].getName();
                    // Matches files whose name ends in ".mp4", ignoring case.
                    if (this.files[i].isFile()
                            && this.files[i].getName().toLowerCase(Locale.ROOT).endsWith(".mp4")) {
                        // Each match becomes an unselected MediaItem holding the file's absolute
                        // path.
                        final MediaItem media = new MediaItem();
                        media.path = getPath;
                        media.selected = false;
                        this.videos.add(media);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoList = rootView.findViewById(R.id.video_list_tools);
        videoList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        videoList.setHasFixedSize(true);
        // A new adapter is built on every call, so selection state held by the previous adapter is
        // not carried over.
        this.adapter = new VideoAdapter(getContext(), videos);
        videoList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

        // Read from VideoAdapter.videos, which the adapter constructor has just set to this
        // fragment's list, so length equals videos.size().
        final int length = VideoAdapter.videos.size();

        // Only the layout is hidden when items exist; noDataImage keeps whatever visibility it was
        // last given.
        if (length > 0) {
            noDataLayout.setVisibility(View.INVISIBLE);
        } else {
            noDataImage.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        Log.i("VIDEO----=====>", "setRecyclerView: +" + length);

    }

}
