/*
 * Receives FacebookLoader.fetchVideoUrl's outcome for one story. Status codes arrive in onSuccess
 * and become toasts, and the video link arrives in onFailure and starts a download to the story's
 * save path.
 */
package app.dornerio.ui;

import android.os.Environment;
import android.widget.Toast;

import com.dorberia.cuko.App;

import java.io.File;

import ads.splash.AdUtils;
import app.callbacks.ResultCallback;
import app.callbacks.StringCallback;
import app.dornerio.model.StoryItem;

public class StoryDownloadCallback implements ResultCallback {

    public final StoryFragment fragment;
    public final StoryItem story;

    public StoryDownloadCallback(StoryFragment storyFragment, StoryItem itemStory) {
        this.fragment = storyFragment;
        this.story = itemStory;
    }

    @Override
    public void onSuccess(Object obj) {
        // The value is cast to Integer; -1 means no usable link and -2 a failed request, and any
        // other code shows nothing.
        int intValue = ((Integer) obj).intValue();
        if (intValue == -1) {
            Toast.makeText(App.instance, "Cant get video data, try restarting the app", Toast.LENGTH_SHORT).show();
        } else if (intValue == -2) {
            Toast.makeText(App.instance, "Cant get video data, Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Object obj) {
        // Nothing is downloaded once the fragment is no longer attached.
        if (this.fragment.getActivity() == null) {
            return;
        }
        String path = Environment.getExternalStorageDirectory().getPath();
        // mkdir creates only the last directory of this path and its result is not checked.
        File file = new File( path + "/" + Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/FBMedia/" + "facebooKStories");
        if (!file.exists()) {
            file.mkdir();
        }

        // The completion callback is empty, so nothing reacts here when the video download ends.
        AdUtils.downloadVideo((String) obj,  this.story.getSavePath(), this.fragment.getActivity(), new StringCallback() {
            @Override
            public void onResult(String str) {
            }
        });
    }


}
