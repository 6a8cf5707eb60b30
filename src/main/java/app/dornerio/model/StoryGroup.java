/*
 * Builds one story group from a JSON node: a title, a picture URL, and one StoryItem per thread
 * edge. getVideoCount then counts the entries flagged as video.
 */
package app.dornerio.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One friend's story bucket: the owner's name and picture and the stories in it.
 */
public class StoryGroup {

    public String title;
    public String profileUrl;
    public List<StoryItem> items = new ArrayList<>();

    /**
     * For example, items flagged video, photo and video give 2, and an empty list gives 0.
     */
    public int getVideoCount() {
        int count = 0;
        for (StoryItem item : items) {
            if (item.isVideo) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads a friends_stories_buckets node: owner.{name,profile_picture.uri} and
     * threads.edges[].node.{creation_time, attachments[0].media.{__typename,id,image.uri}}.
     */
    public static StoryGroup fromJson(JSONObject node) throws JSONException {
        StoryGroup group = new StoryGroup();
        JSONObject owner = node.getJSONObject("owner");
        group.title = owner.getString("name");
        group.profileUrl = owner.getJSONObject("profile_picture").getString("uri");
        JSONArray edges = node.getJSONObject("threads").getJSONArray("edges");
        for (int i = 0; i < edges.length(); i++) {
            JSONObject story = edges.getJSONObject(i).getJSONObject("node");
            // Only the first attachment is read, and a story with no attachments throws
            // JSONException, which aborts the whole group.
            JSONObject media = story.getJSONArray("attachments").getJSONObject(0).getJSONObject("media");
            String image = media.getJSONObject("image").getString("uri");
            // The image URI fills both the second and third arguments, and a missing creation_time
            // becomes 0. isVideo is true only when __typename is exactly "Video".
            group.items.add(new StoryItem(media.getString("id"), image, image, story.optLong("creation_time"),
                    "Video".equals(media.optString("__typename"))));
        }
        return group;
    }
}
