/*
 * Runs a three-page intro pager. Its page images come from slideImages, and the title, subtitle
 * and button label change on each page switch. A row of dots is rebuilt to highlight the current
 * page. The inner adapter inflates one image page per position from the same array, so that array
 * sets the page count, the dot count and the limits of the next button. The close button, the back
 * key and the button on the last page all lead to onBackPressed, which opens MainActivity and
 * finishes this activity.
 */
package com.dorberia.cuko.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorberia.cuko.MainActivity;
import com.dorberia.cuko.R;

public class ActivityIntroSlider extends AppCompatActivity {

    public ImageButton closeButton;
    public TextView nextButton, titleText, subtitleText;
    public int[] slideImages;
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public IntroSliderAdapter adapter;
    public TextView[] dots;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle saveinstanceState) {
        super.onCreate(saveinstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so the slides can
        // draw under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.activity_intro_slider);

        // The length of 3 set here is what getCount, createDots and the next-button bounds all
        // read.
        slideImages = new int[3];
        slideImages[0] = R.drawable.intro_1;
        slideImages[1] = R.drawable.intro_2;
        slideImages[2] = R.drawable.intro_3;

        closeButton = findViewById(R.id.imgbtn_close);
        nextButton = findViewById(R.id.txt_next);
        titleText = findViewById(R.id.txt_title);
        subtitleText = findViewById(R.id.txt_subtitle);
        viewPager = findViewById(R.id.vp_slider);
        dotsLayout = findViewById(R.id.ll_dots);
        // createDots reads both slideImages and dotsLayout, so it must run after both are set.
        // Position 0 highlights the first dot before any swipe.
        createDots(0);

        adapter = new IntroSliderAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int i) {
            }

            public void onPageScrolled(int i, float v, int i1) {
            }

            // Positions 0 and 1 get their own text, and every other position falls through to the
            // last page's text. The dots are then rebuilt around the selected index.
            public void onPageSelected(int i) {
                if (i == 0) {
                    titleText.setText("Start Your New Trip!");
                    subtitleText.setText("Enjoy the amazing experience of music player");
                    nextButton.setText("START");
                } else if (i == 1) {
                    titleText.setText("Welcome To Video Player");
                    subtitleText.setText("Popular video player supports all kind of formats");
                    nextButton.setText("NEXT");
                } else {
                    titleText.setText("Powerful And Easy To Use");
                    subtitleText.setText("Pop-up & Background Play And All Features You Want");
                    nextButton.setText("LET'S GO");
                }
                refreshDots(ActivityIntroSlider.this, i);
            }
        });

        closeButton.setOnClickListener(view -> onBackPressed());

        nextButton.setOnClickListener(view -> {
            // Worked trace with 3 slides. At item 0, 1 < 3, so the pager moves to 1. At item 1, 2
            // < 3 and 2 == 2, so the label becomes "LET'S GO" before the move to 2. At item 2, 3 <
            // 3 fails, so onBackPressed leaves the intro.
            if (viewPager.getCurrentItem() + 1 < slideImages.length && viewPager.getCurrentItem() != slideImages.length) {
                if (viewPager.getCurrentItem() + 1 == slideImages.length - 1) {
                    nextButton.setText("LET'S GO");
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                onBackPressed();
            }
        });
    }

    /**
     * Each call rebuilds every dot: it clears the old views, adds one grey bullet per slide, then
     * turns the dot at position white. Position must lie between 0 and slideImages.length − 1, or
     * the array index throws.
     */
    public final void createDots(int position) {

        dots = new TextView[slideImages.length];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#AAAAAA"));
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[position].setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Back navigation is overridden so that leaving the intro opens MainActivity instead of
     * returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * This is an inner, non-static class, so it reads the enclosing activity's slideImages
     * directly.
     */
    public class IntroSliderAdapter extends PagerAdapter {

        public Activity activity;
        public LayoutInflater inflater;

        public IntroSliderAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return slideImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the page view itself, so an identity
            // comparison matches page to key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The page is inflated with attachToRoot false and then added by hand, because
            // PagerAdapter expects instantiateItem to place the view in the container itself.
            inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_slider, container, false);

            ImageView slideImageView = (ImageView) view.findViewById(R.id.im_slider);
            slideImageView.setImageResource(slideImages[position]);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem returned as its key, so removing it
            // undoes that addView.
            container.removeView((View) object);
        }
    }

    /**
     * This static helper only forwards to createDots on the given activity, which redraws the dots
     * for the selected page.
     */
    public static void refreshDots(ActivityIntroSlider context, int position) {

        context.createDots(position);
    }
}
