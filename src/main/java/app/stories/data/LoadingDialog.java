/*
 * Shows a profile card for a StoryUser, built either from a loaded user, whose avatar Glide
 * fetches from imageUrl, or from a ready bitmap and username. onCreate fills the layout and wires
 * one button whose label and target activity both depend on own. The click passes username and
 * user_id as extras, starts that activity and closes the dialog.
 */
package app.stories.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.instadownloader.WebloginInsta;
import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_StoriesOverview;

import app.welberio.ui.StoryUser;

/**
 * A user's card: avatar and names. For a listed user its button opens the user's stories; for
 * the signed-in user (own is true) it opens the web login to change the account.
 */
public class LoadingDialog extends Dialog {
    public final Activity activity;
    public final StoryUser user;
    public final Bitmap avatar;
    public final boolean own;

    public LoadingDialog(Activity activity, StoryUser user) {
        super(activity);
        this.activity = activity;
        this.user = user;
        // A loaded user always opens the stories overview, since own is false here.
        this.avatar = null;
        this.own = false;
    }

    public LoadingDialog(Activity activity, Bitmap avatar, String username, Boolean own) {
        super(activity);
        this.activity = activity;
        // Only username is set on the new StoryUser; realName, userId and imageUrl stay as a fresh
        // StoryUser has them.
        this.user = new StoryUser();
        this.user.username = username;
        this.avatar = avatar;
        this.own = own;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.insta_dialog_profile);
        ImageView icon = findViewById(R.id.profile_icon);
        // A passed bitmap wins over the URL. With neither, the icon keeps whatever the layout
        // gives it.
        if (avatar != null) {
            icon.setImageBitmap(avatar);
        } else if (user.imageUrl != null) {
            Glide.with(activity).load(user.imageUrl).into(icon);
        }
        ((TextView) findViewById(R.id.profile_username)).setText(user.username);
        ((TextView) findViewById(R.id.profile_real_name)).setText(user.realName);
        Button action = findViewById(R.id.profile_action);
        action.setText(own ? R.string.insta_switch_account : R.string.insta_view_stories);
        action.setOnClickListener(v -> {
            // Both targets get the same two extras; for the card built from a bitmap, user_id is
            // whatever the fresh StoryUser holds.
            Intent intent = new Intent(activity, own ? WebloginInsta.class : Insta_StoriesOverview.class);
            intent.putExtra("username", user.username);
            intent.putExtra("user_id", user.userId);
            activity.startActivity(intent);
            dismiss();
        });
    }
}
