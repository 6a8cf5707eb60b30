package com.dorberia.cuko.thedownloader.fbdownloader;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;

import java.io.File;

import ads.splash.AdUtils;
import app.prirerio.SetBitmapRunnable;

/**
 * Shows one story image (extra "file": a URL or a saved path) under its "title". Save writes it to
 * "savePath" (when not saved yet), share shares the saved copy.
 */
public class ImageViewer extends AppCompatActivity {

    public ImageView imageView;
    public String file;
    public String savePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_image_viewer);
        imageView = findViewById(R.id.image);
        file = getIntent().getStringExtra("file");
        savePath = getIntent().getStringExtra("savePath");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.close).setOnClickListener(v -> finish());
        findViewById(R.id.main_action).setOnClickListener(v -> {
            if (savePath == null || new File(savePath).exists()) {
                FB_StoryActivity.shareFile(savePath != null ? savePath : file);
            } else {
                AdUtils.downloadImage(file, savePath, this, path -> runOnUiThread(() -> Toast.makeText(this,
                        path != null ? "Image saved" : "Image not saved", Toast.LENGTH_SHORT).show()));
            }
        });
        new Thread(new ViewerTask(this)).start();
    }

    /** Loads the picture off the main thread and hands it to the view through SetBitmapRunnable. */
    public static class ViewerTask implements Runnable {
        public final ImageViewer imageViewer;

        public ViewerTask(ImageViewer imageViewer) {
            this.imageViewer = imageViewer;
        }

        @Override
        public void run() {
            try {
                Bitmap bitmap = Glide.with(imageViewer.getApplicationContext()).asBitmap().load(imageViewer.file).submit().get();
                imageViewer.runOnUiThread(new SetBitmapRunnable(this, bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
