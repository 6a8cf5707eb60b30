package app.stories.ui;

public class StoriesRefreshStopper implements Runnable {
    //Here we are stopping the SwipeRefreshLayout when AsyncTask stops its work.
    public final StoriesFragment.LoadStoriesTask task;

    /**
     * Posted with a 1500 ms delay from LoadStoriesTask.onPostExecute while refreshing.
     */
    public StoriesRefreshStopper(StoriesFragment.LoadStoriesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.swipeRefresh.setRefreshing(false);
    }
}
