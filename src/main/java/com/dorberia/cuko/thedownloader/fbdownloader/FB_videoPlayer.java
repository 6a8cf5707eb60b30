/*
 * Turns the "file" extra into a playable source and starts it in a single VideoView with a media
 * controller, leaving videoUrl set to whatever was handed to the view.
 */
package com.dorberia.cuko.thedownloader.fbdownloader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;

import app.callbacks.ResultCallback;
import app.dornerio.graph.FacebookLoader;

/**
 * If the "file" extra contains "mp4", it is played directly as a path. Otherwise it is treated as
 * a story URL and resolved through FacebookLoader. A missing extra throws on contains.
 */
@SuppressLint({"WrongConstant"})
public class FB_videoPlayer extends AppCompatActivity {
    public String filePath;
    // Holds the source finally given to the VideoView: the extra itself for local files, or the
    // URL returned by the loader.
    public String videoUrl = "";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.fb_activity_video_player);
        Intent intent = getIntent();
        this.filePath = intent.getStringExtra("file");
        // This is a plain substring test, so "mp4" anywhere in the value, not only as an
        // extension, picks the local branch.
        if (this.filePath.contains("mp4")) {
            String str = this.filePath;
            this.videoUrl = str;
            String str2 = str;
            VideoView videoView = (VideoView) findViewById(R.id.videoView);
            videoView.setVideoPath(str2);
            videoView.setMediaController(new MediaController(this));
            // VideoView puts off actual playback until preparation completes, so calling start
            // right after setting the path is enough.
            videoView.start();
        } else {
            intent.getStringExtra("savePath");
            // As in FB_StoryActivity, the loader sends status codes to onSuccess and the resolved
            // URL to onFailure. Only onFailure plays anything.
            new FacebookLoader().fetchVideoUrl(this.filePath, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    int code = (Integer) o;
                    if (code == -1) {
                        Toast.makeText(App.instance, "Cant get video data, try restarting the app", Toast.LENGTH_SHORT).show();
                    } else if (code == -2) {
                        Toast.makeText(App.instance, "Cant get video data, Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Object o) {
                    // The URL is stored in videoUrl before playing, so the field matches the
                    // view's source in this branch too.
                    videoUrl = (String) o;
                    String str2 = videoUrl;
                    VideoView videoView = (VideoView) findViewById(R.id.videoView);
                    videoView.setVideoPath(str2);
                    videoView.setMediaController(new MediaController(FB_videoPlayer.this));
                    videoView.start();
                }
            });
        }
    }
}
