/*
 * Plays one video in a VideoView with a media controller, with the source taken from intent
 * extras. "video_url" streams from a network URI behind a buffering dialog, and "video_path" plays
 * a URI string with no dialog. In both cases playback starts from the prepared listener, so start
 * is called only once the media is ready. If both extras are present, the path branch runs second
 * and replaces the URI and prepared listener that the URL branch set.
 */
package com.dorberia.cuko.thedownloader.fbdownloader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorberia.cuko.R;

import java.util.EmptyStackException;

public class FB_StreamVideo extends Activity {


    public VideoView videoView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_activity_stream_video);

        videoView = (VideoView) findViewById(R.id.streaming_video);

        // Either extra may be null. With neither, the view is left without a source.
        String video_url = getIntent().getStringExtra("video_url");
        String video_path = getIntent().getStringExtra("video_path");

        if (video_url != null) {
            // Cannot be cancelled. It is dismissed from onPrepared or onError.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Video Stream");
            progressDialog.setMessage("Buffering...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            try {

                // Uri.parse does not validate its input, so a malformed URL shows up later through
                // onError rather than here.
                Uri video = Uri.parse(video_url);
                videoView.setMediaController(new MediaController(this));
                videoView.setVideoURI(video);

            } catch (EmptyStackException e) {
                e.getMessage();

            }
            videoView.requestFocus();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressDialog.dismiss();
                    videoView.start();
                }
            });
            // The dialog cannot be cancelled, so it must also be dismissed on error or it would
            // stay on screen. Returning false leaves the error to VideoView's own default
            // handling.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    progressDialog.dismiss();
                    return false;
                }
            });

        }
        // Local playback shows no progress dialog and sets no error listener of its own.
        if (video_path != null) {

            try {

                Uri video = Uri.parse(video_path);
                videoView.setMediaController(new MediaController(this));
                videoView.setVideoURI(video);

            } catch (EmptyStackException e) {
                e.getMessage();

            }
            videoView.requestFocus();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    videoView.start();
                }
            });

        }
    }
}
