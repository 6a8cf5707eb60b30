/*
 * Intro carousel of four pages built from the parallel titles, infos and images arrays by
 * SliderPagerAdapter. Each page change redraws the dot indicator and shows the "got it" button
 * only on the last page. onCreate also starts loading an interstitial from the network named in
 * the first T2S_Splash.adList entry, which is either a Facebook ad kept in interstitialAd or the
 * AdMob ad held statically by IntroAndStartInterstitialLoader. showAdOrContinue shows whichever of
 * the two is loaded, or else calls openPermissionScreen to replace this screen with the permission
 * gate.
 */
package com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.R;

import app.ads.interstitial.IntroAndStartInterstitialLoader;
import ads.splash.AdmobAdListener;
import ads.splash.FacebookAdListener;
import ads.splash.GotItClickListener;
import ads.splash.SkipClickListener;

public class T2S_Slider extends AppCompatActivity {

    public ViewPager viewPager;
    public SliderPagerAdapter adapter;
    public TextView gotItButton;
    public LinearLayout skipButton;
    public int position;
    public int lastPosition;
    public InterstitialAd interstitialAd;

    // titles
    public String titles[] = {
            "Facebook All Media Downloader",
            "Instagram All Media Downloader",
            "WhatsApp Status Saver",
            "Twitter Video Downloader"
    };

    // infos
    public String infos[] = {
            "Have Smooth browsing experience with the help of VOOLIKE - ALL Video Downloader, you can download Story, Story Highlight, Videos and post from Facebook.",
            "Faster download with attractive design. Easy and handy to play and click Instagram feature. Clear and creative concept.",
            "One of the best app when it comes to download whats app status. Share and shine.",
            "Download trending twitter videos , stories and have more engagement."
    };

    // images
    public int images[] = {
            R.drawable.nw_design_facebook,
            R.drawable.nw_design_instagram,
            R.drawable.nw_design_whatsapp,
            R.drawable.nw_design_twitter
    };

    /**
     * With four titles, only selecting page 3 (titles.length - 1) shows the button; swiping back
     * hides it again.
     */
    public ViewPager.OnPageChangeListener viewListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            if (position == titles.length - 1) {
                gotItButton.setVisibility(View.VISIBLE);
            } else {
                gotItButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    // Rebuilds the page indicator dots and highlights the current page.
    public final void updateDots(int currentPage) {
        ImageView[] dots;
        LinearLayout dotsLine = findViewById(R.id.layoutDots);
        // There is one dot per title.
        dots = new ImageView[titles.length];
        // Old dots are cleared first so that each page change does not add another row of dots.
        dotsLine.removeAllViews();

        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            // The 15 by 15 size and the margins are raw pixel values, not density-independent
            // units.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            layoutParams.setMargins(10, 10, 10, 10);
            dots[i].setLayoutParams(layoutParams);
            dots[i].setImageResource(R.drawable.shape_circle);
            dots[i].setColorFilter(getResources().getColor(R.color.white04), PorterDuff.Mode.SRC_IN);
            dotsLine.addView(dots[i]);
        }

        // currentPage must lie in 0 to titles.length - 1; anything else throws
        // ArrayIndexOutOfBoundsException.
        dots[currentPage].setImageResource(R.drawable.shape_circle);
        dots[currentPage].setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t2s_slider1);
        // initializing
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        gotItButton = findViewById(R.id.btn_got_it);
        skipButton = findViewById(R.id.btn_skip);

        // The dots are drawn here because the ViewPager does not call onPageSelected for the
        // initial page 0.
        updateDots(0);
        adapter = new SliderPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(viewListener);

        // Only the first config entry counts. "fb" and "admob" are compared case-sensitively,
        // unlike checkAdTapToStart. An empty list or an unknown network loads no ad.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {

            if (T2S_Splash.adList.get(0).checkAdIntro.equals("fb")) {

                interstitialAd = new InterstitialAd(this, T2S_Splash.adList.get(0).fbInter3);
                // A failure while attaching the listener or loading is swallowed. The ad then
                // never reports loaded, so showAdOrContinue falls through to the permission
                // screen.
                try {
                    interstitialAd.setAdListener(new FacebookAdListener(this));
                    interstitialAd.loadAd();
                } catch (Exception e){ }
            } else if (T2S_Splash.adList.get(0).checkAdIntro.equals("admob")) {

                // The static interstitialAd is read right after construction, so this line relies
                // on the constructor having set it.
                new IntroAndStartInterstitialLoader(this);
                IntroAndStartInterstitialLoader.interstitialAd.setAdListener(new AdmobAdListener(T2S_Slider.this));
            }
        }

        // The button starts hidden, and only onPageSelected on the last page reveals it.
        gotItButton.setVisibility(View.GONE);
        gotItButton.setOnClickListener(new GotItClickListener(this));
        skipButton.setOnClickListener(new SkipClickListener(this));
    }


    // Back navigation is disabled on the intro slides.
    @Override
    public void onBackPressed() {

    }


    /**
     * Pages are inflated on demand and removed in destroyItem. isViewFromObject can compare by
     * identity because instantiateItem returns the page view itself as its key.
     */
    public class SliderPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // attachToRoot is false because the view is added to the container by hand just below.
            final View view = inflater.inflate(R.layout.item_stepper_wizard_color, container, false);

            ((TextView) view.findViewById(R.id.title)).setText(titles[position]);
            ((TextView) view.findViewById(R.id.description)).setText(infos[position]);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(images[position]);

            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Shows the loaded interstitial of the configured network (its listener moves on when it
     * closes); without one it moves on at once.
     */
    public static void showAdOrContinue(T2S_Slider slider) {
        // The Facebook ad is checked first. At most one network's ad is loaded here, since
        // onCreate starts only one.
        if (slider.interstitialAd != null && slider.interstitialAd.isAdLoaded()) {
            slider.interstitialAd.show();
        } else if (IntroAndStartInterstitialLoader.interstitialAd != null && IntroAndStartInterstitialLoader.interstitialAd.isLoaded()) {
            IntroAndStartInterstitialLoader.interstitialAd.show();
        } else {
            openPermissionScreen(slider);
        }
    }

    /**
     * finish removes the slides from the back stack, so returning from the permission screen does
     * not show them again.
     */
    public static void openPermissionScreen(T2S_Slider slider) {
        Intent intent = new Intent(slider, T2S_Permission_Act.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        slider.startActivity(intent);
        slider.finish();
    }
}
