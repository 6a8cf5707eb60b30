/*
 * Shows a dialog for one post's media: the caller passes a video URL, an image URL, a caption and
 * an optional list of video variants as arguments, and the dialog previews the image, proposes a
 * file name and offers stream, save, repost and caption-copy actions. A save builds a download
 * request for ThinDownloadManager into a fixed folder under Downloads, and SilentListener reports
 * its progress back into this dialog's views. When the download ends, the file is scanned into the
 * media store, and then the dialog either keeps the play, share and delete controls on screen,
 * hands the file to the Instagram app, or closes. savePath is the shared state: startDownload sets
 * it, and the play, share and delete buttons and the listener all read it, so they act on the
 * latest save.
 */
package app.instagram.gallery2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import ads.splash.AdUtils;

import com.dorberia.cuko.R;

import java.io.File;

import com.squareup.picasso.Picasso;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint({"WrongConstant", "ResourceType"})
public class PostDownloadDialog extends DialogFragment {

    public ImageView saveVideoButton;
    public ImageView saveImageButton;
    public Button   cancelButton;
    public TextView infoText;
    public ImageView repostButton;

    public LinearLayout multiVideoLayout;

    public ProgressBar progressBar;
    public TextView progressText;

    public ProgressBar altProgressBar;
    public TextView altProgressText;

    public LinearLayout videoLayout;

    public LinearLayout primaryLayout;
    public LinearLayout secondaryLayout;

    // Set only by the repost button, before its download starts; SilentListener reads it on
    // completion to send the file to the Instagram app instead of leaving it in the dialog.
    public boolean repostRequested = false;


    // Starts as the "video" argument, but a non-empty "videoArray" argument replaces it; an empty
    // value hides the save-video and stream buttons.
    public String videoUrl = "";
    public String imageUrl = "";
    public String description = "";
    // Last path segment of imageUrl with any query and a trailing .png, .jpg or .gif removed; it
    // is the default save name when there is no video.
    public String imageFileName = "";
    // Includes the leading dot, e.g. ".png"; startDownload appends it to a user-typed image name.
    public String imageExtension = "";
    public String videoFileName = "";
    public TextView descriptionText;

    // Target folder of the latest save; it is chosen by media type and already ends with a
    // separator.
    public String saveDirectory;

    // Raw JSON of video variants, either an object of arrays or an array of objects with a "url"
    // field; empty means a single video.
    public String videoArrayJson = "";

    public LinearLayout mediaLayout;

    public ImageView playButton;
    public ImageView shareButton;
    public ImageView deleteButton;



    public ImageView copyButton;
    public EditText fileNameInput;

    // Full path of the latest save, written by startDownload before the request is queued; it
    // stays empty until the first save.
    public String savePath = "";


    public ImageView previewImage;


    // Kept in fields, not locals, so the retry in startDownload's catch block can rebuild a
    // request from the last values that were set.
    public Uri sourceUri;
    public Uri localUri;


    // Retry policy of the latest request; a fresh one is made for each save.
    public DefaultRetryPolicy downloadListener;
    public DownloadRequest downloadRequest;

    // Nothing in this class assigns it, so the creator must set it before the delete or copy
    // buttons are tapped.
    public MessageCallback messageCallback;

    public ImageView streamButton;


    public LinearLayout optionsLayout;


    // Read on each save for the hide-notification flag, which decides whether the play, share and
    // delete controls replace the video area during the download.
    public SharedPreferences preferences;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must come before the dialog's content is set, so it goes here in onCreateDialog, before
        // onCreateView supplies the view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Keeps a stray touch from closing the dialog while a download is running.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater
            .inflate(R.layout.instagram_dialoginfo, container, false);

        fileNameInput = ( EditText ) view.findViewById(R.id.saveas);

        saveVideoButton = ( ImageView ) view.findViewById(R.id.button);
        saveImageButton = ( ImageView ) view.findViewById(R.id.button2);

        copyButton = ( ImageView ) view.findViewById(R.id.button3);
        cancelButton = ( Button )   view.findViewById(R.id.cancel);
        descriptionText  = ( TextView ) view.findViewById(R.id.textView);
        infoText = ( TextView ) view.findViewById(R.id.textView3);

        progressText = ( TextView ) view.findViewById(R.id.tprogress);
        progressBar = ( ProgressBar ) view.findViewById(R.id.mprogress);

        altProgressText  = ( TextView ) view.findViewById(R.id.tprogress_r);
        altProgressBar = ( ProgressBar ) view.findViewById(R.id.mprogress_r);

        previewImage = ( ImageView ) view.findViewById(R.id.imageView2);

        optionsLayout = (LinearLayout) view.findViewById(R.id.op);


        streamButton = view.findViewById(R.id.stream);
        repostButton = view.findViewById(R.id.repost);

        // getPackageInfo throws NameNotFoundException when the package is absent, so reaching the
        // next line means the app is installed; if it is not, the repost button is hidden because
        // the repost could not be completed.
        boolean isAppInstalled = false;
        try {
            getActivity().getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }

        if (!isAppInstalled) {
            repostButton.setVisibility(View.GONE);
        }



        primaryLayout = (LinearLayout) view.findViewById(R.id.dailog1);
        secondaryLayout = (LinearLayout) view.findViewById(R.id.dailog2);

        optionsLayout = (LinearLayout) view.findViewById(R.id.op);
        multiVideoLayout = (LinearLayout) view.findViewById(R.id.arrvVideo);



        videoLayout = (LinearLayout) view.findViewById(R.id.video);
        mediaLayout = (LinearLayout) view.findViewById(R.id.dailogMedia);

        playButton = (ImageView) view.findViewById(R.id.imageButtonPlay);
        shareButton = (ImageView) view.findViewById(R.id.imageButtonShare);
        deleteButton = (ImageView) view.findViewById(R.id.imageButtonDelete);



        // A 0 to 100 scale, so the percent from SilentListener.onProgress can be used as it
        // arrives.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        altProgressBar.setMax(100);
        altProgressBar.setProgress(0);


        preferences = getActivity().getSharedPreferences(
                getResources().getString(R.string.pref_appname),
                Context.MODE_PRIVATE
        );



        // Opens the saved file in a viewer chosen by its extension, checked as video, then audio,
        // then image; any other extension, or an empty savePath before any save, makes the tap do
        // nothing.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = savePath;
                Activity activity = getActivity();

                // Only used for building the URI; whether the file exists is never checked, so a
                // deleted file reaches the viewer as it is.
                File file = new File(filePath);


                // The extension must be the very end of the path; e.g. "/x/a.mp4" matches, while a
                // file with no extension matches none of the three branches.
                if (!AdUtils.findMatch(savePath, "((\\.mp4|\\.webm|\\.ogg|\\.mpK|\\.avi|\\.mkv|\\.flv|\\.mpg|\\.wmv|\\.vob|\\.ogv|\\.mov|\\.qt|\\.rm|\\.rmvb\\.|\\.asf|\\.m4p|\\.m4v|\\.mp2|\\.mpeg|\\.mpe|\\.mpv|\\.m2v|\\.3gp|\\.f4p|\\.f4a|\\.f4b|\\.f4v)$)").isEmpty()) {

                    try {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        // A content URI under the app's FileProvider authority; on newer Android
                        // versions other apps cannot be given a plain file URI.
                        Uri uri = FileProvider.getUriForFile(activity, "com.dorberia.cuko", file);
                        intent.setDataAndType(uri, "video/*");

                        // Tries three known gallery players in turn; if none is installed, no
                        // class is set and the system picks a handler, and if startActivity
                        // throws, the retry below runs.
                        if (AdUtils.isAppInstalled("com.google.android.gallery3d", activity)) {
                            intent.setClassName("com.google.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                        } else if (AdUtils.isAppInstalled("com.android.gallery3d", activity)) {
                            intent.setClassName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                        } else if (AdUtils.isAppInstalled("com.cooliris.media", activity)) {
                            intent.setClassName("com.cooliris.media", "com.cooliris.media.MovieView");
                        }

                        // Without this grant the chosen player could not open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);


                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        // Retry with the default handler, using a plain file URI only below Android 7
                        try {
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            file.toString();
                            Uri uri = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(activity, "com.dorberia.cuko", file)
                                    : Uri.fromFile(file);
                            intent.setDataAndType(uri, "video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivity(intent);
                        } catch (Exception ex) {
                            ex.getLocalizedMessage();
                            Toast.makeText(activity, "Sorry, Play video not working properly , try again!", Toast.LENGTH_LONG).show();
                        }
                    }


                } else if (!AdUtils.findMatch(savePath, "((\\.3ga|\\.aac|\\.aif|\\.aifc|\\.aiff|\\.amr|\\.au|\\.aup|\\.caf|\\.flac|\\.gsm|\\.kar|\\.m4a|\\.m4p|\\.m4r|\\.mid|\\.midi|\\.mmf|\\.mp2|\\.mp3|\\.mpga|\\.ogg|\\.oma|\\.opus|\\.qcp|\\.ra|\\.ram|\\.wav|\\.wma|\\.xspf)$)").isEmpty()) {
                    // Unlike the video and image branches, this one has no try block and passes a
                    // plain file URI with no read grant.
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);

                    intent.setDataAndType(Uri.fromFile(file), "audio/*");

                    activity.startActivity(intent);

                } else if (!AdUtils.findMatch(savePath, "((\\.jpg|\\.png|\\.gif|\\.jpeg|\\.bmp)$)").isEmpty()) {

                    try {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);


                        Uri uri = FileProvider.getUriForFile(activity, "com.dorberia.cuko", file);


                        intent.setDataAndType(uri, "image/*");

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(intent);


                    } catch (Exception e) {
                        e.getLocalizedMessage();


                        Toast.makeText(activity, "Sorry. We can't Display Images. try again", Toast.LENGTH_LONG).show();

                    }


                }


            }

        });

        // Sends the saved file through the system chooser; the MIME type is picked by whether the
        // path contains ".mp4" anywhere, and anything else is shared as an image.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String filePath = savePath;
                Activity activity = getActivity();


                Uri uri = FileProvider.getUriForFile(activity, "com.dorberia.cuko" , new File(filePath));

                Intent share = new Intent(Intent.ACTION_SEND, uri);


                File video = new File(filePath);

                if (filePath.contains(".mp4")) {

                    share.setDataAndType(uri, "video/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);

                    activity.startActivity(Intent.createChooser(share, "Share video using"));

                } else {
                    share.setDataAndType(uri, "image/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(Intent.createChooser(share, "Share Image using"));
                }


            }

        });





        // Only if the file exists and the delete succeeds is it rescanned, so the media store
        // drops its entry, and the message shown; otherwise the tap changes nothing.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(savePath);
                if (file.exists() && file.delete()) {
                    MediaScannerConnection.scanFile(getActivity(), new String[]{savePath}, null, null);
                    messageCallback.showMessage("File has been deleted!");
                }


            }

        });





        // All four arguments must be present as strings, because each value is later tested with
        // isEmpty and a missing one would be null.
        videoArrayJson = getArguments().getString("videoArray");
        videoUrl = getArguments().getString("video");
        imageUrl = getArguments().getString("image");
        description = getArguments().getString("desc");



        View adv = view.findViewById(R.id.download_dialog_adview);




        // With variants, the single-video area is swapped for the multi-video area, and videoUrl
        // ends up as the URL of the last variant read.
        if (!videoArrayJson.isEmpty()) {
            String json = videoArrayJson;

            Object json2 = null;
            try {
                // Peeking at the first value tells an object from an array; if parsing fails,
                // json2 stays null and neither branch runs, so videoUrl keeps the "video"
                // argument.
                json2 = new JSONTokener(json).nextValue();
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            if (json2 instanceof JSONObject) {
                try {
                    JSONObject obj = new JSONObject(json);
                    for (int i = 0; i < obj.names().length(); i++) {
                        videoLayout.setVisibility(View.GONE);
                        multiVideoLayout.setVisibility(View.VISIBLE);


                        // Object form: each key maps to an array, and only element 0's "url" is
                        // taken, so the last key in names() order wins.
                        JSONArray arrL = obj.getJSONArray(obj.names().get(i).toString());
                        videoUrl = arrL.getJSONObject(0).getString("url");


                        obj.names().get(i).toString();


                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else if (json2 instanceof JSONArray) {
                try {
                    // Array form: e.g. [{"url":"a","quality":"hd"},{"url":"b","quality":"sd"}]
                    // leaves videoUrl as "b".
                    JSONArray arr = new JSONArray(json);

                    for (int i = 0; i < arr.length(); i++) {
                        videoLayout.setVisibility(View.GONE);
                        multiVideoLayout.setVisibility(View.VISIBLE);


                        videoUrl = arr.getJSONObject(i).getString("url");


                        arr.getJSONObject(i).getString("quality");

                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // With no caption there is nothing to show or copy, so both views are hidden.
        if (description.isEmpty()) {
            descriptionText.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
        }




        if (!videoUrl.isEmpty()) {
            videoFileName = AdUtils.findMatch(videoUrl, "([^/]+$)");
            if (videoFileName.contains("?")) {
                videoFileName = AdUtils.findMatch(videoFileName, "(^[^?]+)");
            }

            // Keeps the characters before the first place the pattern "(.mp4)" would match, which
            // drops ".mp4" and anything after it.
            videoFileName = AdUtils.findMatch(videoFileName, "(((?!(.mp4)).)*)");
            fileNameInput.setText(videoFileName);

        } else {
            saveVideoButton.setVisibility(View.GONE);
            streamButton.setVisibility(View.GONE);
            // With no video, the only save button left is the image one, and it takes the
            // video-save icon.
            saveImageButton.setImageResource(R.drawable.ic_video_save);
        }

        if (!imageUrl.isEmpty()) {
            imageFileName = AdUtils.findMatch(imageUrl, "([^/]+)$");
            if (imageFileName.contains("?")) {
                imageFileName = AdUtils.findMatch(imageFileName, "(^[^?]+)");
            }

            // An extension other than png, jpg or gif falls back to the first dot and three
            // letters, e.g. "pic.bmp" gives ".bmp"; a name with no dot at all gets ".jpg".
            imageExtension = AdUtils.findMatch(imageFileName, "(\\.(png|jpg|gif)$)");
            if (imageExtension.isEmpty()) {
                if (!AdUtils.findMatch(imageFileName, "(\\.[A-Za-z]{3})").isEmpty()) {
                    imageExtension = AdUtils.findMatch(imageFileName, "(\\.[A-Za-z]{3})");
                } else {
                    imageExtension = ".jpg";
                }
            }
            imageFileName = AdUtils.findMatch(imageFileName, "(((?!(.png|.jpg|.gif)).)*)");

            // Picasso loads the preview only for http or https URLs; any other string leaves the
            // preview unset.
            if (imageUrl.startsWith("http")) {

                Picasso.get().load(imageUrl).into(previewImage);
            }
        } else {
            // With no image, the preview is cleared to transparent so no old picture shows.
            saveImageButton.setVisibility(View.GONE);
            previewImage.setImageResource(android.R.color.transparent);
        }


        // The name field holds the video name when there is a video, else the image name.
        if (videoUrl.isEmpty()) {
            fileNameInput.setText(imageFileName);
        }

        
        // The caption is shown as HTML, so markup in the "desc" argument is rendered, not shown as
        // text.
        descriptionText.setText(Html.fromHtml(description));


        // Plays the remote URL without saving it; the pattern allows a query after the extension,
        // e.g. ".../a.mp4?tok=1" counts as video.
        streamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = videoUrl;
                Activity activity = getActivity();
                // A URL that matches neither the video nor the audio list makes the tap do
                // nothing.
                if (!AdUtils.findMatch(url, "((\\.mp4(\\?[^?]+)?$)|(\\.webm(\\?[^?]+)?$)|(\\.ogg(\\?[^?]+)?$)|(\\.mpK(\\?[^?]+)?$)|(\\.avi(\\?[^?]+)?$)|(\\.mkv(\\?[^?]+)?$)|(\\.flv(\\?[^?]+)?$)|(\\.mpg(\\?[^?]+)?$)|(\\.wmv(\\?[^?]+)?$)|(\\.vob(\\?[^?]+)?$)|(\\.ogv(\\?[^?]+)?$)|(\\.mov(\\?[^?]+)?$)|(\\.qt(\\?[^?]+)?$)|(\\.rm(\\?[^?]+)?$)|(\\.rmvb(\\?[^?]+)?$)|(\\.asf(\\?[^?]+)?$)|(\\.m4p(\\?[^?]+)?$)|(\\.m4v(\\?[^?]+)?$)|(\\.mp2(\\?[^?]+)?$)|(\\.mpeg(\\?[^?]+)?$)|(\\.mpe(\\?[^?]+)?$)|(\\.mpv(\\?[^?]+)?$)|(\\.m2v(\\?[^?]+)?$)|(\\.3gp(\\?[^?]+)?$)|(\\.f4p(\\?[^?]+)?$)|(\\.f4a(\\?[^?]+)?$)|(\\.f4b(\\?[^?]+)?$)|(\\.f4v(\\?[^?]+)?$))").isEmpty()) {
                    try {

                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "video/*");

                        if (AdUtils.isAppInstalled("com.google.android.gallery3d", activity)) {
                            intent.setClassName("com.google.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                        } else if (AdUtils.isAppInstalled("com.android.gallery3d", activity)) {
                            intent.setClassName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                        } else if (AdUtils.isAppInstalled("com.cooliris.media", activity)) {
                            intent.setClassName("com.cooliris.media", "com.cooliris.media.MovieView");
                        }
                        activity.startActivity(intent);

                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        try {

                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(url), "video/*");
                            activity.startActivity(intent);
                        } catch (Exception ex) {

                            ex.getLocalizedMessage();
                            Toast.makeText(activity, "Sorry, Stream not working properly , but you can download video", Toast.LENGTH_LONG).show();
                        }
                    }


                } else if (!AdUtils.findMatch(url, "((\\.3ga(\\?[^?]+)?$)|(\\.aac(\\?[^?]+)?$)|(\\.aif(\\?[^?]+)?$)|(\\.aifc(\\?[^?]+)?$)|(\\.aiff(\\?[^?]+)?$)|(\\.amr(\\?[^?]+)?$)|(\\.au(\\?[^?]+)?$)|(\\.aup(\\?[^?]+)?$)|(\\.caf(\\?[^?]+)?$)|(\\.flac(\\?[^?]+)?$)|(\\.gsm(\\?[^?]+)?$)|(\\.kar(\\?[^?]+)?$)|(\\.m4a(\\?[^?]+)?$)|(\\.m4p(\\?[^?]+)?$)|(\\.m4r(\\?[^?]+)?$)|(\\.mid(\\?[^?]+)?$)|(\\.midi(\\?[^?]+)?$)|(\\.mmf(\\?[^?]+)?$)|(\\.mp2(\\?[^?]+)?$)|(\\.mp3(\\?[^?]+)?$)|(\\.mpga(\\?[^?]+)?$)|(\\.ogg(\\?[^?]+)?$)|(\\.oma(\\?[^?]+)?$)|(\\.opus(\\?[^?]+)?$)|(\\.qcp(\\?[^?]+)?$)|(\\.ra(\\?[^?]+)?$)|(\\.ram(\\?[^?]+)?$)|(\\.wav(\\?[^?]+)?$)|(\\.wma(\\?[^?]+)?$)|(\\.xspf(\\?[^?]+)?$))").isEmpty()) {
                    // Audio URLs get one attempt only, with a toast if no app handles them.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(url), "audio/*");
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        Toast.makeText(activity, "Sorry, Stream not working properly , try again!", Toast.LENGTH_LONG).show();
                    }
                }


            }

        });



        // From Android 6 on, storage permission must be granted at run time; without it the tap
        // only asks for it and returns, so after granting, the user must tap again to save.
        saveVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int hasWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                        String[] perm = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Request code 112 is shared by all three save actions and is the code
                        // onRequestPermissionsResult checks.
                        ActivityCompat.requestPermissions(getActivity(), perm, 112);
                        return;
                    }


                    startDownload(videoUrl, "video", saveVideoButton);


                } else {
                    startDownload(videoUrl, "video", saveVideoButton);

                }



            }

        });

        // Same permission gate as the video button, saving imageUrl as an image.
        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int hasWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                        String[] perm = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(getActivity(), perm, 112);
                        return;
                    }


                    startDownload(imageUrl, "image", saveImageButton);


                } else {
                    startDownload(imageUrl, "image", saveImageButton);

                }



            }

        });


        // Switches to the second layout at once, then downloads the video if there is one, else
        // the image; passing repostButton as the button keeps the saved-media controls hidden
        // during a repost.
        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before the permission check, so the flag stays true even when the tap only
                // asks for permission and returns.
                repostRequested = true;

                primaryLayout.setVisibility(View.GONE);
                secondaryLayout.setVisibility(View.VISIBLE);


                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    int hasWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (hasWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
                        String[] perm = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(getActivity(), perm, 112);
                        return;
                    }


                    if (!videoUrl.isEmpty()) {
                        startDownload(videoUrl, "video", repostButton);
                    } else {
                        startDownload(imageUrl, "image", repostButton);
                    }

                } else {
                    if (!videoUrl.isEmpty()) {
                        startDownload(videoUrl, "video", repostButton);
                    } else {
                        startDownload(imageUrl, "image", repostButton);
                    }
                }


            }

        });


        // Copies the shown text, the caption after HTML rendering, not the raw "desc" argument.
        copyButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text label", descriptionText.getText());
                clipboard.setPrimaryClip(clip);

                messageCallback.showMessage("Text Copied!");
            }
        });



        // Closing the dialog does not stop a running download: the manager is static and the
        // listener handles a detached dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                getDialog().dismiss();


            }

        });





        return view;

    }

    // Reacts only to request code 112, the code the save buttons use when asking for storage
    // permission.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
        if (requestCode == 112) {
            if (grantedResults.length <= 0 || grantedResults[0] != PackageManager.PERMISSION_GRANTED) {
                throw null;
            }
        }
    }



    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Done in onStart, once the dialog's window exists, to make the dialog span the screen
            // width while its height follows the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    // Queues one download of url into the video or image folder and hides button so the same save
    // cannot be queued twice; mediaType must be "video" or "image", since any other value leaves
    // saveDirectory as set by an earlier call.
    public void startDownload(String url, String mediaType, final ImageView button) {
        DownloadRequest.Priority priority = DownloadRequest.Priority.HIGH;
        String saveLocation = getResources().getString(R.string.foldername);
        try {
            String path = "";
            // Default name when the name field is empty: the URL's last segment, query included,
            // e.g. "/p/clip.mp4?x=1" gives "clip.mp4?x=1".
            String filename = AdUtils.findMatch(url, "/([^/]+)$");

            if (mediaType.equals("video")) {

                // Videos go under the public Downloads folder in a fixed subfolder for Instagram
                // videos.
                path = String.valueOf(Environment.getExternalStorageDirectory())
                         + File.separator + Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/Instagram/Instagram Videos" + File.separator  ;


                saveDirectory = path;

                // mkdirs creates any missing parent folders too; its result is not checked, so a
                // failure shows up only when the download fails.
                if (!new File(saveDirectory).exists()) {
                    new File(saveDirectory).mkdirs();
                }

                // A typed name becomes the app name, "_", the name and ".mp4", e.g. "clip" gives
                // "<app name>_clip.mp4"; with an empty field, the video skips this block and is
                // saved by the shared code below under the URL's last segment.
                if (!fileNameInput.getText().toString().isEmpty()) {
                    filename = getString(R.string.app_name)
                            + "_"
                            + fileNameInput.getText().toString()
                            + ".mp4";

                    savePath = saveDirectory + File.separator + filename;

                    progressBar.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);

                    fileNameInput.setVisibility(View.GONE);
                    infoText.setVisibility(View.GONE);

                    downloadListener = new DefaultRetryPolicy();


                    sourceUri = Uri.parse(url);
                    localUri = Uri.parse("file://" + savePath);

                    boolean isInBackground = preferences
                            .getBoolean(getString(R.string.pref_hidenotification), false);

                    // Shows the saved-media controls when notifications are hidden, except for a repost
                    if ((isInBackground || button.getId() == repostButton.getId())
                            && button.getId() != repostButton.getId()) {

                        mediaLayout.setVisibility(View.VISIBLE);
                        videoLayout.setVisibility(View.GONE);


                    }

                    // A desktop browser User-Agent header is sent with every request.
                    DownloadRequest request = new DownloadRequest(sourceUri);
                    
                    request.addCustomHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");

                    request.setDestinationURI(localUri);
                    request.setPriority(priority);
                    request.setRetryPolicy(downloadListener);
                    request.setStatusListener(new SilentListener());

                    downloadRequest = request;

                    ThinDownloadManager downloader = getDownloader();
                    downloader.add(downloadRequest);
                    // The button stays hidden for the rest of the dialog's life, even if the
                    // download later fails.
                    button.setVisibility(View.GONE);
                    return;
                }
            }

            // Images go to a sibling folder for Instagram images.
            if (mediaType.equals("image")) {
                    path = String.valueOf(Environment.getExternalStorageDirectory())

                             + File.separator + Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/Instagram/Instagram Images" + File.separator  ;

                    saveDirectory = path;

                    if (!new File(saveDirectory).exists()) {
                        new File(saveDirectory).mkdirs();
                    }



                // The typed name gets the extension found in onCreateView, e.g. "pic" plus ".png";
                // with an empty field, the URL's last segment is kept.
                if (!fileNameInput.getText().toString().isEmpty() ) {
                    filename = getString(R.string.app_name)
                            + "_"
                            + fileNameInput.getText().toString()
                            + imageExtension;
                }
            }

            // Reached by image saves and by video saves with an empty name field.
            savePath = saveDirectory + File.separator + filename;

            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);

            fileNameInput.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);


            downloadListener = new DefaultRetryPolicy();


            sourceUri = Uri.parse(url);
            localUri = Uri.parse("file://" + savePath);

            boolean isInBackground = preferences.getBoolean(getString(R.string.pref_hidenotification), false);

            // Shows the saved-media controls when notifications are hidden, except for a repost
            if (isInBackground && button.getId() != repostButton.getId()) {
                mediaLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
            }

            DownloadRequest request = new DownloadRequest(sourceUri);

            request.addCustomHeader("User-Agent",
                    "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");

            request.setDestinationURI(localUri);
            request.setPriority(priority);
            request.setRetryPolicy(downloadListener);
            request.setStatusListener(new SilentListener());

            downloadRequest = request;

            ThinDownloadManager downloader = getDownloader();
            downloader.add(downloadRequest);
            button.setVisibility(View.GONE);

        } catch (Exception e) {


            // When the hide-notification setting is off, a failure only shows a toast; when it is
            // on, the request is rebuilt once from the fields.
            boolean isInBackground = preferences
                    .getBoolean(getString(R.string.pref_hidenotification), false);

            if (!isInBackground) {
                e.getLocalizedMessage();
                Toast.makeText(getActivity(), "Sorry, download not working properly , try again!", Toast.LENGTH_LONG).show();
                return;
            }


            try {


                // sourceUri, localUri and downloadListener are whatever was last stored, by this
                // call before the failure or by an earlier save.
                DownloadRequest request = new DownloadRequest(sourceUri);

                request.addCustomHeader("User-Agent",
                        "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");

                request.setDestinationURI(localUri);
                request.setPriority(priority);
                request.setRetryPolicy(downloadListener);
                request.setStatusListener(new SilentListener());

                downloadRequest = request;

                ThinDownloadManager downloader = getDownloader();
                downloader.add(downloadRequest);
                button.setVisibility(View.GONE);


            } catch (Exception ex) {
                ex.getLocalizedMessage();
                Toast.makeText(getActivity(), "Sorry, download not working properly , try again!", Toast.LENGTH_LONG).show();
            }



        }
    }

    // One manager for every dialog: its worker threads are made once, and a save goes on after
    // the dialog closes.
    private static ThinDownloadManager downloadManager;

    // Created on first use and then reused by every dialog instance.
    private ThinDownloadManager getDownloader() {
        if (downloadManager == null) {
            downloadManager = new ThinDownloadManager();
        }
        return downloadManager;
    }

    // Implemented by the dialog's creator to show the short messages from delete and copy.
    public interface MessageCallback {
        void showMessage(String message);
    }
    



    // Shows the progress; when done, scans the file and either keeps the dialog open for play and
    // share, hands the file to Instagram for a repost, or closes the dialog once the scan ends.
    public class SilentListener implements DownloadStatusListenerV1 {
        /**
         * Reference to the dialog that owns the views this listener updates.
         */
        public final PostDownloadDialog postDownloadDialog = PostDownloadDialog.this;

        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            // Forces the bar to 100% even if the last progress callback reported less.
            progressBar.setProgress(100);
            progressText.setText("100%");
            if (!isAdded()) {
                // The dialog was closed during the save: the file is kept and only scanned.
                MediaScannerConnection.scanFile(progressBar.getContext().getApplicationContext(), new String[]{savePath}, null, null);
            } else if (repostRequested) {
                // Scans the file, then sends it with a read grant through ACTION_SEND to the
                // Instagram app only; the MIME type follows whether the path ends in ".mp4".
                MediaScannerConnection.scanFile(getActivity(), new String[]{savePath}, null, null);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType(savePath.endsWith(".mp4") ? "video/*" : "image/*");
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "com.dorberia.cuko", new File(savePath)));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Fixing the package skips the chooser; the repost button is visible only when
                // this package was found in onCreateView.
                intent.setPackage("com.instagram.android");
                startActivity(intent);
            } else if (mediaLayout.getVisibility() == View.VISIBLE) {
                // The play, share and delete controls are already showing, so the dialog stays
                // open and the file is only scanned.
                MediaScannerConnection.scanFile(getActivity(), new String[]{savePath}, null, null);
            } else {
                MediaScannerConnection.scanFile(getActivity(), new String[]{savePath}, null, new MediaScanListener(this));
            }
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            // Shows the library's error text in place of the percent; the save button stays
            // hidden, so the save cannot be retried from this dialog.
            progressText.setText(errorMessage);
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
            // progress is a percent from 0 to 100, matching the bar's maximum set in onCreateView.
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }

}
