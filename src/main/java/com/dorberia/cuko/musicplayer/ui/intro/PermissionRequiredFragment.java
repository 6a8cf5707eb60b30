/*
 * Offers two ways to ask for storage access: pulling the refresh layout or pressing the button,
 * and both run `requestPermission`. That method stores this fragment as the music player
 * fragment's permission callback, shows the refresh spinner and sends the request through that
 * fragment. Nothing happens when no music player fragment instance is set.
 */
package com.dorberia.cuko.musicplayer.ui.intro;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorberia.cuko.R;

import app.player.MusicPlayerFragment;

/**
 * Shown on the back wall while storage is not granted; its button or a pull asks for it.
 */
public class PermissionRequiredFragment extends Fragment implements MusicPlayerFragment.PermissionCallback {
    public SwipeRefreshLayout mSwipeRefresh;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.music_permission_required, container, false);
        mSwipeRefresh = root.findViewById(R.id.music_permission_refresh);
        mSwipeRefresh.setOnRefreshListener(this::requestPermission);
        root.findViewById(R.id.music_permission_allow).setOnClickListener(v -> requestPermission());
        return root;
    }

    public void requestPermission() {
        MusicPlayerFragment fragment = MusicPlayerFragment.instance;
        // Returns before the spinner is set, so a pull can stay in its refreshing state.
        if (fragment == null) return;
        // Stored before the request is sent, so the result can be routed back to this fragment.
        fragment.permissionCallback = this;
        mSwipeRefresh.setRefreshing(true);
        // Request code 1 with write access to external storage.
        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
