/*
 * Shows one story item as a zoomable photo with an optional video, taken from mediaUrl when the
 * static useUrlSource is true and from storyInfo otherwise. onCreateView binds the views, starts a
 * Glide load whose ImageLoadTarget or ImageLoadListener writes back into this fragment's public
 * fields, and wires the buttons. Save and Share call downloadMedia, which records the target path
 * under "imgpath" and downloads the file under a progress dialog. It then scans the file and, for
 * sharing, calls shareMedia, which reads that path back. Playback is paused in onPause and
 * onDestroyView.
 */
package app.stories.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;

import java.io.File;

import ads.splash.AdUtils;
import app.welberio.ui.StoryItem;
import app.stories.data.BooleanCallback;

@SuppressLint("WrongConstant")
public class StoryFragment extends Fragment {

    /**
     * Static, so all instances share one editor; each onCreateView replaces it with an editor for
     * the "savestory" preferences, which downloadMedia writes through.
     */
    public static SharedPreferences.Editor editor;
    public SharedPreferences sharedPreferences;
    public PhotoView photoView;
    public ImageView Save, Share;
    public ImageButton Delete, videoButton;

    /**
     * Set before creation: true loads mediaUrl, false loads storyInfo. onResume unboxes it outside
     * any try, so it must be non-null by then.
     */
    public static Boolean useUrlSource;

    /**
     * Null until ImageLoadTarget delivers a URL-sourced image; Save and Share test it to tell
     * whether the image is ready.
     */
    public Bitmap currentBitmap;

    public RelativeLayout optionsLayout;


    /**
     * Must be set before onCreateView when useUrlSource is false.
     */
    public StoryItem storyInfo;

    /**
     * Set in onAttach only when the host implements BooleanCallback, otherwise null.
     */
    public BooleanCallback callback;

    public FrameLayout videoLayout;
    public UniversalVideoView videoView;
    public UniversalMediaController mediaController;
    public String videoUrl;

    /**
     * Used by Save and Share in both source modes; a lower-cased form containing "jpg" marks an
     * image, anything else a video.
     */
    public String mediaUrl;
    public SpinKitView loadingView;

    public static int savedCount;

    /**
     * Static progress-dialog message; each click handler sets it just before calling
     * downloadMedia, which reads it.
     */
    public static String statuslabel = "Downloading video...";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BooleanCallback) {
            callback = (BooleanCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.insta_fragment_story, container, false);

        photoView = rootView.findViewById(R.id.story_imageview);

        Save = rootView.findViewById(R.id.story_button_save);
        Share = rootView.findViewById(R.id.story_button_share);
        Delete = rootView.findViewById(R.id.story_button_delete);

        optionsLayout = rootView.findViewById(R.id.story_button_options);

        loadingView = rootView.findViewById(R.id.loading_saved_item);
        videoLayout = rootView.findViewById(R.id.video_layout);
        videoView = (UniversalVideoView) rootView.findViewById(R.id.video_view);
        mediaController = (UniversalMediaController) rootView.findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        videoButton = rootView.findViewById(R.id.story_video);
        // downloadMedia stores the saved file's path under the "imgpath" key here, and shareMedia
        // reads it.
        sharedPreferences = getActivity().getSharedPreferences("savestory", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        videoView.setVideoViewCallback(new VideoListener(this));
        // Any exception below, such as from a null useUrlSource, storyInfo or mediaUrl, is
        // swallowed and skips the rest of this block.
        try {
            if(useUrlSource)
            {
                Glide.with(getActivity()).asBitmap()
                        .load(mediaUrl)
                        .thumbnail(0.5f)
                        .into(new ImageLoadTarget(this));

                // Example: ".../clip.MP4" becomes a video with a play button, while
                // ".../pic.JPG?s=1" stays a still image; the bitmap load above runs in both cases.
                if (!mediaUrl.toLowerCase().contains("jpg")) {
                    videoUrl = mediaUrl;
                    videoLayout.setVisibility(View.VISIBLE);
                    videoButton.setVisibility(View.VISIBLE);
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoButton.setOnClickListener(new HideClickListener(this));
                }
            }
            else
            {
                // For local items a null url loads nothing and leaves the action buttons visible.
                if (storyInfo.url != null) {
                    Glide.with(getActivity()).load(storyInfo.url)
                            .thumbnail(0.5f)
                            .listener(new ImageLoadListener(this))
                            .into(photoView);

                    // Only index 1 gets the video controls; any other value shows the photo alone.
                    if (storyInfo.index == 1) {
                        videoLayout.setVisibility(View.VISIBLE);
                        videoButton.setVisibility(View.VISIBLE);
                        videoView.setVideoURI(Uri.parse(storyInfo.url));

                        videoButton.setOnClickListener(new HideVideoClickListener(this));
                    }
                    Delete.setVisibility(View.GONE);
                    Share.setVisibility(View.GONE);
                    Save.setVisibility(View.GONE);
                }
            }


        } catch (Exception a) {
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionsLayout.isShown()) {
                    optionsLayout.setVisibility(View.GONE);
                }
                else {
                    optionsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // storyInfo.url is treated as a file-system path and passed to the Yes button's
                // listener.
                File file = new File(storyInfo.url);

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Delete");
                alert.setMessage("Are you sure you want to delete?");
                alert.setPositiveButton("Yes", new DeleteFileListener(StoryFragment.this, file));
                alert.setNegativeButton("No", new DismissListener(StoryFragment.this));
                alert.show();
            }
        });

        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoButton.setVisibility(View.GONE);
                photoView.setVisibility(View.GONE);
                videoView.start();
            }
        });
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image branch needs a "jpg" URL and a bitmap already delivered; every other
                // case, a jpg still loading included, downloads with the mp4 extension.
                if (mediaUrl.toLowerCase().contains("jpg") && currentBitmap != null) {

                    statuslabel = "Downloading Image...";
                    downloadMedia(mediaUrl, "jpg","");
                } else {

                    statuslabel = "Downloading video...";
                    downloadMedia(mediaUrl, "mp4","");
                }


            }
        });

        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A jpg URL shares only after its bitmap has loaded, and a tap before that does
                // nothing; other URLs share as video.
                if (mediaUrl.toLowerCase().contains("jpg")) {

                        if (mediaUrl.toLowerCase().contains("jpg") && currentBitmap != null) {


                            statuslabel = "Share Image...";
                            downloadMedia(mediaUrl, "jpg", "shareImage");

                        }
                } else {

                        statuslabel = "Share video...";

                        downloadMedia(mediaUrl,"mp4", "shareVideo");


                }
            }
        });

        // the item counter wraps back to 1 once it reaches 3376
        int count = AdUtils.readIntPref(getActivity(), "itemCount") + 1;

        // Example: a stored 3374 writes 3375; a stored 3375 gives count 3376, so 1 is written
        // instead.
        if(count<3376)
            AdUtils.writeIntPref(getActivity(),count,"itemCount");
        else
            AdUtils.writeIntPref(getActivity(),1,"itemCount");

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPause runs the same check, so playback halts whether the fragment pauses or loses its
        // view.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only local items get the button back here.
        if(!useUrlSource)
        {
            // The play button reappears for an index 1 item whenever it is not playing.
            if (storyInfo.index == 1 && !videoView.isPlaying()) {
                videoButton.setVisibility(View.VISIBLE);
            }
        }

    }

    public void shareMedia(String type) {
        try {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type + "/*");

            Uri uri = FileProvider.getUriForFile(getActivity(),
                    "com.dorberia.cuko",
                    new File(sharedPreferences.getString("imgpath", "")));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share the Story "));
        } catch (Exception register) {
            register.toString();


        }
    }

    /**
     * Downloads url into a timestamped file in a SaveStory folder under external Downloads,
     * showing progress under statuslabel. An extension of "jpg" in any case gives .jpg, anything
     * else .mp4. A downloadObject of "shareImage" or "shareVideo" shares the file on completion;
     * any other value only saves it.
     */
    public void downloadMedia(String url, String extension, final String downloadObject) {


        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(getActivity());

        progressDialog.setMessage(statuslabel);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);

        progressDialog.show();



        String extension2= "";


        if (extension.equalsIgnoreCase("jpg")) {
            // Millisecond timestamps give each download its own name unless two start within the
            // same millisecond.
            extension2 = "SaveStory-" + System.currentTimeMillis() + ".jpg";
        } else {
            extension2 = "SaveStory-" + System.currentTimeMillis() + ".mp4";
        }
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + File.separator + Environment.DIRECTORY_DOWNLOADS+"/Dorberia Downloader/Instagram/" + "SaveStory" + "/");

        if (!myDir.exists()) {
            myDir.mkdirs();


        }
        final File youfile = new File(myDir, extension2);

        // Committed synchronously before the download starts, so shareMedia on completion reads
        // this file's path; each later call overwrites it.
        editor.putString("imgpath", youfile + "");
        editor.commit();
        sharedPreferences.getString("imgpath", "");

        String dirPath = myDir.getPath();

        String fileName = extension2;
        PRDownloader.download(url, dirPath, fileName).build()
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Skipped when totalBytes is not positive, which avoids a division by
                        // zero; long arithmetic gives, for example, 512 of 2048 bytes as 25
                        // percent.
                        if (progress.totalBytes > 0) {
                            progressDialog.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // The scan that follows adds the finished file to the media store before
                        // any sharing.
                        progressDialog.dismiss();
                        // The application context, as the fragment may have left its activity by now.
                        MediaScannerConnection.scanFile(App.instance, new String[]{youfile.getPath()}, null, null);
                        if (downloadObject.equals("shareImage")) {
                            shareMedia("image");
                        } else if (downloadObject.equals("shareVideo")) {
                            shareMedia("video");
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        // A failed download only closes the dialog; nothing is shared.
                        progressDialog.dismiss();
                    }
                });
    }
}
