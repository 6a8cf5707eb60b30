/*
 * Searches Instagram accounts and shows past searches. onCreate wires a horizontal history list
 * and a vertical results list, loads history rows from StoryDatabase, and runs a first SearchTask.
 * Each non-empty query change stores the trimmed text in query and, when online, starts a new
 * SearchTask. The task calls InstagramLoader.searchUsers with the user id and session id saved in
 * "savestory" preferences, fills searchResults, and then posts ResultsRunnable or
 * NoResultsRunnable, or shows an error. The clear menu item deletes every history row and reloads
 * the list.
 */
package com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.dorberia.cuko.R;

import java.util.ArrayList;
import java.util.List;

import ads.splash.AdUtils;
import app.welberio.ui.HistoryAdapter;
import app.welberio.ui.HistoryItem;
import app.welberio.ui.SearchResultsAdapter;
import app.welberio.ui.StoryUser;
import app.stories.data.InstagramLoader;
import app.player.core.downloader.instagram.stories.data.StoryDatabase;
import app.player.core.downloader.instagram.stories.handlers.LoadingStateRunnable;
import app.player.core.downloader.instagram.stories.handlers.NoResultsRunnable;
import app.player.core.downloader.instagram.stories.handlers.ResultsRunnable;

@SuppressLint("WrongConstant")
public class Insta_SearchActivity extends AppCompatActivity implements MaterialSearchView.OnQueryTextListener, MaterialSearchView.SearchViewListener {
    /**
     * Static and assigned in onCreate; SearchTask reads it on its background thread, so it must be
     * set before any task runs.
     */
    public static SharedPreferences sharedPreferences;
    public LinearLayout emptyHistoryView;
    public TextView errorView;
    public List<HistoryItem> historyItems;
    public MenuItem searchMenuItem;
    public String query;
    public List<StoryUser> searchResults;
    public RecyclerView historyList;
    public HistoryAdapter historyAdapter;
    /**
     * Used only to delete history; historyHelper below is used only to read it.
     */
    public StoryDatabase clearHelper;
    public StoryDatabase historyHelper;
    public SearchResultsAdapter searchAdapter;
    public RecyclerView searchResultsList;
    public MaterialSearchView searchView;
    public SpinKitView loadingView;
    public Toolbar toolbar;

    /**
     * Reads every history_search row into a new list, inserting each at index 0, so the cursor
     * order is reversed: rows A, B, C display as C, B, A. Each call replaces historyItems and the
     * adapter. With rows, the list is shown and the empty view hidden; with none, only the list is
     * hidden.
     */
    public void loadHistory() {
        if (!this.historyItems.isEmpty()) {
            this.historyItems.clear();
        }


        StoryDatabase storyDatabase = this.historyHelper;
        ArrayList<HistoryItem> arrayList = new ArrayList<>();
        SQLiteDatabase writableDatabase = storyDatabase.getWritableDatabase();
        Cursor rawQuery = writableDatabase.rawQuery("SELECT * FROM history_search", null);
        if (rawQuery.moveToFirst()) {
            do {
                HistoryItem historyObject = new HistoryItem();
                // Columns 0, 1 and 3 hold id, username and thumbnail blob; each id is also passed
                // to AdUtils.addHistoryItem.
                historyObject.userId = rawQuery.getString(0);
                historyObject.username = rawQuery.getString(1);
                rawQuery.getString(2);
                historyObject.thumbnail = rawQuery.getBlob(3);
                AdUtils.addHistoryItem(this, rawQuery.getString(0));
                arrayList.add(0, historyObject);
            } while (rawQuery.moveToNext());
        }


        rawQuery.close();
        writableDatabase.close();

        arrayList.size();
        this.historyItems = arrayList;
        this.historyAdapter = new HistoryAdapter(this, arrayList);
        if (this.historyItems.size() > 0) {
            this.historyList.setAdapter(this.historyAdapter);
            this.historyList.setVisibility(View.VISIBLE);
            if (this.emptyHistoryView.isShown()) {
                this.emptyHistoryView.setVisibility(View.GONE);
            }
        } else if (this.historyList.isShown()) {
            this.historyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        MaterialSearchView materialSearchView = this.searchView;
        // While the search is open, back closes it instead of leaving the activity.
        if (materialSearchView.isSearchOpen()) {
            materialSearchView.closeSearch();
        } else {
            super.onBackPressed();
            // The transition is set after super.onBackPressed has started finishing the activity.
            this.overridePendingTransition(R.anim.enter_signin, R.anim.exit_main);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_activity_search);
        // Assigned before the SearchTask at the end of onCreate, which reads it in doInBackground.
        sharedPreferences = getSharedPreferences("savestory", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        this.loadingView = this.findViewById(R.id.loading_stories);
        this.searchView = this.findViewById(R.id.search_view);
        this.toolbar = this.findViewById(R.id.search_toolbar);
        this.historyList = this.findViewById(R.id.history_rv);
        this.searchResultsList = this.findViewById(R.id.search_rv);
        this.emptyHistoryView = this.findViewById(R.id.no_search_history);
        this.errorView = this.findViewById(R.id.error_search);
        this.historyList.setHasFixedSize(true);
        this.searchResultsList.setHasFixedSize(true);
        this.historyList.setNestedScrollingEnabled(true);
        this.searchResultsList.setNestedScrollingEnabled(true);
        this.historyItems = new ArrayList<>();
        this.searchResults = new ArrayList<>();
        this.historyHelper = new StoryDatabase(this);
        this.clearHelper = new StoryDatabase(this);
        // History scrolls sideways; results use the default vertical layout.
        this.historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.searchResultsList.setLayoutManager(new LinearLayoutManager(this));
        this.searchView.setOnSearchViewListener(this);
        this.searchView.setOnQueryTextListener(this);
        // Needs historyList, historyItems and historyHelper, all set just above.
        this.loadHistory();
        this.setSupportActionBar(this.toolbar);
        // Initial search shown before the user types a query.
        this.query = "Jane Doe";
        (new Insta_SearchActivity.SearchTask()).execute(new String[]{this.query});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.insta_search_menu, menu);
        this.searchMenuItem = menu.findItem(R.id.search_icon);
        // Ties the search view to the toolbar's search item so it opens from that icon.
        this.searchView.setMenuItem(this.searchMenuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Home closes an open search, otherwise acts as back. "clear" wipes history_search and
        // reloads it, which hides the history list. The search icon opens the search view.
        if (itemId != android.R.id.home) {
            if (itemId != R.id.clear) {
                if (itemId == R.id.search_icon) {
                    searchView.showSearch(true);
                }
            } else {

                StoryDatabase storyDatabase = this.clearHelper;

                SQLiteDatabase database = storyDatabase.getWritableDatabase();
                database.delete("history_search", null, null);
                database.close();
                this.loadHistory();
            }
        } else if (this.searchView.isSearchOpen()) {
            this.searchView.closeSearch();
        } else {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner when leaving, even if a task is still running.
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Blank text starts nothing. Non-empty text clears the error, stores the trimmed query
        // and, when online, queues a new task; offline it shows the refresh message.
        if (!newText.equalsIgnoreCase("")) {
            this.errorView.setText("");
            this.query = newText.trim();
            if (AdUtils.isNetworkConnected(this)) {
                (new Insta_SearchActivity.SearchTask()).execute(new String[0]);
            } else {
                Toast.makeText(this, this.getResources().getString(R.string.refresh), Toast.LENGTH_SHORT).show();
            }
        }

        // The spinner follows the text: shown while there is text, even offline, and hidden when
        // the field is emptied.
        if (!newText.equalsIgnoreCase("")) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                }
            });
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSearchViewShown() {
    }

    @Override
    public void onSearchViewClosed() {
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public class SearchTask extends AsyncTask {
        /**
         * Gives the handler runnables, which receive the task, a way back to the activity.
         */
        public final Insta_SearchActivity activity = Insta_SearchActivity.this;

        public SearchTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            if (!searchResults.isEmpty()) {
                searchResults.clear();
            }

        }

        @Override
        public Object doInBackground(Object[] objects) {
            String[] params = (String[]) objects;
            // Posts the loading state to the UI thread from the background thread.
            runOnUiThread(new LoadingStateRunnable(this));

            String searchQuery;
            try {

                searchResults.clear();
                List results = searchResults;

                Insta_SearchActivity context = Insta_SearchActivity.this;
                // Reads query when the task runs rather than the execute argument, so it searches
                // the latest stored text.
                searchQuery = query;
                // Missing preference keys give empty strings for both the user id and the session
                // id.
                String userId = sharedPreferences.getString("ds_user_id_save", "");

                String sessionId = sharedPreferences.getString("sessionid_save", "");


                // The returned users are appended to searchResults, the list the results adapter
                // and runnables draw from.
                List users = InstagramLoader.searchUsers(context, searchQuery, userId, sessionId);


                // On any exception, it is returned so onPostExecute shows an error.
                results.addAll(users);
            } catch (Exception e) {
                e.printStackTrace();
                return e;
            }

            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // doInBackground returns null, or the exception when the search failed.
            super.onPostExecute(result);

            // Failure hides the spinner and results and shows the refresh message in errorView.
            if (result instanceof Exception) {
                loadingView.setVisibility(View.GONE);
                searchResultsList.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(getResources().getString(R.string.refresh));
                return;
            }

            // A non-empty list posts ResultsRunnable; an empty one posts NoResultsRunnable.
            if (!searchResults.isEmpty() && searchResults.size() != 0) {
                runOnUiThread(new ResultsRunnable(this));
            } else {
                runOnUiThread(new NoResultsRunnable(this));
            }

        }
    }
}
