/*
 * Holds one named folder of videos plus a selection flag, mapped by Gson to the serialized keys
 * shown. An instance built by the constructor starts with an empty name and an empty list, so
 * getVideoCount returns 0 instead of throwing. toString writes the serialized key names with their
 * values.
 */
package app.favourite;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.helpers.Helpers;

public class VideoFolder {

    @SerializedName("boolean_selected")

    public boolean selected;

    @SerializedName("folderName")

    public String folderName;

    @SerializedName("list_videos")

    public List<VideoModel> videos;

    public int getVideoCount() {
        return this.videos.size();
    }

    public VideoFolder() {
        String str = "";
        this.folderName = str;
        this.videos = new ArrayList<>();
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("Model_Video_Folder{boolean_selected=");
        sb.append(this.selected);
        sb.append(", folderName='");
        Helpers.appendWithChar(sb, this.folderName, '\'', ", list_videos=");
        sb.append(this.videos);
        sb.append('}');
        return sb.toString();
    }
}
