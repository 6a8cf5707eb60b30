/*
 * Shows a list of story users loaded in the background, with a no-network view, a loading spinner,
 * pull-to-refresh and a button that opens the search screen. onCreateView binds the views,
 * connects the adapter to the shared stories list and starts the first load. The refresh button
 * and the swipe gesture both call loadStories again. loadStories runs LoadStoriesTask only when a
 * network is present. The task clears the list, fills a private list off the main thread, then
 * copies it into the shared list and refreshes the adapter.
 */
package app.stories.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_SearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.welberio.ui.StoryListAdapter2;
import app.welberio.ui.StoryUser;
import app.stories.data.InstagramLoader;
import ads.splash.AdUtils;

/**
 * Fragment that lists stories
 */

@SuppressLint("WrongConstant")
public class StoriesFragment extends Fragment{
    /**
     * Shared with the list adapter and cleared and refilled in place, so the adapter's reference
     * stays valid and notifyDataSetChanged is enough.
     */
    public List<StoryUser> stories=new ArrayList<>();
    public StoryListAdapter2 adapter;
    public LinearLayout noNetLayout,noStoriesLayout;
    public ImageButton refreshButton;
    public TextView messageText;
    public SpinKitView loadingView;
    public SwipeRefreshLayout swipeRefresh;

    public RecyclerView storiesList;

    public FloatingActionButton searchButton;
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.insta_fragment_stories,container,false);
        storiesList=v.findViewById(R.id.stories_rv);
        loadingView=v.findViewById(R.id.loading_stories);
        noNetLayout=v.findViewById(R.id.no_net_stories);
        swipeRefresh=v.findViewById(R.id.refresh_stories);
        refreshButton = v.findViewById(R.id.refresh_stories_button);
        noStoriesLayout=v.findViewById(R.id.no_stories);
        messageText=v.findViewById(R.id.text1);
        searchButton= v.findViewById(R.id.search_activity);

        prefs=getActivity().getSharedPreferences("savestory",Context.MODE_PRIVATE);
        prefs.edit();

        ProgressDialog mProgressDialog = new ProgressDialog(getActivity());

        //For Animation

        searchButton.setTransitionName("reveal");

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().startActivity(new Intent(getActivity(), Insta_SearchActivity.class));
                // The custom enter and exit animations replace the default activity transition;
                // they take effect because the call comes right after startActivity.
                getActivity().overridePendingTransition(R.anim.enter_main,R.anim.exit_splash);

            }
        });

        storiesList.setHasFixedSize(true);
        storiesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new StoryListAdapter2(getActivity(),stories);
        storiesList.setAdapter(adapter);

        // The first load starts as soon as the view is built; later loads come from the refresh
        // button and the swipe gesture.
        loadStories();

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStories();
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied at once so old stories vanish while the swipe spinner runs;
                // LoadStoriesTask clears it again in onPreExecute.
                if(!stories.isEmpty())
                    stories.clear();
                adapter.notifyDataSetChanged();

                loadStories();

            }
        });

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();

        // A spinner still running is cleared when the fragment pauses, so the indicator does not
        // stay on while the fragment is away.
        if(swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);

    }

    @Override
    public void onResume() {
        super.onResume();

        int adcount =   prefs.getInt("checkadds", 0);


        if(prefs.getInt("checkadds", 0) %5==0  ||  prefs.getInt("checkadds", 0)==2)
        {
            int add =  prefs.getInt("checkadds", 0);
        }


    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * With no network the task is not started: the no-network layout is shown and any swipe
     * spinner stops, so the user sees why nothing loaded.
     */
    public void loadStories(){
        if(AdUtils.isNetworkConnected(getActivity()))
            new LoadStoriesTask().execute(false);
        else{
            noNetLayout.setVisibility(View.VISIBLE);
            if(swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);
        }
    }


    /**
     * Background load of story users. onPreExecute and onPostExecute touch views on the main
     * thread, while doInBackground only fills the task's own list.
     */
    public class LoadStoriesTask extends AsyncTask<Boolean,Void,String>{

        // Outer fragment, used by StoriesRefreshStopper
        final StoriesFragment fragment = StoriesFragment.this;

        // Filled off the main thread and copied into the shared list in onPostExecute
        private final List<StoryUser> loaded = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The full-screen loading view is shown only for loads not started by a swipe; during
            // a swipe the swipe spinner already shows progress.
            if(!swipeRefresh.isRefreshing())
                loadingView.setVisibility(View.VISIBLE);

            if(noNetLayout.isShown())
                noNetLayout.setVisibility(View.GONE);

            if(!stories.isEmpty())
                stories.clear();

            adapter.notifyDataSetChanged();
        }

        /**
         * Any failure is printed and swallowed, so loaded stays empty and onPostExecute shows an
         * empty list. The returned String is always null and is not used.
         */
        @Override
        public String doInBackground(Boolean... refresh) {
            try {
                loaded.addAll(InstagramLoader.loadStoryUsers(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);

            // The shared list changes only here, on the main thread, so the adapter never sees it
            // change in the middle of a load.
            stories.clear();
            stories.addAll(loaded);
            adapter.notifyDataSetChanged();

            // The loading view hides at once, but a swipe spinner is cleared 1500 ms later by
            // StoriesRefreshStopper, so it stays visible for at least 1.5 seconds after the data
            // arrives.
            loadingView.setVisibility(View.GONE);

            //Stops the refreshing
            if(swipeRefresh.isRefreshing())
                new Handler().postDelayed(new StoriesRefreshStopper(this), 1500);

            // The empty-stories view is hidden and the list is shown even when nothing was loaded.
            if(noStoriesLayout.isShown())
                noStoriesLayout.setVisibility(View.GONE);

            if(!storiesList.isShown())
                storiesList.setVisibility(View.VISIBLE);


        }

    }
}
