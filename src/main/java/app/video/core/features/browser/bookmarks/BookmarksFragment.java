/*
 * Stores browser bookmarks in shared preferences and lists them. read and add are static helpers
 * over the "bookmarks" preference file, whose "bookmarks" key holds the whole list as one JSON
 * string, which add rewrites after appending. onCreateView reads the list once and shows an
 * empty-state label when it has no entries. It binds each entry to a two-line row, and a tap
 * starts the browser activity with that entry's URL and finishes the hosting activity.
 */
package app.video.core.features.browser.bookmarks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.browserdownloader.MainActivityBrowser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.permission.SpaceItemDecoration;

/**
 * The browser's bookmarks, kept in prefs "bookmarks" as a JSON list of {title, url}, oldest
 * first. Tapping one opens it in the browser.
 */
public class BookmarksFragment extends Fragment {

    /**
     * Falls back to an empty array both when the key is missing (default "[]") and when the stored
     * text does not parse, so callers always get an array to work on.
     */
    public static JSONArray read(Context context) {
        try {
            return new JSONArray(context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE).getString("bookmarks", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Appends at the end without looking for the same URL, so adding a page twice stores two
     * entries. apply writes the new string in the background; if building the entry throws, the
     * unchanged list is written back.
     */
    public static void add(Context context, String title, String url) {
        JSONArray bookmarks = read(context);
        try {
            bookmarks.put(new JSONObject().put("title", title).put("url", url));
        } catch (JSONException ignore) {
        }
        context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE).edit().putString("bookmarks", bookmarks.toString()).apply();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.browser_bookmarks, container, false);
        // Read once per view creation, so bookmarks added while this view exists appear only after
        // it is created again.
        final JSONArray bookmarks = read(inflater.getContext());
        RecyclerView list = view.findViewById(R.id.browser_bookmark_list);
        view.findViewById(R.id.browser_bookmarks_empty).setVisibility(bookmarks.length() == 0 ? View.VISIBLE : View.GONE);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.addItemDecoration(new SpaceItemDecoration(inflater.getContext(), RecyclerView.VERTICAL, inflater.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass around the platform
                // two-line row layout.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                JSONObject bookmark = bookmarks.optJSONObject(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(bookmark.optString("title"));
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(bookmark.optString("url"));
                holder.itemView.setOnClickListener(v -> {
                    // CLEAR_TOP with SINGLE_TOP brings an existing browser activity to the top and
                    // hands it this intent, instead of stacking a new copy.
                    startActivity(new Intent(getActivity(), MainActivityBrowser.class).setData(Uri.parse(bookmark.optString("url")))
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    getActivity().finish();
                });
            }

            @Override
            public int getItemCount() {
                return bookmarks.length();
            }
        });
        return view;
    }
}
