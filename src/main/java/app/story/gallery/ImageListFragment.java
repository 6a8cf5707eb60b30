/*
 * Lists the image files in the SaveStory download folder in a two-column grid backed by
 * ImageGridAdapter. loadImages rescans the folder into a new static galleryItems list and builds a
 * fresh adapter each time. It runs when the view is created, on every resume and on
 * pull-to-refresh. After each scan, the empty-state views are switched from the adapter's static
 * items list.
 */
package app.story.gallery;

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

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;

import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class ImageListFragment extends Fragment {
    /**
     * Static and replaced by a new list on every scan.
     */
    public static ArrayList<MediaItem> galleryItems;
    public ImageGridAdapter adapter;
    public String fileName;
    public String filePath;
    public RecyclerView recyclerView;
    public File[] files;
    public View rootView;
    public File directory;
    public RelativeLayout noDataLayout;
    public ImageView noImageView;
    public SwipeRefreshLayout swipeRefresh;
    public File saveDirectory;

    /**
     * The folder path is fixed once per instance. It is built from Helpers.appendStorageAndBuild,
     * the Downloads directory name and an Instagram/SaveStory subfolder.
     */
    public ImageListFragment() {
        StringBuilder builder = new StringBuilder();
        builder.append(Helpers.appendStorageAndBuild(builder, "/").append(Environment.DIRECTORY_DOWNLOADS).toString())
                .append("/Dorberia Downloader/Instagram")
                .append("/SaveStory/");
        saveDirectory = new File(builder.toString());
    }

    public static void reloadImages(ImageListFragment fragment) {
        fragment.loadImages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wht_image_display, container, false);
        noDataLayout = rootView.findViewById(R.id.nodata_tools);
        swipeRefresh = rootView.findViewById(R.id.refresh);
        noImageView = rootView.findViewById(R.id.imgnoImg_tools);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                ImageListFragment.reloadImages(ImageListFragment.this);
                // The spinner is hidden after a fixed 1500 ms. The scan has already finished by
                // then, since loadImages runs synchronously.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1500);
            }
        });
        loadImages();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rescanning on each resume picks up files saved while another screen was in front. On
        // first display this scan follows the one in onCreateView.
        loadImages();
    }

    @SuppressLint("WrongConstant")
    public final void loadImages() {
        // If storage is not mounted, only a toast is shown and directory keeps its earlier value.
        // Before any successful check that value is null, so the isDirectory call below throws and
        // the catch leaves the list empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directory = new File(saveDirectory + File.separator);
            directory.toString();
        } else {

            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        // A new list on each call keeps repeated scans from duplicating entries.
        galleryItems = new ArrayList<>();
        try {
            if (directory.isDirectory()) {
                // The list is filled only when the folder exists. Otherwise the static
                // galleryItems stays empty.
                files = this.directory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    filePath = files[i].getAbsolutePath();
                    fileName = files[i].getName();
                    // The extension match is case-sensitive: "a.jpg" is listed but "a.JPG" is not,
                    // and videos and other files are skipped.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".gif")) {
                        MediaItem mediaItem = new MediaItem();
                        mediaItem.path = filePath;
                        mediaItem.selected = false;
                        galleryItems.add(mediaItem);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the scan is printed, and the items found before it are kept.
            e.printStackTrace();
        }
        recyclerView = rootView.findViewById(R.id.imgGridRecyclerView_tools);
        // A new layout manager and adapter are attached on every load. This replaces the old ones,
        // along with the selection held by the old adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        if (galleryItems != null) {
            adapter = new ImageGridAdapter(getContext(), galleryItems);
            recyclerView.setAdapter(adapter);
            if (ImageGridAdapter.items == null) {
                noImageView.setVisibility(View.VISIBLE);
            } else if (ImageGridAdapter.items.size() > 0) {
                // The empty-state views are hidden when items exist and shown again when
                // the list is empty.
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
