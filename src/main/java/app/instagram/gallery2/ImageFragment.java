/*
 * Lists the image files in a fixed Instagram images folder under the Downloads storage directory
 * and shows them in a two-column grid through SavedImageAdapter, with a no-data layout when
 * nothing is found. The folder is scanned when the view is created, on every resume and on
 * swipe-to-refresh, and each scan builds a new adapter. The list lives in a static field that
 * ImagePagerAdapter reads for its pages, so the pager works from whatever an earlier scan
 * produced.
 */
package app.instagram.gallery2;

import app.statussaver.ui.MediaItem;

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

public class ImageFragment extends Fragment {
    public View rootView;
    public File scanDir ;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Scratch state for the scan loop; only loadImages writes and reads these.
     */
    public File[] files;
    public String filePath;
    public String fileName;
    public SavedImageAdapter adapter;
    /**
     * Static, so it outlives this fragment instance and is shared with ImagePagerAdapter. A scan
     * replaces it with a new list only when the folder is found to be a directory.
     */
    public static ArrayList<MediaItem> images;
    public RelativeLayout noDataLayout;
    public ImageView  noImageView ;


    public File imagesDir;

    /**
     * The folder path is assembled once, at construction, from what Helpers.appendStorageAndBuild
     * puts in the builder, followed by the Downloads directory name and the fixed images
     * subfolder.
     */
    public ImageFragment() {
        StringBuilder builder = new StringBuilder();
        StringBuilder pathBuilder = builder.append(Helpers.appendStorageAndBuild(builder, "/")
                .append(Environment.DIRECTORY_DOWNLOADS)
                .append("/Dorberia Downloader/Instagram/Instagram Images/")
                .toString());
        imagesDir = new File(pathBuilder.toString());
    }

    /**
     * Static entry point used by the swipe listener; it simply rescans the given fragment.
     */
    public static void refresh(ImageFragment fragment){
        fragment.loadImages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wht_image_display,container, false);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.nodata_tools);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        noImageView = (ImageView) rootView.findViewById(R.id.imgnoImg_tools);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(ImageFragment.this);
                // loadImages runs synchronously on the main thread, so the scan has already
                // finished when the spinner is cleared after this fixed 1.5 second delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                         swipeRefresh.setRefreshing(false);
                      }
                }, 1500);
            }
        });
        // Scans before the view is returned so the grid has data on first display; onResume then
        // scans again.
        loadImages();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
         // Rescanning on every resume picks up files added or removed while the fragment was not
         // visible.
         loadImages();
    }

    @SuppressLint("WrongConstant")
    public final void loadImages(){
        // When storage is not mounted only a toast is shown. scanDir keeps its previous value, or
        // stays null on the first call, in which case isDirectory below throws
        // NullPointerException and the catch absorbs it.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // The trailing separator makes no difference, because File drops trailing separators
            // from its path.
            scanDir = new File(imagesDir + File.separator);
          }
        else
        {
            Toast.makeText(getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }

        try{
            if (scanDir.isDirectory()) {
                images= new ArrayList<>();
                int count = 0;
                // If the directory can't be read, listFiles returns null. Reading length then
                // throws, and the catch leaves images as the empty list just created.
                files=scanDir.listFiles();
                count = files.length;
                for (int i = 0; i < count; i++)
                {
                    filePath = files[i].getAbsolutePath();
                    fileName = files[i].getName();

                    // The extension match is case-sensitive: "a.jpg" is kept, but "a.JPG" is
                    // skipped.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".gif"))
                    {
                        MediaItem model = new MediaItem();
                        model.path = filePath;
                          model.selected = false;
                         images.add(model);
                    }
                }


            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // *** Set the Grid layout with 2 columns ***
        recyclerView = (RecyclerView) rootView.findViewById(R.id.imgGridRecyclerView_tools);
          // Two columns per row.
          recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));//second parameter required for column number
         recyclerView.setHasFixedSize(true);
        // Shown again on each load, so emptying the folder brings the empty picture back.
        noDataLayout.setVisibility(View.VISIBLE);



        // images is null only while no scan in this process has yet found the folder, because the
        // static list survives across fragment instances.
        if (images != null) {

            adapter = new SavedImageAdapter(getContext(), images);
            recyclerView.setAdapter(adapter);


            // Emptiness is judged from SavedImageAdapter.items, not from images directly.
            if(SavedImageAdapter.items!=null) {
                if(SavedImageAdapter.items.size()>0)
                {
                    // INVISIBLE hides the placeholder but keeps its layout space.
                    noDataLayout.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // Nothing in this method hides noImageView again; the non-empty state relies
                    // only on noDataLayout becoming invisible.
                    noImageView.setVisibility(View.VISIBLE);

                }
            }
            else{
                noImageView.setVisibility(View.VISIBLE);
            }
        }

        else {
            noImageView.setVisibility(View.VISIBLE);
        }
    }




}
