/*
 * Receives a profile through ResultCallback and shows its name and circular picture in the
 * fragment's header views.
 */
package app.dashboard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorberia.cuko.R;

import app.callbacks.ResultCallback;
import app.dornerio.model.FbProfile;

/**
 * Shows the profile name and picture in the fragment's header views.
 */
public class ProfileItemBinder implements ResultCallback {

    private final DownloaderFragment fragment;

    public ProfileItemBinder(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(Object data) {}

    @Override
    public void onFailure(Object data) {
        // The profile arrives only through onFailure, which casts data to FbProfile; onSuccess
        // ignores its argument.
        FbProfile item = (FbProfile) data;

        fragment.profileName.setText(item.name);

        // Glide loads pictureUrl with a circle crop into profileImage and shows ic_profile if the
        // load fails.
        Glide.with(fragment.context)
                .load(item.pictureUrl)
                .error(R.drawable.ic_profile)
                .apply(RequestOptions.circleCropTransform())
                .into(fragment.profileImage);
    }
}
