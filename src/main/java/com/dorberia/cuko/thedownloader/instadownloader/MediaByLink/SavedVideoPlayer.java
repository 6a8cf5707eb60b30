package com.dorberia.cuko.thedownloader.instadownloader.MediaByLink;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;

/**
 * Plays a saved video from any of the saved-media galleries: extra "Vplay" is its path ("type"
 * and "position" come along and are not needed to play it).
 */
public class SavedVideoPlayer extends AppCompatActivity {
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta_video_player);
        videoView = findViewById(R.id.saved_video_view);
        findViewById(R.id.saved_video_close).setOnClickListener(v -> finish());
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("Vplay"));
        videoView.requestFocus();
        videoView.start();
    }
}
