/*
 * Lists the image files saved in a fixed downloads subfolder and shows them through
 * InstaImageAdapter in a two-column grid. loadImages rescans the folder on creation, on every
 * resume and on pull-to-refresh. It stores the matching files in the static images list and builds
 * a new adapter over them, which also replaces InstaImageAdapter's static item list. An
 * empty-state layout stays visible unless the scan found at least one image.
 */
package app.instagram.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;

import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class InstaImagesFragment extends Fragment {
    public RecyclerView recyclerView;
    public InstaImageAdapter adapter;
    public File folder;
    public String filePath;
    public File[] files;
    public String fileName;
    public SwipeRefreshLayout refreshLayout;
    public ImageView noImageView;
    public RelativeLayout noDataLayout;
    public static ArrayList<MediaItem> images;
    public File directory;
    public View rootView;

    public InstaImagesFragment() {
        StringBuilder builder = new StringBuilder();
        // The folder path is the output of Helpers.appendStorageAndBuild for "/", then the public
        // Downloads directory name, then a fixed subfolder ending in "/".
        StringBuilder pathBuilder = builder.append(Helpers.appendStorageAndBuild(builder, "/").append(Environment.DIRECTORY_DOWNLOADS).append("/Dorberia Downloader/Instagram/Instagram Images/").toString());
        folder = new File(pathBuilder.toString());
    }

    /**
     * Static entry point for a rescan, used by the refresh listener.
     */
    public static void reload(InstaImagesFragment fragment) {
        fragment.loadImages();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wht_image_display, container, false);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.nodata_tools);
        noImageView = (ImageView) rootView.findViewById(R.id.imgnoImg_tools);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The rescan runs synchronously on the main thread, and the spinner is cleared
                // after a fixed 1.5 seconds instead of when loading ends.
                reload(InstaImagesFragment.this);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500L);
            }
        });

        loadImages();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning on resume picks up files added or deleted while another screen, such as the
        // viewer, was in front.
        loadImages();
    }

    @SuppressLint( {"WrongConstant"})
    public final void loadImages() {
        // When storage is not mounted, directory keeps its previous value. On a first load it is
        // null, and the exception from isDirectory is caught below.
        if (Environment.getExternalStorageState().equals("mounted")) {
            directory = new File(folder + File.separator);
        } else {
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        try {
            // If the path is not a directory, images keeps its earlier value, which may be a
            // previous scan's list or null.
            if (directory.isDirectory()) {
                images = new ArrayList<>();

                // listFiles returns null on an I/O error; the exception that follows is caught,
                // leaving images empty.
                files = directory.listFiles();
                for (int i = 0; i < files.length; ++i) {
                    filePath = files[i].getAbsolutePath();
                    fileName = files[i].getName();
                    // Matching is by lower-case suffix only, so "a.JPG" is skipped.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".gif")) {
                        MediaItem item = new MediaItem();
                        item.path = filePath;
                        item.selected = false;
                        images.add(item);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.imgGridRecyclerView_tools);
        // The layout manager and adapter are replaced on each load.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        // Shown again on each load, so emptying the folder brings the empty picture back.
        noDataLayout.setVisibility(View.VISIBLE);

        // images is null only when no scan has yet reached the folder.
        if (images != null) {
            adapter = new InstaImageAdapter(getContext(), images);
            recyclerView.setAdapter(adapter);

            if (InstaImageAdapter.items == null) {
                noImageView.setVisibility(View.VISIBLE);
            } else if (InstaImageAdapter.items.size() > 0) {
                // Only a non-empty list hides the empty-state layout.
                noDataLayout.setVisibility(View.INVISIBLE);
            } else {
                noImageView.setVisibility(View.VISIBLE);
            }

        } else {
            noImageView.setVisibility(View.VISIBLE);
        }
    }
}
