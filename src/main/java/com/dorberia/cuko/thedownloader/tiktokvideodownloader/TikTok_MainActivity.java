/*
 * Hosts a two-page tab screen, a download page and a gallery page, that is built only once writing
 * to external storage is allowed. On API 23 and above, onCreate either builds the pager at once,
 * shows a rationale dialog that leads to the request, or requests the permission directly with
 * code 1001. onRequestPermissionsResult then builds the pager on a grant, or shows a message and
 * closes the screen on a denial. The pager adapter is an inner class that setupViewPager fills,
 * and back navigation always reopens DownloaderMain_Activity.
 */
package com.dorberia.cuko.thedownloader.tiktokvideodownloader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

import java.util.ArrayList;
import java.util.Arrays;

import ads.splash.AdUtils;
import app.tiktok.DownloadFragment;
import app.tiktok.TiktokGalleryFragment;

public final class TikTok_MainActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onBackPressed() {
        // After the default back handling, DownloaderMain_Activity is started explicitly and this
        // screen is finished, so back leads there rather than to whatever screen was below.
        super.onBackPressed();
        Intent intent = new Intent(TikTok_MainActivity.this, DownloaderMain_Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Runs only once the permission is granted or not needed, and is reached from either onCreate
     * or onRequestPermissionsResult. Without a viewpager view it returns with nothing built. Page
     * 0 is Download and page 1 is Gallery.
     */
    public final void setupViewPager() {
        View view = findViewById(R.id.viewpager);
        if (view != null) {
            viewPager = (ViewPager) view;
            ViewPager viewPager = this.viewPager;
            TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());
            // Each fragment is added together with its title, because getItem and getPageTitle
            // read both lists at the same position.
            adapter.fragments.add(new DownloadFragment());
            adapter.titles.add("Download");
            adapter.fragments.add(new TiktokGalleryFragment());
            adapter.titles.add("Gallery");
            viewPager.setAdapter(adapter);
            if (findViewById(R.id.tabs) != null) {
                tabLayout = (TabLayout) findViewById(R.id.tabs);
                // Creates one tab per adapter page, labelled by getPageTitle, so the tabs read
                // Download and Gallery.
                tabLayout.setupWithViewPager(this.viewPager);
                TabLayout firstTabs = this.tabLayout;
                if (firstTabs != null) {
                    firstTabs.getTabAt(0);
                }
                TabLayout secondTabs = this.tabLayout;
                if (secondTabs != null) {
                    secondTabs.getTabAt(1);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.tiktok_activity_main);
        try {
            // Below API 23, storage access is granted at install time, so the pager is built
            // straight away.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        Object[] objArr = new Object[1];
                        objArr[0] = getString(R.string.app_name);
                        // The format string receives the app name as its only argument.
                        String message = String.format(getString(R.string.format_request_permision), Arrays.copyOf(objArr, objArr.length));
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Permission Required!");
                        // The rationale leads on to the same request as below.
                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Request code 1001 must match the check in
                                // onRequestPermissionsResult, or the pager is never built after a
                                // grant.
                                ActivityCompat.requestPermissions(TikTok_MainActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
                            }
                        });
                        builder.show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
                    }
                } else {
                    setupViewPager();
                }
            } else {
                setupViewPager();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((LinearLayout) findViewById(R.id.lineear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item is reported as handled, and nothing else happens.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 1001) {
                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    AdUtils.showMessage(this, getString(R.string.info_permission_denied));
                    finish();
                    return;
                }
                setupViewPager();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdUtils.showMessage(this, getString(R.string.info_permission_denied));
            finish();
        }
    }

    /**
     * Serves pages from two parallel lists, so the page count is the fragment count and titles
     * must be added in step with fragments.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();
        public final TikTok_MainActivity activity;

        public TabPagerAdapter(TikTok_MainActivity mainActivity, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.activity = mainActivity;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) this.fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }

    }
}
