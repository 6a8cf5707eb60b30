/*
 * Shows the story group held in the static currentStory as a swipeable pager, with one action
 * button that downloads the current item or shares it once it is saved. currentStory must be set
 * before the activity is created, because onCreate reads its title and first item straight away.
 * The button blinks until it is cleared. It shows a share or download icon depending on whether
 * AdUtils reports the item as saved, and saveMedia switches it to share after a successful
 * download. At startup a native ad is requested from either Google Mobile Ads or the Facebook
 * banner, chosen by the first entry of T2S_Splash.adList.
 */
package com.dorberia.cuko.thedownloader.fbdownloader;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.io.File;

import ads.splash.AdUtils;
import app.prirerio.StoryAdListener;
import app.prirerio.StoryFbAdListener;
import app.prirerio.StoryPageChangeListener;
import app.prirerio.StoryPageTransformer;
import app.bravador.StoryPagerAdapter;
import app.callbacks.ResultCallback;
import app.callbacks.StringCallback;
import app.dornerio.graph.FacebookLoader;
import app.dornerio.model.StoryGroup;
import app.dornerio.model.StoryItem;
import app.helpers.Helpers;

@SuppressLint({"WrongConstant"})
public class FB_StoryActivity extends BaseActivity {

    // Shared input for this screen. onCreate and the button handler index into its items list, so
    // it must be non-null and hold at least one item.
    public static StoryGroup currentStory;
    public static boolean isResuming = false;
    public NativeBannerAd bannerAd;
    public LinearLayout adContainer;
    public NativeAdLayout adLayout;
    public ViewPager viewPager;
    public ImageView profilePicture;
    public TextView titleView;
    public ImageView actionButton;
    public TemplateView adTemplate;

    public static void shareFile(String str) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority. That exception is thrown before the try blocks below.
        Uri uriForFile = FileProvider.getUriForFile(App.instance, "com.dorberia.cuko", new File(str));
        if (str.toLowerCase().contains(".jpg")) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent createChooser = Intent.createChooser(intent, "Share Image using");
                createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(createChooser);
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(App.instance, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        } else if (str.toLowerCase().contains(".mp4")) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("video/*");
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent createChooser = Intent.createChooser(intent, "Share Video using");
                createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(createChooser);
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(App.instance, "No application found to open this file.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Videos first resolve a download URL through FacebookLoader. Images are saved straight from
    // imageUrl. Both paths switch the icon to share only on a non-null result.
    public void saveMedia(final StoryItem storyItem) {
        if (storyItem.isVideo) {
            // The loader answers through both callbacks. onSuccess gets an Integer status, where
            // only -1 and -2 produce a message. onFailure gets the resolved video URL as a String
            // and starts the download.
            new FacebookLoader().fetchVideoUrl(storyItem.id, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    int code = (Integer) o;
                    if (code == -1) {
                        Toast.makeText(App.instance, "Cant get video data, try restarting the app", Toast.LENGTH_SHORT).show();
                    } else if (code == -2) {
                        Toast.makeText(App.instance, "Cant get video data, Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Object result) {
                    // Builds Downloads/Dorberia Downloader/FBMedia/facebooKStories under external
                    // storage and creates it if absent. mkdir makes only the last folder, so it
                    // succeeds only when the parent folders already exist.
                    String path = Environment.getExternalStorageDirectory().getPath();
                    String str = "/" + Environment.DIRECTORY_DOWNLOADS + "/Dorberia Downloader/FBMedia/facebooKStories";
                    String path2 = new File(path + str).getPath();
                    File file2 = new File(path2);
                    if (!file2.exists()) {
                        file2.mkdir();
                    }
                    // Unlike the image path, this passes the activity to the downloader. A
                    // non-null result is taken as success and flips the button to the share icon.
                    AdUtils.downloadVideo((String) result, storyItem.getSavePath(), FB_StoryActivity.this, new StringCallback() {
                        @Override
                        public void onResult(String str) {

                            if(str != null)
                            {
                                actionButton.clearAnimation();
                                actionButton.setImageResource(R.drawable.ic_share_svg);
                            }

                            // SaveVideoCallback has already told the user the outcome.
                        }
                    });
                }
            });
            return;
        }
        // The view update and toast are posted through runOnUiThread, which runs them at once when
        // already on the main thread and queues them otherwise.
        AdUtils.downloadImage(storyItem.imageUrl, storyItem.getSavePath(), null, new StringCallback() {
            @Override
            public void onResult(String str) {
                FB_StoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(str != null)
                        {
                            actionButton.clearAnimation();
                            actionButton.setImageResource(R.drawable.ic_share_svg);
                        }

                        Toast.makeText(FB_StoryActivity.this, str != null ? "Image saved" : "Image not saved", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_activity_story);

        FB_StoryActivity.isResuming = false;

        profilePicture = (ImageView) findViewById(R.id.profile_picture);

        titleView = (TextView) findViewById(R.id.title);
        // currentStory is read here without a check, so a null group throws as the screen is
        // built.
        titleView.setText(currentStory.title);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FB_StoryActivity.this.finish();
            }
        });

        actionButton = (ImageView) findViewById(R.id.main_action);

        // The blink draws attention to the button until a tap, a successful save or an
        // already-saved first item clears it.
        Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        actionButton.startAnimation(startAnimation);

        adTemplate = (TemplateView) findViewById(R.id.admobnativetemplate);
        // Only the first ad entry is consulted. "admob" loads a native template ad through
        // StoryAdListener, and "fb" loads a native banner through StoryFbAdListener. Any other
        // value, or a null or empty list, requests no ad.
        if (T2S_Splash.adList != null && T2S_Splash.adList.size()>0) {
            if (T2S_Splash.adList.get(0).checkAdFbPage.equals("admob")) {
                MobileAds.initialize(this, T2S_Splash.adList.get(0).admobAppId);
                AdLoader adLoader = new AdLoader.Builder(this, T2S_Splash.adList.get(0).admobNativeId)
                        .forUnifiedNativeAd(new StoryAdListener(this)).build();

                Helpers.loadAdRequest(adLoader);
            }else if (T2S_Splash.adList.get(0).checkAdFbPage.equals("fb")) {
                bannerAd = new NativeBannerAd(this, T2S_Splash.adList.get(0).nativeBanner1);
                NativeAdListener nativeAdListener = new StoryFbAdListener(this);
                bannerAd.setAdListener(nativeAdListener);
                bannerAd.loadAd();}

        }

        // Each tap acts on the page currently shown. An item AdUtils reports as saved, looked up
        // by id, is shared from its save path; otherwise it is downloaded through saveMedia.
        findViewById(R.id.main_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                actionButton.clearAnimation();

                FB_StoryActivity activity = FB_StoryActivity.this;
                // The pager position indexes currentStory.items directly, so the adapter must be
                // given the same list in the same order, as it is below.
                StoryItem storyItem = currentStory.items.get(viewPager.getCurrentItem());

                if (activity == null) {
                    throw null;
                } else if (storyItem.isVideo) {
                    if (AdUtils.isVideoSaved(storyItem.id)) {
                        shareFile(storyItem.getSavePath());
                    } else {
                        activity.saveMedia(storyItem);
                    }
                } else if (AdUtils.isImageSaved(storyItem.id)) {
                    shareFile(storyItem.getSavePath());
                } else {
                    activity.saveMedia(storyItem);
                }
            }
        });

        // viewPager is assigned after the click handler is registered. The handler reads it only
        // when tapped, after onCreate has finished.
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.viewPager.setAdapter(new StoryPagerAdapter(getSupportFragmentManager(), currentStory.items, false, true, currentStory));
        this.viewPager.setPageTransformer(false, new StoryPageTransformer(this));
        this.viewPager.addOnPageChangeListener(new StoryPageChangeListener(this));

        // Show the share icon if the first story is already saved, otherwise the download icon
        StoryItem storyItem = currentStory.items.get(0);
        if (storyItem.isVideo) {
            if (AdUtils.isVideoSaved(storyItem.id)) {
                actionButton.clearAnimation();
                actionButton.setImageResource(R.drawable.ic_share_svg);
            } else {
                actionButton.setImageResource(R.drawable.ic_download_svg);
            }
        } else if (AdUtils.isImageSaved(storyItem.id)) {
            actionButton.clearAnimation();
            actionButton.setImageResource(R.drawable.ic_share_svg);
        } else {
            actionButton.setImageResource(R.drawable.ic_download_svg);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item id other than 16908332 goes to the superclass; that one id runs onBackPressed
        // and reports the event as consumed.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is cleared on every resume, just as it is in onCreate.
        if (isResuming) {
            isResuming = false;
        }
    }
}
