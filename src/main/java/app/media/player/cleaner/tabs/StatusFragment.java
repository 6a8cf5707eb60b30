/*
 * Shows one folder's files for a cleaner category. newInstance stores the category and folder in
 * the arguments. onCreateView reads them, binds the views, registers a holder with
 * TabLayoutActivity_test and the share/delete listener, and starts LoadFilesTask. The task lists
 * the folder off the main thread, and its result reaches StatusCallback, which fills items,
 * adapter and the empty text. ShareClickListener and StatusCallback reach the fragment only
 * through StatusFragmentHolder.
 */
package app.media.player.cleaner.tabs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;
import com.dorberia.cuko.files_cleaner.tabs.TabLayoutActivity_test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.media.adapter.MediaAdapter;
import app.media.core.files.model.MediaItem;
import app.utils.AppUtils;

/**
 * One tab of a cleaner category: the files of folderPath in a MediaAdapter grid, and a button
 * that shares or deletes the selected ones.
 */
public class StatusFragment extends Fragment {

    public int selectedTab;
    public String folderPath;
    public String category;
    public TextView shareDeleteButton;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public MediaAdapter adapter;
    /**
     * Starts empty, so a button tap before loading finishes finds no selection rather than a null
     * list.
     */
    public ArrayList<MediaItem> items = new ArrayList<>();

    public static StatusFragment newInstance(String category, String folderPath) {
        StatusFragment fragment = new StatusFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("path", folderPath);
        fragment.setArguments(args);
        return fragment;
    }

    /** Image grid for pictures and statuses, video grid for videos and gifs, rows for the rest. */
    public int getMediaType() {
        // category must already be set, as onCreateView does first; a null category would throw a
        // NullPointerException in this string switch.
        switch (category) {
            case "image":
            case "status":
            case "Status":
            case "wallpaper":
                // The returned number goes straight to MediaAdapter as its type and also sets the
                // grid width in onCreateView.
                return 1;
            case "video":
            case "gif":
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cleaner_files, container, false);
        // getArguments() is only filled when the fragment was built by newInstance.
        category = getArguments().getString("category");
        folderPath = getArguments().getString("path");
        recyclerView = root.findViewById(R.id.recyclerView);
        shareDeleteButton = root.findViewById(R.id.btn_share_delete);
        emptyText = root.findViewById(R.id.txt_empty);
        // Type 3 gets a single column, giving list rows; types 1 and 2 get three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getMediaType() == 3 ? 1 : 3));
        StatusFragmentHolder holder = new StatusFragmentHolder(this);
        // TabLayoutActivity_test reloads the tab shown last through this holder.
        TabLayoutActivity_test.holder = holder;
        shareDeleteButton.setOnClickListener(new ShareClickListener(holder));
        // Loading starts after every view is bound, because the callback writes to recyclerView,
        // emptyText and shareDeleteButton.
        new LoadFilesTask(this, new StatusCallback(holder)).execute(folderPath);
        return root;
    }

    /**
     * One shared object through which the activity and both listeners reach this fragment.
     */
    public static class StatusFragmentHolder implements TabLayoutActivity_test.FragmentHolder {
        public StatusFragment fragment;

        public StatusFragmentHolder(StatusFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Lists the files of a folder (hidden ones such as .nomedia left out), newest first. */
    public static class LoadFilesTask extends AsyncTask<String, Void, ArrayList<MediaItem>> {
        public final StatusFragment fragment;
        public final StatusCallback callback;

        public LoadFilesTask(StatusFragment fragment, StatusCallback callback) {
            this.fragment = fragment;
            this.callback = callback;
        }

        @Override
        public ArrayList<MediaItem> doInBackground(String... paths) {
            ArrayList<MediaItem> found = new ArrayList<>();
            // listFiles returns null when the path is missing or is not a directory, and that
            // yields an empty result.
            File[] files = new File(paths[0]).listFiles();
            if (files == null) {
                return found;
            }
            // Sorting comes before filtering, so the kept files stay in descending last-modified
            // order.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                if (file.isDirectory() || file.getName().startsWith(".")) {
                    continue;
                }
                MediaItem item = new MediaItem();
                item.path = file.getAbsolutePath();
                item.title = file.getName();
                // count holds the formatted file size, not a number of items.
                item.count = AppUtils.formatSize(file.length());
                int dot = item.title.lastIndexOf('.');
                // For example, "clip.mp4" gives "mp4"; a name with no dot gives an empty
                // extension.
                item.extension = dot < 0 ? "" : item.title.substring(dot + 1);
                item.colorRes = R.color.me_card;
                item.iconRes = R.drawable.me_placeholder;
                found.add(item);
            }
            return found;
        }

        @Override
        public void onPostExecute(ArrayList<MediaItem> found) {
            // Runs on the main thread, where StatusCallback may touch views.
            callback.onFilesLoaded(found);
        }
    }
}
