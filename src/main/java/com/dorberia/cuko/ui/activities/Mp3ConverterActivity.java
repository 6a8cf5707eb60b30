/*
 * Lists every file found under the app folder inside the downloads path as a numbered list.
 * onStart rescans that folder recursively through listAudioFiles and rebuilds the adapter, so
 * files added while away appear, for example after returning from VideoListActivity, which the add
 * button opens. The back button shows the exit dialog and finishes the activity on confirm, cancel
 * or dismiss alike. Each row passes its position to Mp3ItemClickListener.
 */
package com.dorberia.cuko.ui.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.player.app.callback.ExitDialogCallback;
import app.consts.AppConstants;
import app.ui.callbacks.Mp3ItemClickListener;
import app.utils.AppUtils;
import app.helpers.Helpers;

public class Mp3ConverterActivity extends AppCompatActivity {

    public AudioListAdapter adapter;
    public RecyclerView recyclerView;
    public List<File> audioFiles;
    public GridLayoutManager layoutManager;
    public ConstraintLayout mainLayout;
    public ImageButton backButton;
    public ImageView addButton;
    public File musicDir;


    // Collects every file below dir, descending into subfolders
    public final List<File> listAudioFiles(File dir){
        List<File> files = new ArrayList<>();
        File[] subFiles = dir.listFiles();

        if(subFiles != null && subFiles.length>0){

            for(File file : subFiles){
                if(file.isDirectory())
                    files.addAll(listAudioFiles(file));
                else
                    files.add(file);

            }
        }

        return files;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3_converter);


        mainLayout = findViewById(R.id.main);
        addButton = findViewById(R.id.ivAdd);
        backButton = findViewById(R.id.btn_back);

        recyclerView = findViewById(R.id.recyclerView);

        // The folder that onStart scans, built from AppConstants.downloadsPath and the app folder
        // name.
        musicDir = new File(AppConstants.downloadsPath, AppConstants.appFolderName);
        audioFiles = new ArrayList<>();


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three dialog outcomes call finish, so closing the dialog in any way leaves
                // this screen.
                AppUtils.showExitDialog(Mp3ConverterActivity.this, new ExitDialogCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {
                        finish();
                    }
                });
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), VideoListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // The scan runs on the main thread on every onStart, so its cost grows with the number of
        // files in the folder tree.
        audioFiles = listAudioFiles(musicDir);
        mainLayout.setBackground(AppUtils.getThemeBackground());
        addButton.setBackgroundTintList(ColorStateList.valueOf(AppUtils.getThemeColor()));

        // A new one-column manager and adapter are built for each rescan so the list reflects the
        // new file list.
        layoutManager = new GridLayoutManager(this, 1);
        adapter = new AudioListAdapter(audioFiles, layoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

    }


    /**
     * Shows each file's name and one-based order number. It keeps the list it is given and reads
     * it directly in getItemCount and onBindViewHolder.
     */
    public class AudioListAdapter extends RecyclerView.Adapter {

        public final Mp3ConverterActivity activity = Mp3ConverterActivity.this;

        public List<File> files = new ArrayList<>();

        public AudioListAdapter(List<File> files, GridLayoutManager layoutManager) {
            this.files = files;
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            AudioViewHolder viewHolder = (AudioViewHolder) holder;
            viewHolder.nameText.setText(files.get(position).getName());
            // The artist and album line always shows this fixed placeholder text.
            viewHolder.artistText.setText("<unknown><unknown>");
            // Order numbers start at one, so position 0 shows "1".
            viewHolder.orderText.setText(String.valueOf(position+1));


            // The click listener receives this adapter and the row position, which it can use to
            // look up the file in files.
            viewHolder.itemView.setOnClickListener(new Mp3ItemClickListener(this, position));

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = Helpers.inflateView(parent, R.layout.item_audio_list, parent, false);
            return new AudioViewHolder(view);
        }


        public class AudioViewHolder extends RecyclerView.ViewHolder {

            public TextView nameText;
            public TextView orderText;
            public TextView artistText;


            public AudioViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.tvSongName);
                orderText = itemView.findViewById(R.id.tvOrder);
                artistText = itemView.findViewById(R.id.tvArtistAndAlbum);

            }
        }

    }
}
