/*
 * Sends one TwitterApi.getVideos POST through the shared Retrofit from TwitterClient and relays
 * its events to a DisposableObserver supplied by the caller. The call is subscribed on the IO
 * scheduler and its events arrive on the Android main thread, so the caller's handlers may update
 * views. Before each call, the static activity is copied into TwitterClient.activity.
 */
package app.twitter;

import android.app.Activity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class TwitterLoader {

    public static TwitterLoader instance;

    public static Activity activity;

    /**
     * url is used as the full request target and videos_id is sent as form field "id". The inner
     * Observer drops the Disposable it receives, so disposing the caller's observer does not
     * cancel the request.
     */
    public void loadVideos(final DisposableObserver<TwitterResponse> observer, String url, String videos_id) {
        TwitterClient.activity = activity;
        Observable<TwitterResponse> examplesObservable = TwitterClient.retrofit
                .create(TwitterApi.class)
                .getVideos(url, videos_id);

        // Subscribe on one scheduler and deliver the results on the other
        Scheduler subscribeScheduler = Schedulers.io();
        Observable<TwitterResponse> subscribedObservable = examplesObservable.subscribeOn(subscribeScheduler);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        if (observeScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // With delayError false and the default buffer size, an error is delivered on the main
        // thread ahead of any items still waiting in the buffer.
        int bufferSize = Flowable.bufferSize();
        subscribedObservable.observeOn(observeScheduler, false, bufferSize)
                .subscribe(new Observer<TwitterResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(TwitterResponse image) {
                        observer.onNext(image);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
    }
}
