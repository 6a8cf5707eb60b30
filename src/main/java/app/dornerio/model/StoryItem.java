package app.dornerio.model;

import android.os.Environment;

/**
 * One Facebook story: a photo or a video. id is the media id (a video's video_id), url and
 * imageUrl the picture shown for it. Saved copies are named by id in FBMedia/facebooKStories.
 */
public class StoryItem {

    public String id;
    public String url;
    public String imageUrl;
    public long timestamp;
    public boolean isVideo;

    public StoryItem(String id, String url, String imageUrl, long timestamp, boolean isVideo) {
        this.id = id;
        this.url = url;
        this.imageUrl = imageUrl;
        this.timestamp = timestamp;
        this.isVideo = isVideo;
    }

    public String getSavePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS
                + "/Dorberia Downloader/FBMedia/facebooKStories/" + id + (isVideo ? ".mp4" : ".jpg");
    }
}
