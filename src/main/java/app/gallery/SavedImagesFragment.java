/*
 * Lists the image files (.jpg, .jpeg, .png, .gif by name) in a fixed downloads subfolder and shows
 * them in a two-column grid through ImageGalleryAdapter, or shows a no-data view when there are
 * none. The constructor builds the folder path once. loadMedia rescans the folder and builds a new
 * adapter both when the view is created and on each resume, so changes made elsewhere appear on
 * return. Results go into the static mediaList.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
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

import app.helpers.Helpers;
import app.statussaver.ui.MediaItem;

public final class SavedImagesFragment extends Fragment {
    public View rootview;
    public File storageDir;
    /**
     * Set only when external storage is mounted; otherwise it keeps an earlier value or stays
     * null.
     */
    public File currentdir;
    public File[] allfiles;
    public String filename;

    public RecyclerView recyclerView;

    /**
     * Static: replaced with a new list each time the folder is scanned, and left as it was when
     * the scan never starts.
     */
    public static ArrayList<MediaItem> mediaList;
    public ImageGalleryAdapter adapter;
    public String filepath;
    public RelativeLayout noDataLayout;
    public ImageView noImageView;

    public SavedImagesFragment() {

        StringBuilder builder = new StringBuilder();
        // The folder the story saves write (FBMedia/facebooKStories under Dorberia Downloader).
        StringBuilder pathBuilder = builder.append(Helpers.appendStorageAndBuild(builder, "/").append(Environment.DIRECTORY_DOWNLOADS).append("/Dorberia Downloader/FBMedia/facebooKStories/").toString());
        this.storageDir = new File(pathBuilder.toString());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.wht_image_display, container, false);

        //init views
        noDataLayout = rootview.findViewById(R.id.nodata_tools);
        noImageView = rootview.findViewById(R.id.imgnoImg_tools);

        //setup recycler view
        loadMedia();

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMedia();

    }
    @SuppressLint("WrongConstant")
    public final void loadMedia(){

        // Environment.MEDIA_MOUNTED is the string "mounted".
        if (Environment.getExternalStorageState().equals("mounted")) {

            // new File drops the trailing separator, so currentdir names the same folder as
            // storageDir.
            String content = new File(this.storageDir + File.separator).toString();



            this.currentdir = new File(content);








        }

        else {
            // On a first load without storage, currentdir is null, and the isDirectory call below
            // throws NullPointerException, which the catch absorbs.
            Toast.makeText(this.getContext(), "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
        }
        try {
            if (this.currentdir.isDirectory()) {
                this.mediaList = new ArrayList<>();
                // listFiles returns null on an I/O error. The length read then throws and is
                // caught, which leaves mediaList empty and shows the no-data view.
                this.allfiles = this.currentdir.listFiles();
                int length = allfiles.length;
                for(int s=0; s < allfiles.length; s++) {
                    this.filepath = this.allfiles[s].getAbsolutePath();
                    this.filename = this.allfiles[s].getName();



                    // The suffix test is case-sensitive, so "photo.JPG" is skipped.
                    if(this.filename.endsWith(".jpg") || this.filename.endsWith(".jpeg") || this.filename.endsWith(".png") || this.filename.endsWith(".gif")) {

                        MediaItem item = new MediaItem();
                        item.path=(this.filepath);
                        item.selected = false;
                        mediaList.add(item);

                    }



                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //show all files
        recyclerView = (RecyclerView)rootview.findViewById(R.id.imgGridRecyclerView_tools);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        // A new adapter is built on each load, so a refresh starts with no selection.
        if(mediaList != null) {
            adapter = new ImageGalleryAdapter(getContext(), mediaList);
            recyclerView.setAdapter(adapter);
           if(ImageGalleryAdapter.items==null){
               noImageView.setVisibility(View.VISIBLE);
               noDataLayout.setVisibility(View.VISIBLE);
           }else if(ImageGalleryAdapter.items.size()>0){
                noDataLayout.setVisibility(View.INVISIBLE);

            }
            else {
                    noImageView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.VISIBLE);


                }
            }else {
            noImageView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);


        }



    }
}
