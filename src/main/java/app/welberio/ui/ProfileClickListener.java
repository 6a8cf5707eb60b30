/*
 * Opens a LoadingDialog for the tapped StoryUser from a StoryListAdapter2 row's badge, after
 * refreshing the adapter's profileCount from the stored "profCount" preference.
 */
package app.welberio.ui;

import android.view.View;

import ads.splash.AdUtils;
import app.stories.data.LoadingDialog;

public class ProfileClickListener implements View.OnClickListener {
    public final StoryUser item;
    public final StoryListAdapter2 adapter;

    public ProfileClickListener(StoryListAdapter2 storyListAdapter, StoryUser storyUser) {
        adapter = storyListAdapter;
        item = storyUser;
    }

    @Override
    public void onClick(View view) {
        // The count is re-read on every tap, and this listener never writes it back.
        adapter.profileCount = AdUtils.readIntPref(adapter.activity, "profCount");
        if (adapter.profileCount > 0) {
            if (adapter.profileCount % 13 == 0) {
            }
        }

        // The dialog is kept on the adapter, replacing any earlier one.
        adapter.profileDialog = new LoadingDialog(adapter.activity, item);
        adapter.profileDialog.show();
    }
}
