package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dorberia.cuko.R;

import app.helpers.Helpers;
import app.spotlight.PromptOptions;
import app.spotlight.ShowcaseView;

/**
 * Click handler for the WhatsApp gallery button in DownloaderFragment. The first click only shows
 * a one-time spotlight hint; later clicks go through the section's ad gate (action 3) to
 * SavedStoriesActivity.
 */
public class WhatsappGalleryClick implements android.view.View.OnClickListener {
    public final DownloaderFragment fragment;

    public WhatsappGalleryClick(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The "First_Count" file is shared with the Twitter buttons, each under its own key, so
        // every button's hint is tracked separately.
        SharedPreferences prefs = fragment.getActivity().getSharedPreferences("First_Count", Context.MODE_PRIVATE);
        // First use: show the spotlight hint instead of opening the gallery
        if (prefs.getInt("count_whap3", 1) == 1) {
            // A missing key reads as 1, so the first click lands here. The value 2 is passed to
            // the helper with the key; any stored value other than 1 skips the hint.
            fragment.whatsappCount = 2;
            PromptOptions promptOptions = Helpers.saveIntAndCreateConfig(prefs.edit(), "count_whap3", fragment.whatsappCount);
            promptOptions.dismissOnTouch = true;
            promptOptions.lineAndArcColor = -1;
            final FragmentActivity activity = fragment.getActivity();
            PromptOptions options = promptOptions;
            ShowcaseView showcaseView = app.helpers.Helpers.createSpotlight(activity, options, 450L, true);
            app.helpers.Helpers.configureHeading(showcaseView, true, 450L, "#FFFFFF", 20);
            app.helpers.Helpers.configureSubHeading(showcaseView, "All Downloaded Status", "#ff999999", 15, "View all downloaded whatsapp status", "#E6000000", showcaseView);
            app.helpers.Helpers.configureSpotlight(fragment.whatsappLayout, showcaseView, 600L, "#FFFFFF", true);
            showcaseView.setDismissOnBackPress(true);
            showcaseView.setDismissOnTouch(false);
            showcaseView.setUsageId("nw_whatsapp_gallery_bfr");
            app.spotlight.radius.RadiusCalculator circleShape = new app.spotlight.radius.RadiusCalculator(showcaseView.target, showcaseView.padding);
            showcaseView.setCircleShape(circleShape);
            if (showcaseView.dismissOnBackPress) {
                app.helpers.Helpers.requestFocusOn(showcaseView, true, true);
            }
            app.spotlight.prefs.PrefsHolder prefsHolder = showcaseView.prefsHolder;
            String key2 = showcaseView.usageId;
            // The hint is shown only once per usage id
            if (prefsHolder.preferences.getBoolean(key2, false)) {
                return;
            }
            // The overlay is added to the window's decor view so it covers the whole screen, not
            // just the fragment's layout.
            android.view.View view = activity.getWindow().getDecorView();
            ((android.view.ViewGroup) view).addView(showcaseView);
            showcaseView.setReady(true);
            ShowcaseView showcase = showcaseView;
            app.helpers.Helpers.postDelayedShow(showcase, activity, showcaseView.handler, 100L);
            return;
        }
        // Pressed icon for 1000 ms, then back to the normal gallery drawable. The Handler binds to
        // the calling thread's looper, which is the main thread in a click callback.
        fragment.whatsappIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_gallery_click_whatsapp));
        Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            @SuppressLint("WrongConstant")
            public void run() {
                fragment.whatsappIcon.setImageDrawable(ContextCompat.getDrawable(fragment.context, R.drawable.nw_design_gallery));
            }
        }, 1000L);
        fragment.openWhatsapp(3);
    }
}
