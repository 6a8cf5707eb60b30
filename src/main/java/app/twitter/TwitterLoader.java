package app.twitter;

import android.app.Activity;

public class TwitterLoader {

    public static TwitterLoader instance;

    public static Activity activity;

    /**
     * Fetches the video list for url and relays every result, error and completion to observer
     * unchanged.
     */
    public void loadVideos(final r.a.n.a observer, String url, String videos_id) {
        // Copies this loader's static activity into the client before each request.
        TwitterClient.activity = activity;
        r.a.d<TwitterResponse> examplesObservable = TwitterClient.retrofit
                .b(TwitterApi.class)
                .getVideos(url, videos_id);

        // Subscribe on one scheduler and deliver the results on the other
        r.a.g_2 subscribeScheduler = r.a.o.a.a_5;
        r.a.m.b.b.a(subscribeScheduler, "scheduler is null");
        r.a.m.e.b.f<TwitterResponse> subscribedObservable = new r.a.m.e.b.f<>(examplesObservable, subscribeScheduler);
        r.a.g_2 observeScheduler = r.a.i.a.a.a_5;
        if (observeScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        int bufferSize = r.a.b.a;
        r.a.m.b.b.a(observeScheduler, "scheduler is null");
        r.a.m.b.b.b(bufferSize, "bufferSize");
        // The disposable handed to the inner subscriber is dropped, so the request cannot be
        // cancelled through it.
        new r.a.m.e.b.c<>(subscribedObservable, observeScheduler, false, bufferSize)
                .a(new r.a.f<TwitterResponse>() {
                    @Override
                    public void a(r.a.j.b disposable) {
                    }

                    @Override
                    public void c(TwitterResponse image) {
                        observer.c(image);
                    }

                    @Override
                    public void b(Throwable e) {
                        observer.b(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }
}
