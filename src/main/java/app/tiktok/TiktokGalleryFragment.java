/*
 * Shows a two-column grid of device videos whose MediaStore file path contains "TiktokVideo",
 * newest first by date taken. onCreateView sets up the RecyclerView and loads the list, and
 * setMenuVisibility reloads it each time the fragment's menu becomes visible. Every load builds a
 * new list and a new GalleryAdapter and swaps it into the RecyclerView.
 */
package app.tiktok;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;

import java.util.ArrayList;

import app.tiktok.adapter.GalleryAdapter;
import app.tiktok.model.VideoItem;

public final class TiktokGalleryFragment extends Fragment {

    public GalleryAdapter adapter;

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced, not cleared, on each loadVideos call.
     */
    public ArrayList<VideoItem> videos;

    public TiktokGalleryFragment() {
        videos = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tiktok_fragment_gallery, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        loadVideos(getContext(), requireActivity());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Needs recyclerView, which onCreateView assigns, to exist already.
     */
    public final void loadVideos(Context context, FragmentActivity activity) {

        videos = new ArrayList<>();


        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION
        };

        Uri gallery = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // LIKE with %TiktokVideo% matches any path containing that text anywhere, in a folder or
        // file name; SQLite LIKE ignores ASCII case, so tiktokvideo also matches. Rows come back
        // ordered by datetaken, newest first.
        Cursor cursor = context.getContentResolver().query(gallery,
                projection,
                MediaStore.Video.Media.DATA  + " like?",
                new String[] {"%TiktokVideo%"},
                "datetaken DESC");
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
        // result; all five are requested in the projection above.
        int pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int filenameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int duration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

        while (cursor.moveToNext()) {
            String path = cursor.getString(pathIndex);
            String filename = cursor.getString(bucketNameIndex);
            String fileType = cursor.getString(idIndex);
            String filePath = cursor.getString(filenameIndex);
            String fileDuration = cursor.getString(duration);

            VideoItem item = new VideoItem();
            item.path = path;
            // fileName is read from the DATA column, the same full path stored in path, not the
            // bucket display name.
            item.fileName = cursor.getString(filenameIndex);

            cursor.getInt(duration);
            videos.add(item);
        }
        // Closed once every row has been copied into a VideoItem.
        cursor.close();


        // A fresh adapter on every call, so each reload rebinds the whole grid.
        adapter = new GalleryAdapter(context, videos);

        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // Reloads each time the menu turns visible, so the grid picks up videos added since the
        // last load.
        if (menuVisible) {
            loadVideos(getContext(), requireActivity());
        }
    }

}
