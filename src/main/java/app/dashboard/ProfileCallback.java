/*
 * Updates the fragment's profile area from two ResultCallback methods. onSuccess takes an int
 * status: -1 hides the progress and login prompt, -2 reloads the profile, -3 starts LoginWithFB in
 * a new task, and other values do nothing. onFailure takes an FbProfile and fills in the name, a
 * circular picture and a horizontal stories list backed by a new StoryListAdapter.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.LoginWithFB;

import app.callbacks.ResultCallback;
import app.dornerio.model.FbProfile;

public class ProfileCallback implements ResultCallback {

    public final DownloaderFragment fragment;

    public ProfileCallback(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onSuccess(Object o) {
        // Unboxing cast, so a null or non-Integer argument throws here.
        int resultValue = (int) o;
        if (resultValue == -1) {
            fragment.progressLayout.setVisibility(View.GONE);
            fragment.loginPrompt.setVisibility(View.GONE);
        } else if (resultValue == -2) {
            fragment.reloadProfile();
        } else if (resultValue == -3) {
            Intent intent = new Intent(fragment.context, LoginWithFB.class);
            // setFlags replaces any existing flags, so FLAG_ACTIVITY_NEW_TASK is the only one set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onFailure(Object o) {
        FbProfile fbProfile = (FbProfile) o;

        fragment.profileName.setText(fbProfile.name);

        // ic_profile is shown when the picture fails to load, and circleCropTransform rounds the
        // loaded image.
        Glide.with(fragment.context).load(fbProfile.pictureUrl)
                .error(R.drawable.ic_profile).apply(RequestOptions.circleCropTransform()).into(fragment.profileImage);

        // A grid with a span count of 1 and HORIZONTAL orientation gives a single row that scrolls
        // sideways.
        GridLayoutManager layoutManagerGrid = new GridLayoutManager(fragment.getContext(), 1);
        layoutManagerGrid.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragment.storiesRecycler.setHasFixedSize(true);
        fragment.storiesRecycler.setLayoutManager(layoutManagerGrid);
        // Each call builds a new adapter and replaces any earlier one on the recycler.
        fragment.storiesAdapter = new StoryListAdapter(fragment.getActivity(), fbProfile.stories);
        fragment.storiesRecycler.setAdapter(fragment.storiesAdapter);
    }


}
