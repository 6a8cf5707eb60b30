/*
 * Starts and binds MusicPlayerService from the application context and mirrors the bound instance
 * in the static service field, which other code reads directly. bind returns a ServiceToken to
 * hand back to unbind. The inner Binder sets the field on connect, clears it on disconnect and
 * forwards both events to the caller's connection.
 */
package app.player.main.music.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the music service and reaches it while bound.
 */
public class PlayerUtils {
    public static MusicPlayerService service;

    public static ServiceToken bind(Context context, ServiceConnection callback) {
        // The application context keeps the binding independent of the calling screen's lifecycle.
        ContextWrapper wrapper = new ContextWrapper(context.getApplicationContext());
        Binder binder = new Binder(callback);
        Intent intent = new Intent(wrapper, MusicPlayerService.class);
        // Starting the service as well as binding it keeps it running after the last unbind, until
        // it is stopped.
        wrapper.startService(intent);
        if (wrapper.bindService(intent, binder, Context.BIND_AUTO_CREATE))
            return new ServiceToken(wrapper, binder);
        // Returns null when binding fails; unbind accepts that null and does nothing.
        return null;
    }

    public static void unbind(ServiceToken token) {
        if (token == null) return;
        token.context.unbindService(token.connection);
    }

    /** The main player holds the audio: it is playing. */
    public static boolean hasAudioFocus() {
        return service != null && service.isPlaying();
    }

    /** Leaves the audio to the song preview: the main player pauses. */
    public static void abandonAudioFocus() {
        if (service != null) service.pause();
    }

    public static final class ServiceToken {
        public final ContextWrapper context;
        public final ServiceConnection connection;

        public ServiceToken(ContextWrapper context, ServiceConnection connection) {
            this.context = context;
            this.connection = connection;
        }
    }

    static final class Binder implements ServiceConnection {
        final ServiceConnection callback;

        Binder(ServiceConnection callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only a LocalBinder yields the instance; any other binder leaves the field as it was.
            if (binder instanceof MusicPlayerService.LocalBinder)
                service = ((MusicPlayerService.LocalBinder) binder).getService();
            if (callback != null) callback.onServiceConnected(name, binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (callback != null) callback.onServiceDisconnected(name);
            service = null;
        }
    }
}
