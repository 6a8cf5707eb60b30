package com.dorberia.cuko.thedownloader.fbdownloader;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;
import java.util.EmptyStackException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

@SuppressLint("WrongConstant")
public class FB_VideosActivity extends ListActivity {
    /**
     * The adapter is given this same list, so it is changed in place rather than replaced and the
     * adapter keeps seeing updates.
     */
    public final ArrayList<File> videoFiles = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_torrent_activity_videos);
        File[] file;
        try {
            // Called by reflection because the method is hidden from the public SDK. Any failure
            // is only logged and the activity carries on.
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String stringExtra = getIntent().getStringExtra("path");
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#026e08")));
        // Concatenating with "" shows a null extra as the text "null".
        getActionBar().setTitle(stringExtra + "");
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        // The extra is a path relative to the external storage root; for example, "Movies/FB"
        // becomes <root>/Movies/FB.
        File file2 = new File(Environment.getExternalStorageDirectory().toString() + "/" + stringExtra);
        if (file2.exists()) {
            file = file2.listFiles();
        } else {
            file = null;
        }
        // listFiles returns null for a path that is not a readable directory. That case and an
        // empty folder both leave the list empty, so no rows appear. Entries keep listFiles order
        // and are not filtered by type, so subfolders are listed too.
        if (!(file == null || file.length == 0)) {
            for (File file3 : file) {
                this.videoFiles.add(file3);
            }
        }
        setListAdapter(new VideoAdapter(this, R.layout.fb_row, this.videoFiles));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int i, long j) {
        String path = Uri.fromFile(new File(this.videoFiles.get(i).getPath())).toString();
        try {
            Intent intent = new Intent(getApplicationContext(), FB_StreamVideo.class);
            intent.putExtra("video_path", path);
            startActivity(intent);
            // The toast appears as soon as startActivity returns, before playback has begun.
            Toast.makeText(this, "Streaming Started", Toast.LENGTH_SHORT).show();
        } catch (EmptyStackException e) {
            e.getMessage();
            Toast.makeText(this, "Streaming Failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The matching id runs back handling, but the return value always comes from the
        // superclass.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public class VideoAdapter extends ArrayAdapter<File> {

        public VideoAdapter(Context context, int id, ArrayList<File> imArrayList) {
            super(context, id, imArrayList);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled. The listeners are attached again on every call so that they
            // capture the current position, not the one the row was first built for.
            if (convertView == null) {
                convertView = FB_VideosActivity.this.getLayoutInflater().inflate(R.layout.fb_row, parent, false);
            }
            ((ImageButton) convertView.findViewById(R.id.share_music)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/mp4");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(FB_VideosActivity.this.videoFiles.get(position).getAbsolutePath())));
                    FB_VideosActivity.this.startActivity(Intent.createChooser(intent, "Share Video!"));
                }
            });
            ((ImageButton) convertView.findViewById(R.id.delete_music)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row is removed only when the file is actually deleted.
                    if (!new File(FB_VideosActivity.this.videoFiles.get(position).getPath()).delete()) {
                        Toast.makeText(FB_VideosActivity.this, "Delete Failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Removing by position shifts later entries down by one. notifyDataSetChanged
                    // rebinds the rows so their listeners pick up the new positions.
                    FB_VideosActivity.this.videoFiles.remove(position);
                    VideoAdapter.this.notifyDataSetChanged();
                    Toast.makeText(FB_VideosActivity.this, "Video Deleted !", Toast.LENGTH_SHORT).show();
                }
            });
            ((TextView) convertView.findViewById(R.id.FilePath)).setText(FB_VideosActivity.this.videoFiles.get(position).getName());
            // Glide loads a thumbnail from the local file. Anything it cannot decode falls back to
            // the same image used as the placeholder while loading.
            Glide.with(FB_VideosActivity.this).load(Uri.fromFile(new File(FB_VideosActivity.this.videoFiles.get(position).getAbsolutePath()))).apply(new RequestOptions().centerCrop().placeholder(R.drawable.unkown).error(R.drawable.unkown)).into((ImageView) convertView.findViewById(R.id.Thumbnail));
            return convertView;
        }
    }
}
