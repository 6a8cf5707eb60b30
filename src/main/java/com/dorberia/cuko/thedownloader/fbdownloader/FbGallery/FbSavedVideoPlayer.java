package com.dorberia.cuko.thedownloader.fbdownloader.FbGallery;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;

/**
 * Plays a saved video: extra "Vplay" is its path ("type" and "position" come along unused).
 */
public class FbSavedVideoPlayer extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_activity_video_player);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(getIntent().getStringExtra("Vplay"));
        videoView.setMediaController(new MediaController(this));
        videoView.start();
    }
}
