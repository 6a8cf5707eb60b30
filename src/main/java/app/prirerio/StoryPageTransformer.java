/*
 * Page transformer that scales and fades story pages by their distance from the centre of the
 * pager. The centred page is full size and opaque; pages one step or more away sit at 0.8 scale
 * and alpha.
 */
package app.prirerio;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;

public class StoryPageTransformer implements ViewPager.PageTransformer {

    public final FB_StoryActivity activity;

    public StoryPageTransformer(FB_StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {
        final float normalizedposition;

        // Width of the pager's content area without padding, used as one page step.
        int myOffset = activity.viewPager.getMeasuredWidth()
                - activity.viewPager.getPaddingLeft() - activity.viewPager.getPaddingRight();

        final float pageHeight = activity.viewPager.getHeight();

        // Page offset in page widths: 0 for the centred page, -1 one page to the left, +1 one page
        // to the right.
        normalizedposition = (float) (page.getLeft()
                - (activity.viewPager.getScrollX() + activity.viewPager.getPaddingLeft()))
                / myOffset;

        // Now position is from -1 to 1 for the page.

        float zoomFactor = Math.abs(Math.abs(normalizedposition) - 1);

        // Pages away from the centre shrink and fade, down to 0.8.
        if (normalizedposition < -1)
        {
            page.setScaleY(0.8f);
            page.setScaleX(0.8f);
            page.setAlpha(.8f);
        } else if (normalizedposition <= 1)
        {
            final float t = 0.8f;
            // This equals 1 - |position|, floored at 0.8. For example, position 0.1 gives 0.9, and
            // from 0.2 outwards the floor applies.
            float scaleFactor = (.5f - (Math.abs(normalizedposition) - .5f));
            final float alpha = Math.max(t, 1.f * scaleFactor);

            page.setAlpha(alpha);
            // The same value drives both scale and alpha, so size and transparency change
            // together.
            page.setScaleX(alpha);
            page.setScaleY(alpha);
        } else
        {
            page.setAlpha(0.8f);
            page.setScaleX(0.8f);
            page.setScaleY(0.8f);
        }
    }
}
