/*
 * Provides one shared pair of executors, a 25-thread pool for background work and a main-thread
 * executor; getInstance creates the pair on its first call and returns the same object afterwards.
 */
package app.concurrency;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public static AppExecutors instance;

    public final Executor backgroundExecutor;
    public final Executor mainThreadExecutor;

    public AppExecutors(){
        Executors.newSingleThreadExecutor();

        this.backgroundExecutor = Executors.newFixedThreadPool(25);
        this.mainThreadExecutor = new MainThreadExecutor();
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public static class MainThreadExecutor implements Executor {
        public Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Queues the command on the main thread's message loop, so it runs later even when
            // called from the main thread.
            mainHandler.post(command);
        }
    }


}
