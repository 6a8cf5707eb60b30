/*
 * Holds one row of StoryListAdapter: the username and id passed to the stories overview, the
 * displayed real name and the avatar URL. flag is static and shared by every instance.
 */
package app.welberio.ui;

public class StoryUser {

    public String username;
    public String userId;
    public String realName;
    public String imageUrl;
    public static Boolean flag;
}
