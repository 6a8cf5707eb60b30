package app.dornerio.model;

import java.util.ArrayList;

/**
 * The signed-in user (name, id, picture) with friends' story buckets; stories is null when a
 * bucket could not be read.
 */
public class FbProfile {

    public String name;
    public String profileId;
    public String pictureUrl;
    public ArrayList<StoryGroup> stories;

    public FbProfile(String name, String profileId, String pictureUrl, ArrayList<StoryGroup> stories) {
        this.name = name;
        this.profileId = profileId;
        this.pictureUrl = pictureUrl;
        this.stories = stories;
    }
}
