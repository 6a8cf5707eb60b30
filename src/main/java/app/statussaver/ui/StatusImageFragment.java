/*
 * Shows the image files from a fixed downloads subfolder in a two-column grid, rebuilding the list
 * on create, on resume and on pull-to-refresh. Each load scans the directory, keeps files with
 * image extensions and hands the list to a new ImageAdapter2. It then shows or hides the
 * empty-state views according to the adapter's static list.
 */
package app.statussaver.ui;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.helpers.Helpers;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;

public final class StatusImageFragment extends Fragment {

    /**
     * Replaced on every load and passed to the adapter, which stores the same list in its own
     * static field.
     */
    public static ArrayList<MediaItem> images;
    public ImageAdapter2 adapter;
    public File[] files;
    public String filePath;
    public String fileName;
    public File currentDir;
    public File downloadDir;
    public View rootView;
    public RecyclerView recyclerView;
    public ImageView noImageView;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout noDataLayout;

    public StatusImageFragment() {
        StringBuilder S = new StringBuilder();
        // The directory is fixed at construction: the helper's result, then the Downloads folder,
        // then a fixed subfolder for saved status images.
        StringBuilder path = S.append(Helpers.appendStorageAndBuild(S, "/").append(Environment.DIRECTORY_DOWNLOADS).append("/Dorberia Downloader/Whatsapp Status/Images/").toString());
        downloadDir = new File(path.toString());
    }

    /**
     * Static entry point the refresh listener uses to reload this fragment's list.
     */
    public static void refreshImages(StatusImageFragment fragment) {
        fragment.loadImages();
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = layoutinflater.inflate(R.layout.wht_image_display, viewgroup, false);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.nodata_tools);
        noImageView = (ImageView) rootView.findViewById(R.id.imgnoImg_tools);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            public final void onRefresh() {
                // The reload runs synchronously on the main thread; the spinner is hidden after a
                // fixed 1.5 s delay rather than when loading ends.
                refreshImages(StatusImageFragment.this);
                (new Handler()).postDelayed(new Runnable() {

                    public final void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1500L);
            }
        });

        loadImages();
        return rootView;
    }

    public final void onResume() {
        super.onResume();
        // Reloading on resume picks up files added or deleted while the fragment was hidden.
        loadImages();
    }

    // Lists the saved status images and shows them in a two-column grid.
    @SuppressLint("WrongConstant")
    public final void loadImages() {
        String state = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED. When storage is not mounted,
        // currentDir keeps its value from an earlier load, or stays null on the first.
        if (state.equals("mounted")) {
            currentDir = new File(String.valueOf(downloadDir) + File.separator);
            currentDir.toString();
        } else {
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        try {
            // The list is replaced on every load; it stays empty when the directory cannot be
            // listed.
            images = new ArrayList();
            if (currentDir != null && currentDir.isDirectory()) {
                files = currentDir.listFiles();
                for (int index = 0; files != null && index < files.length; index++) {
                    filePath = files[index].getAbsolutePath();
                    fileName = files[index].getName();
                    // Matching is case-sensitive, so a file named IMG.JPG is skipped.
                    if (fileName.endsWith(".jpg") || (fileName.endsWith(".jpeg")) || (fileName.endsWith(".png")) || (fileName.endsWith(".gif"))) {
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
        // A new layout manager and a new adapter are set on every load.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        if (images != null) {
            adapter = new ImageAdapter2(getContext(), images);
            recyclerView.setAdapter(adapter);
            // These checks read the adapter's static list, which the constructor above has just
            // set to images.
            if (ImageAdapter2.images == null) {
                noImageView.setVisibility(View.VISIBLE);
            } else if (ImageAdapter2.images.size() > 0) {
                // A non-empty list hides both empty-state views with INVISIBLE, which keeps their
                // layout space; an empty directory shows both.
                noDataLayout.setVisibility(View.INVISIBLE);
                noImageView.setVisibility(View.INVISIBLE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                noImageView.setVisibility(View.VISIBLE);
            }
        } else {
            noImageView.setVisibility(View.VISIBLE);
        }
    }
}
