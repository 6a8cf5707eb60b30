package app.dashboard;

import com.dorberia.cuko.R;

import app.callbacks.ResultCallback;
import app.media.core.dashboard.account.profile.FbProfile;
import m.f.a.c;
import m.f.a.s.h_2;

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
        // Profile data arrives through onFailure. The payload must be an FbProfile, or the cast
        // throws ClassCastException.
        FbProfile item = (FbProfile) data;

        fragment.profileNameText.setText(item.name);

        c.f(fragment.context)
                .q(item.imageUrl)
                .v(R.drawable.ic_profile)
                .L_2(h_2.K())
                .S(fragment.profileImage);
    }
}
