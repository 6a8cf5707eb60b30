/*
 * Lists saved story files from a fixed folder under Downloads on external storage in a
 * three-column grid. The adapter is bound once to the stories list. onResume refills that same
 * list from disk and notifies the adapter, so files saved or deleted while the tab was away appear
 * on return.
 */
package app.player.core.downloader.instagram.stories.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.welberio.ui.StoryGalleryAdapter;
import app.welberio.ui.StoryItem;

/**
 * The SAVED tab: the stories saved from the viewer, newest first, with share and delete.
 */
public class SavedFragment extends Fragment {
    public RecyclerView savedList;
    public View emptyView;
    /**
     * The adapter holds this very list, so it must be changed in place, not replaced.
     */
    public ArrayList<StoryItem> stories = new ArrayList<>();

    public static File saveFolder() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/Instagram/SaveStory");
    }

    /** The saved .jpg (index 0) and .mp4 (index 1) files, newest first. */
    public static ArrayList<StoryItem> loadSavedStories() {
        ArrayList<StoryItem> saved = new ArrayList<>();
        File[] files = saveFolder().listFiles();
        // listFiles gives null when the folder does not exist yet, and that yields an empty list.
        if (files == null) {
            return saved;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            // The suffix check is case-sensitive, so .JPG or .jpeg files are left out.
            boolean video = file.getName().endsWith(".mp4");
            if (video || file.getName().endsWith(".jpg")) {
                saved.add(new StoryItem(file.getPath(), file.getName(), video ? 1 : 0, video));
            }
        }
        return saved;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.insta_fragment_saved, container, false);
        savedList = view.findViewById(R.id.saved_rv);
        emptyView = view.findViewById(R.id.no_saved);
        savedList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        savedList.setAdapter(new StoryGalleryAdapter(getActivity(), stories));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        stories.clear();
        stories.addAll(loadSavedStories());
        // The adapter was set in onCreateView, which runs before onResume.
        savedList.getAdapter().notifyDataSetChanged();
        emptyView.setVisibility(stories.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
