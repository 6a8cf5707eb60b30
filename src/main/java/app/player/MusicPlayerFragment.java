/*
 * Hosts the music player screen: it binds the playback service, turns the service's broadcasts
 * into PlaybackCallback calls, and builds the card layers once storage permission is granted.
 * Binding the service leads to onPlaybackStarted, which registers PlaybackReceiver; the receiver
 * maps each action to the matching callback here, and each callback passes the event to every
 * non-null entry of listeners in list order. When the permission is missing, a permission page is
 * pushed onto the back wall first, and setupLayers waits until onRequestPermissionsResult sees a
 * grant. onDestroy stops the palette task, the media loader's engine, the service binding and the
 * receiver before it clears the listeners.
 */
package app.player;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorberia.cuko.R;
import com.dorberia.cuko.musicplayer.ui.CardLayerController;
import com.dorberia.cuko.musicplayer.ui.intro.PermissionRequiredFragment;
import com.dorberia.cuko.musicplayer.ui.nowplaying.NowPlayingLayerFragment;
import com.dorberia.cuko.musicplayer.ui.page.BackStackController;
import com.dorberia.cuko.musicplayer.ui.playingqueue.PlayingQueueLayerFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.player.playback.PlaybackEngine;
import app.player.playback.WaveformLoader;
import app.media.query.PaletteTask;
import app.player.main.music.service.PlaybackCallback;
import app.player.main.music.service.PlayerUtils;
import app.player.main.music.ui.BackPressCallback;
import app.player.main.music.ui.layer.Layer;
import app.player.main.music.ui.page.stack.WallFragment;
import app.player.main.music.ui.page.stack.WallTransitions;
import app.player.main.music.ui.wall.WallController;
import app.player.main.music.util.ColorCache;
import app.player.main.music.util.Settings2;

public class MusicPlayerFragment extends Fragment implements PlaybackCallback {

    /**
     * Set in onCreate to the most recently created fragment; the receiver built on service
     * connection and the permission result both reach the fragment through this field.
     */
    public static MusicPlayerFragment instance;
    public ConstraintLayout appRoot;
    public FrameLayout layerContainer;
    public BottomNavigationView bottomNav;
    public BackStackController backStack;
    public WaveformLoader mediaLoader = null;
    public PermissionCallback permissionCallback;
    public PlayerUtils.ServiceToken serviceToken;
    public PlaybackReceiver playbackReceiver;
    /**
     * useWallpaper starts true and is cleared in onCreateView when the wallpaper setting is off;
     * receiverRegistered keeps PlaybackReceiver from being registered or unregistered twice.
     */
    public boolean useWallpaper = true, receiverRegistered;

    public NowPlayingLayerFragment nowPlayingLayer;
    public PlayingQueueLayerFragment playingQueueLayer;
    public PaletteTask paletteTask = null;
    public WallController wallController;
    public CardLayerController cardLayer;
    /**
     * Callbacks receive events in list order, so index 0 is told first; the fragment itself must
     * not be in the list, because each fan-out would then call back into itself without end.
     */
    public final ArrayList<PlaybackCallback> listeners = new ArrayList<>();

    public int[] margins = new int[]{0, 0, 0, 0};

    @Override
    public void onRepeatModeChanged() {
        // Entries are checked for null because addListenerAtTop accepts null.
        for (PlaybackCallback listener : listeners) {
            if (listener != null) listener.onRepeatModeChanged();
        }
    }

    @Override
    public void onPlaybackStopped() {
        // With the service gone the receiver is dropped, and clearing the flag lets a later
        // onPlaybackStarted register a fresh one.
        if (receiverRegistered) {
            getActivity().unregisterReceiver(playbackReceiver);
            receiverRegistered = false;
        }

        for (PlaybackCallback listener : listeners) {
            if (listener != null) listener.onPlaybackStopped();
        }
    }

    @Override
    public void onMetaChanged() {
        // New track metadata starts a fresh palette computation before listeners are told, which
        // also stops any palette task still running.
        startPaletteTask();
        for (PlaybackCallback listener : listeners) {
            if (listener != null) listener.onMetaChanged();
        }
    }

    @Override
    public void onShuffleModeChanged() {
        for (PlaybackCallback listener : listeners) {
            if (listener != null) listener.onShuffleModeChanged();
        }
    }

    @Override
    public void onPlaybackStarted() {
        // Runs on each service connection; the flag keeps a reconnect from registering a second
        // receiver for the same actions.
        if (!receiverRegistered) {
            // The receiver holds the static instance weakly; that is this fragment once onCreate
            // has run.
            playbackReceiver = new PlaybackReceiver(instance);
            // These are exactly the actions that PlaybackReceiver.onReceive switches on.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dorberia.cuko.musicplayer.playstatechanged");
            filter.addAction("com.dorberia.cuko.musicplayer.shufflemodechanged");
            filter.addAction("com.dorberia.cuko.musicplayer.repeatmodechanged");
            filter.addAction("com.dorberia.cuko.musicplayer.metachanged");
            filter.addAction("com.dorberia.cuko.musicplayer.queuechanged");
            filter.addAction("com.dorberia.cuko.musicplayer.mediastorechanged");
            filter.addAction("com.dorberia.cuko.musicplayer.loader.medialoader.PaletteGeneratorTask");

            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= 33)
                getActivity().registerReceiver(playbackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else getActivity().registerReceiver(playbackReceiver, filter);
            receiverRegistered = true;
        }

        for (PlaybackCallback listener : listeners) {
            if (listener != null) listener.onPlaybackStarted();
        }
    }

    @Override
    public void onPaletteChanged() {
        for (PlaybackCallback listener : listeners) {
            if (listener != null) listener.onPaletteChanged();
        }
    }

    @Override
    public void onPlayStateChanged() {
        for (PlaybackCallback listener : listeners) {
            if (listener != null) listener.onPlayStateChanged();
        }
    }

    @Override
    public void onQueueChanged() {
        for (PlaybackCallback listener : listeners) {
            if (listener != null) listener.onQueueChanged();
        }
    }

    @Override
    public void onMediaStoreChanged() {
        for (PlaybackCallback listener : listeners) {
            if (listener != null) listener.onMediaStoreChanged();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (cardLayer != null && cardLayer.fragment != null) {
            int width = cardLayer.screenSize[0], height = cardLayer.screenSize[1];
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published here, before onCreateView binds the service, so the receiver created on
        // connection already has a fragment to refer to.
        instance = this;
    }


    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Bind View
        final View root = inflater.inflate(R.layout.fragment_music, container, false);

        //Set App Theme
        if (!Settings2.get().wallpaperEnabled) {
            // With the wallpaper setting off, the flag is cleared so only AppTheme is applied;
            // with it on, the check below applies AppThemeNoWallpaper instead.
            useWallpaper = false;
            Settings2.get().wallpaperEnabled = false;
            getActivity().setTheme(R.style.AppTheme);
        }
        if (useWallpaper) getActivity().setTheme(R.style.AppThemeNoWallpaper);

        //Bind Views
        appRoot = root.findViewById(R.id.appRoot);
        layerContainer = root.findViewById(R.id.layer_container);
        bottomNav = root.findViewById(R.id.bottom_navigation_view);

        //Layout Setup
        appRoot.post(new Runnable() {
            // Posted to the root view so the permission check and layer setup run on a later pass
            // of the main thread, after onCreateView has returned the inflated view.
            @Override
            public void run() {

                //Permissions request
                boolean granted = ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
                // Without storage permission the layers are not built; a WallFragment on
                // back_wall_container shows PermissionRequiredFragment, and setupLayers runs later
                // from onRequestPermissionsResult.
                if (!granted) {
                    if (wallController == null) wallController = new WallController();

                    //Show the permission page on the back wall
                    FragmentActivity activity = (AppCompatActivity) getActivity();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    WallFragment wallFragment = new WallFragment(fragmentManager, R.id.back_wall_container);
                    wallController.wallFragment = wallFragment;
                    // Marked immersive so that setupLayers pops every page, this permission page
                    // included, instead of keeping the bottom one.
                    wallFragment.immersive = true;
                    wallFragment.defaultTransition = WallTransitions.get(13);
                    wallController.wallFragment.duration = 250L;
                    wallController.wallFragment.interpolator = new AccelerateDecelerateInterpolator();
                    wallController.wallFragment.pushPage(new PermissionRequiredFragment());
                } else setupLayers();

                //Wallpaper Setup
                if (useWallpaper) {
                    // Runs after either branch above; the window starts showing the wallpaper only
                    // after a 2500 ms delay.
                    appRoot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER,
                                    WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
                        }
                    }, 2500);
                }
            }
        });

        //Set volume stream
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Create service connection
        if (serviceToken == null) serviceToken = PlayerUtils.bind(getContext(), new ServiceConnection() {
            // Connecting to the playback service starts the broadcast flow through
            // onPlaybackStarted, and a disconnect removes the receiver again through
            // onPlaybackStopped.
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                onPlaybackStarted();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                onPlaybackStopped();
            }
        });

        //Add Media Loader as a listener
        if (mediaLoader == null) mediaLoader = new WaveformLoader();
        // The contains check stops a recreated view from adding the same loader twice, since
        // addListener accepts duplicates.
        if (!listeners.contains(mediaLoader)) addListener(mediaLoader);

        return root;
    }

    @Override
    public void onDestroy() {
        //Cancel Palette Generator Task
        if (paletteTask != null) {
            // The same three-step stop as in startPaletteTask: set the task's own flag, cancel it
            // with interruption, and empty its entry list.
            paletteTask.cancelled = true;
            paletteTask.cancel(true);
            paletteTask.entries.clear();
        }
        paletteTask = null;

        ///////////////////Media Loader Cleaning///////////////////
        if (mediaLoader != null) {
            //Stop waveform task
            if (mediaLoader.waveformTask != null)
                mediaLoader.waveformTask.cancel2();
            mediaLoader.waveformTask = null;

            //Clean Engine
            PlaybackEngine engine = mediaLoader.engine;
            // The engine is removed as a preference listener before release, so a settings change
            // can no longer reach a released engine; the loader's listener list is then emptied.
            Settings2.get().preferences.unregisterOnSharedPreferenceChangeListener(engine);
            engine.release();
            engine.listener = null;
            mediaLoader.engine = null;
            mediaLoader.listeners.clear();
        }

        //Unbind service
        PlayerUtils.unbind(serviceToken);

        //Unregister player receiver
        if (receiverRegistered) {
            // Needed here as well, because unbinding does not deliver onServiceDisconnected, so
            // onPlaybackStopped may never have run.
            getActivity().unregisterReceiver(playbackReceiver);
            receiverRegistered = false;
        }

        // Cleared last, after every source of callbacks has been shut down.
        listeners.clear();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button pops one back-stack entry when one exists, and the item counts as
        // handled even when the stack is empty.
        if (item.getItemId() == android.R.id.home) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //If granted perm send
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (permissionCallback != null) {
                        ((PermissionRequiredFragment) permissionCallback).mSwipeRefresh.setRefreshing(false);
                        instance.setupLayers();
                    }
                } else {
                    if (permissionCallback != null)
                        ((PermissionRequiredFragment) permissionCallback).mSwipeRefresh.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Null is ignored but duplicates are not, so callers check contains first, as onCreateView
     * does for the media loader.
     */
    public void addListener(PlaybackCallback one) {
        if (one != null) listeners.add(one);
    }

    public void addListenerAtTop(PlaybackCallback one) {
        // Rejects the fragment itself, since a fan-out would then re-enter its own method again
        // and again; unlike addListener, null is accepted here and placed first.
        if (one == this)
            throw new UnsupportedOperationException("Override the method, don't add a listener");
        listeners.add(0, one);
    }

    public boolean handleTouch(MotionEvent event) {
        // Until setupLayers creates backStack, touches are reported as not handled.
        if (backStack != null)
            return backStack.touchHandler.handle(backStack.mRoot, event);
        return false;
    }

    public void startPaletteTask() {
        // A task still running is stopped first, so only the palette for the newest metadata is
        // computed.
        if (paletteTask != null) {
            paletteTask.cancelled = true;
            paletteTask.cancel(true);
            paletteTask.entries.clear();
        }
        paletteTask = new PaletteTask(getContext());
        paletteTask.execute();
    }

    public void removeListener(PlaybackCallback one) {
        listeners.remove(one);
    }

    public void setupLayers() {
        // wallController exists only if the permission page was shown; its pages are popped so the
        // back wall no longer covers the layers.
        if (wallController != null) {
            permissionCallback = null;

            //Cleanup wall fragment
            WallFragment wallFragment = wallController.wallFragment;
            // A non-immersive wall keeps its bottom page, while an immersive one, as set for the
            // permission page, is emptied completely.
            if (!wallFragment.immersive) {
                while (wallFragment.pages.size() >= 2)
                    wallFragment.popPage();
            } else {
                while (wallFragment.pages.size() >= 1)
                    wallFragment.popPage();
            }
        }

        //Create CardLayer Controller
        cardLayer = new CardLayerController(this);

        //Create BackStackController
        backStack = new BackStackController();

        nowPlayingLayer = new NowPlayingLayerFragment();
        playingQueueLayer = new PlayingQueueLayerFragment();

        //Bind BackStackController
        Activity activity = getActivity();
        try {
            backStack.bottomNavigationParent = activity.findViewById(R.id.bottom_navigation_parent);
            backStack.bottomNavigationView = (BottomNavigationView) backStack.bottomNavigationParent
                    .findViewById(R.id.bottom_navigation_view);
            backStack.bottomNavigationView.setOnNavigationItemSelectedListener(backStack.navigationListener);
        } catch (Exception ignored) {
            // Missing navigation views leave the controller unbound
        }

        // Each entry is inserted at index 0, so the order ends up reversed: after the loop, layers
        // holds playingQueueLayer, nowPlayingLayer and backStack at indices 0, 1 and 2, with
        // holders in step.
        Layer[] baseLayers = {
                backStack,
                nowPlayingLayer,
                playingQueueLayer
        };

        //Bind CardLayer Controller to the layer container
        CardLayerController controller = cardLayer;
        FrameLayout container = layerContainer;
        controller.setState(0);
        controller.container = container;
        controller.mChildLayerContainer = container.findViewById(R.id.child_layer_container);
        controller.mBottomNavigationParent = container.findViewById(R.id.bottom_navigation_parent);
        controller.mBottomNavigationView = (BottomNavigationView) controller.mBottomNavigationParent
                .findViewById(R.id.bottom_navigation_view);
        controller.log("bind");

        //Add base layers
        controller.layers.clear();
        for (int index = 0; index < baseLayers.length; index++) {
            Layer layer = baseLayers[index];
            // Math.min(0, n) is 0 for any non-negative baseLayerCount, which is the index where
            // the layer just inserted sits.
            int position = Math.min(0, controller.baseLayerCount);
            if (controller.layers.size() > 0) {
                controller.layers.add(0, layer);
                controller.holders.add(0, controller.new LayerHolder());
            } else {
                controller.layers.add(layer);
                controller.holders.add(controller.new LayerHolder());
            }
            controller.baseLayerCount++;
            layer.layerController = controller;

            Layer added = controller.layers.get(position);
            CardLayerController.LayerHolder holder = controller.holders.get(position);
            added.onAddedToController();
            // Each layer starts at its maximum position, computed from the screen height in
            // screenSize[1].
            holder.maxPosition = added.getMaxPosition(controller.fragment.getContext(), controller.screenSize[1]);
            holder.minPosition = added.getMinPosition();
            holder.setPosition(holder.maxPosition);

            View layerView = added.createLayerView(controller.fragment.getActivity(),
                    controller.mChildLayerContainer, holder.getPosition());
            // A view being replaced in this holder loses the shared touch listener before the new
            // view takes it over.
            if (holder.layerView != null) holder.layerView.setOnTouchListener(null);
            holder.layerView = layerView;
            layerView.setOnTouchListener(controller.layerTouchListener);

            // commitNow attaches the layer fragment synchronously, so onLayerAdded and
            // updateLayers run with the fragment already in place.
            controller.fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .add(controller.mChildLayerContainer.getId(), added)
                    .commitNow();
            holder.layerView.setElevation(0.0F);
            added.onLayerAdded();
            controller.updateLayers();
            controller.log("add base layer " + index);
        }

        // Once all three layers are added, the container is shown and each view is moved to its
        // holder's translation before the state changes and the background fade.
        controller.container.setVisibility(View.VISIBLE);
        controller.fragment.getResources().getDimension(R.dimen.bottom_navigation_height);
        for (int i = 0; i < controller.holders.size(); i++) {
            CardLayerController.LayerHolder holder = controller.holders.get(i);
            holder.layerView.setTranslationY(holder.getTranslation());
        }
        controller.setState(3);
        // Between states 3 and 4 the container background is animated from 0 to 0x11000000 over
        // 350 ms; setState(4) runs at once rather than when the animation ends.
        ObjectAnimator.ofArgb(controller.container, "backgroundColor", 0, 0x11000000).setDuration(350L).start();
        controller.setState(4);

        Fragment fragment = controller.fragment;
        if (fragment != null) {
            // The back-press callback is tied to the lifecycle of the controller's fragment, so
            // the dispatcher removes it when that fragment is destroyed.
            fragment.getActivity().getOnBackPressedDispatcher()
                    .addCallback(controller.fragment, new BackPressCallback(controller, true));
        }
    }

    public interface PermissionCallback {
    }

    /**
     * Holds the fragment weakly, so a registered receiver does not keep a destroyed fragment in
     * memory; events that arrive after the fragment is collected are dropped.
     */
    public static final class PlaybackReceiver extends BroadcastReceiver {

        public final WeakReference<MusicPlayerFragment> fragmentRef;

        public PlaybackReceiver(final MusicPlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(final Context context, @NonNull final Intent intent) {
            final String action = intent.getAction();
            final MusicPlayerFragment activity = fragmentRef.get();
            if (activity == null || action == null) {
                return;
            }
            // Actions without a case here fall through and are ignored.
            switch (action) {
                case "com.dorberia.cuko.musicplayer.loader.medialoader.PaletteGeneratorTask":
                    // Colors are copied only when the task reports success, and each extra falls
                    // back to the cached value when it is absent; onPaletteChanged fires in either
                    // case.
                    if (intent.getBooleanExtra("result", false)) {
                        ColorCache.color1 = intent.getIntExtra("color_1", ColorCache.color1);
                        ColorCache.color2 = intent.getIntExtra("color_2", ColorCache.color2);
                        ColorCache.alpha1 = intent.getFloatExtra("alpha_1", ColorCache.alpha1);
                        ColorCache.alpha2 = intent.getFloatExtra("alpha_2", ColorCache.alpha2);
                    }
                    activity.onPaletteChanged();
                    break;
                case "com.dorberia.cuko.musicplayer.playstatechanged":
                    activity.onPlayStateChanged();
                    break;
                case "com.dorberia.cuko.musicplayer.shufflemodechanged":
                    activity.onShuffleModeChanged();
                    break;
                case "com.dorberia.cuko.musicplayer.repeatmodechanged":
                    activity.onRepeatModeChanged();
                    break;
                case "com.dorberia.cuko.musicplayer.metachanged":
                    activity.onMetaChanged();
                    break;
                case "com.dorberia.cuko.musicplayer.queuechanged":
                    activity.onQueueChanged();
                    break;
                case "com.dorberia.cuko.musicplayer.mediastorechanged":
                    activity.onMediaStoreChanged();
                    break;
            }
        }
    }
}
