/*
 * Plays a single video whose full path comes in the "Vplay" extra, starting playback at once and
 * attaching a MediaController for pause and seek. The close button, Back and any options item all
 * finish the activity. The file-name part of the path is kept in the static videoNames list.
 */
package com.dorberia.cuko.thedownloader.statusSaverwhatsapp;

import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;

public class VideoPlayer  extends AppCompatActivity {
    public VideoView videoView;
    public String fileName;
    /**
     * Static, so it is shared by every instance; onCreate clears it and then adds only the current
     * file name.
     */
    public static ArrayList<String> videoNames = new ArrayList<>();

    public VideoPlayer() {
        // builds the status and download folder paths; the results are not kept
        new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
        new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/Whatsapp Status/Videos/");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wht_recent_video_player);
        videoView = (VideoView) findViewById(R.id.myvideoview_tools);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        VideoView videoview = videoView;
        videoNames.clear();
        String fileName2 = getIntent().getExtras().getString("Vplay");
        // Keeps the text after the last slash, so "/a/b/clip.mp4" gives "clip.mp4". For a path
        // with no slash lastIndexOf returns -1, and -1 + 1 = 0 keeps the whole string.
        this.fileName = fileName2.substring(fileName2.lastIndexOf("/") + 1);
        videoNames.add(this.fileName);
        videoview.setVideoPath(getIntent().getExtras().getString("Vplay"));
        this.videoView.requestFocus();
        this.videoView.start();
        this.videoView.setMediaController(new MediaController(this));
        // The "type" extra is read and its value dropped.
        getIntent().getExtras().getInt("type");


    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        onBackPressed();
        return true;
    }
}
