/*
 * Lists the image files in the statuses folder on external storage in a two-column grid, showing
 * an empty-state layout when none are found. loadImages rebuilds the static imageItems list from
 * the folder and attaches a fresh ImageAdapter. It runs on view creation, on each resume and on
 * pull-to-refresh. imageItems is static, so the recent-image pager adapter reads the same list.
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

public final class RecentImagesFragment extends Fragment {

    public ImageAdapter adapter;
    public LinearLayout noDataLayout;
    public File statusDir = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
    public File[] files;
    public File imageDir;
    /**
     * Static and shared with RecentImagePagerAdapter; it stays null until a scan reaches an
     * existing directory.
     */
    public static ArrayList<MediaItem> imageItems;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public View rootView;
    public TextView emptyText;
    public String filePath;
    public String fileName;

    public static void reload (RecentImagesFragment recentImagesFragment) {
        recentImagesFragment.loadImages();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.wht_fragment_recent_image, container, false);
        this.noDataLayout = (LinearLayout) this.rootView.findViewById(R.id.nodata_tools);
        this.emptyText = (TextView) this.rootView.findViewById(R.id.text);
        this.refreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.refresh);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                RecentImagesFragment.reload(RecentImagesFragment.this);
                // After the rescan a new ImageAdapter is attached again; this branch hides the
                // empty layout for a non-empty list and shows it only when imageItems is null.
                if (RecentImagesFragment.imageItems != null) {
                    RecentImagesFragment.this.adapter = new ImageAdapter(RecentImagesFragment.this.getContext(), RecentImagesFragment.imageItems);
                    RecentImagesFragment.this.recyclerView.setAdapter(RecentImagesFragment.this.adapter);
                    if (ImageAdapter.items.size() > 0) {
                        RecentImagesFragment.this.noDataLayout.setVisibility(View.GONE);
                    }

                } else {
                    RecentImagesFragment.this.noDataLayout.setVisibility(View.VISIBLE);
                }
                (new Handler()).postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       RecentImagesFragment.this.refreshLayout.setRefreshing(false);
                   }
                }, 1500L);
            }
        });
        this.loadImages();
        return this.rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadImages();
    }

    @SuppressLint({"WrongConstant"})
    public final void loadImages() {
        // "mounted" is the state Environment reports for usable external storage; in any other
        // state only a toast is shown and imageDir keeps its previous value.
        if (Environment.getExternalStorageState().equals("mounted")) {
            // File drops the trailing separator, so this is the same path as statusDir.
            this.imageDir = new File(this.statusDir + File.separator);
            this.imageDir.toString();
        } else {
            Toast.makeText(this.getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }

        // If imageDir is still null, or listFiles returns null for an unreadable folder, the
        // exception is caught below and imageItems keeps its previous list.
        try {
            if (this.imageDir.isDirectory()) {
                // A new list is made only when the folder exists, so a missing folder leaves the
                // old items in imageItems and on screen.
                imageItems = new ArrayList();
                this.files = this.imageDir.listFiles();
                int i = 0;

                for (int count = this.files.length; i < count; ++i) {
                    this.filePath = this.files[i].getAbsolutePath();
                    this.fileName = this.files[i].getName();
                    // The suffix check is case-sensitive: "a.jpg" is listed but "a.JPG" is not.
                    if (this.fileName.endsWith(".jpg") ||
                            this.fileName.endsWith(".jpeg") ||
                            this.fileName.endsWith(".png") ||
                            this.fileName.endsWith(".gif")) {
                        MediaItem item = new MediaItem();
                        item.path = this.filePath;
                        item.selected = Boolean.FALSE;
                        imageItems.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.imgGridRecyclerView_tools);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 2));
        this.recyclerView.setHasFixedSize(true);
        if (imageItems != null) {
            this.adapter = new ImageAdapter(this.getContext(), imageItems);
            this.recyclerView.setAdapter(this.adapter);
            // The empty check reads the static ImageAdapter.items rather than imageItems directly.
            if (ImageAdapter.items.size() > 0) {
                this.noDataLayout.setVisibility(View.GONE);
            } else {
                this.noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.noDataLayout.setVisibility(View.VISIBLE);
        }

    }
}
