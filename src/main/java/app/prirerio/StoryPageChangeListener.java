/*
 * Updates the story screen's action button when the pager selects a page. It shows a share icon if
 * that story item is already saved and a download icon otherwise, with videos and images checked
 * by separate lookups on the item id.
 */
package app.prirerio;

import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;

import ads.splash.AdUtils;
import app.dornerio.model.StoryItem;

public class StoryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final FB_StoryActivity activity;

    public StoryPageChangeListener(FB_StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Reads the static current story, so its item list must line up with the pager's pages. An
        // index past the list throws.
        StoryItem feedItem = FB_StoryActivity.currentStory.items.get(i);
        if (feedItem.isVideo) {
            if (AdUtils.isVideoSaved(feedItem.id)) {
                // The animation is cleared only when the item is already saved. The download
                // branches leave any running animation untouched.
                activity.actionButton.clearAnimation();
                activity.actionButton.setImageResource(R.drawable.ic_share_svg);
            } else {
                activity.actionButton.setImageResource(R.drawable.ic_download_svg);
            }
        } else if (AdUtils.isImageSaved(feedItem.id)) {
            activity.actionButton.clearAnimation();
            activity.actionButton.setImageResource(R.drawable.ic_share_svg);
        } else {
            activity.actionButton.setImageResource(R.drawable.ic_download_svg);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
