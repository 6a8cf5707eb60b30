package com.dorberia.cuko.thedownloader.statusSaverwhatsapp;

import a0.a.a.a.f;
import a0.a.a.a.g_2;
import a0.a.a.a.m_2;
import a0.a.a.a.o.a;
import a0.a.a.a.p.b;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

@SuppressLint({"WrongConstant"})
public class Whatsapp_MainActivity extends AppCompatActivity {

    public RelativeLayout recentStoriesLayout;
    public RelativeLayout savedStoriesLayout;
    public ImageView hintImage;

    // Queues two showcase steps on one sequence, first for recentStoriesLayout, then for
    // savedStoriesLayout, and calls sequence.c() only after both are added. It reads the layout
    // fields, so it must run after onCreate has found them.
    public static void showTutorial(final Whatsapp_MainActivity activity) {
        m_2 config = new m_2();
        config.a = 500L;
        // The "sequence example" string is also passed to g_2.m in the hint click handler; change
        // both together.
        f sequence = new f(activity, "sequence example");
        sequence.e = config;
        g_2 showcase = new g_2(activity);
        g_2.f(showcase, "SKIP");
        showcase.setTarget(new b(activity.recentStoriesLayout));
        g_2.d(showcase,"GOT IT");
        g_2.h(showcase, "Download");
        g_2.g(showcase, "This is button two");
        g_2.b(showcase, true);
        g_2.e(showcase, Typeface.DEFAULT);
        g_2.a(showcase, true);
        if (showcase.l == null) {
            showcase.setShape(new a(showcase.k.a(), false));
        }
        if (showcase.F == null) {
            if (!showcase.H) {
                showcase.setAnimationFactory(new a0.a.a.a.a());
            } else {
                showcase.setAnimationFactory(new a0.a.a.a.b());
            }
        }
        showcase.l.b(showcase.q);
        sequence.a(showcase);


        // Built with the same calls as the first step, except that g_2.a is not called on it.
        g_2 showcase2 = new g_2(activity);
        g_2.f(showcase2, "SKIP");
        showcase2.setTarget(new b(activity.savedStoriesLayout));
        g_2.d(showcase2,"GOT IT");
        g_2.h(showcase2, "Download");
        g_2.g(showcase2, "This is button two");
        g_2.b(showcase2, true);
        g_2.e(showcase2, Typeface.DEFAULT);
        if (showcase2.l == null) {
            showcase2.setShape(new a(showcase2.k.a(), false));
        }
        if (showcase2.F == null) {
            if (!showcase2.H) {
                showcase2.setAnimationFactory(new a0.a.a.a.a());
            } else {
                showcase2.setAnimationFactory(new a0.a.a.a.b());
            }
        }
        showcase2.l.b(showcase2.q);
        sequence.a(showcase2);

        sequence.c();

    }

    @Override
    public void onBackPressed() {
        // Back always returns to DownloaderMain_Activity; CLEAR_TOP drops any activities above an
        // existing instance of it, and this one is finished.
        Intent i = new Intent(Whatsapp_MainActivity.this, DownloaderMain_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.whatsapp_activity_main);
        // checkSelfPermission returns 0 when granted, so any nonzero result means at least one of
        // the seven is missing. The request runs only on API 23 and above, where runtime
        // permissions exist, and asks for all seven at once with request code 0.
        if ((ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_NETWORK_STATE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.SET_WALLPAPER") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.INTERNET") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.SYSTEM_ALERT_WINDOW") != 0) && Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.SET_WALLPAPER", "android.permission.INTERNET", "android.permission.SYSTEM_ALERT_WINDOW"}, 0);
        }
        // These must be found before the listeners below are set and before showTutorial reads the
        // fields.
        recentStoriesLayout = (RelativeLayout)findViewById(R.id.recentstories);
        savedStoriesLayout = (RelativeLayout)findViewById(R.id.savedstories);
        hintImage = (ImageView)findViewById(R.id.whtshint);

        hintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                g_2.m(Whatsapp_MainActivity.this, "sequence example");
                showTutorial(Whatsapp_MainActivity.this);
            }
        });
        recentStoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean installed = false;
                // getPackageInfo throws NameNotFoundException when the package is absent, which is
                // how "not installed" is detected.
                try {
                    PackageManager pm = getPackageManager();
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                // Without the package, a dialog offers the store page instead of opening the
                // screen.
                if (installed == false) {

                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Whatsapp_MainActivity.this);
                    alertDialog.setMessage("Whatsapp is not installed in your device. \nPlease Install Whatsapp...");
                    alertDialog.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                    alertDialog.show();
                }
                else
                {
                    // RecentStoriesActivity opens only when the package was found.
                    Intent in = new Intent(Whatsapp_MainActivity.this, RecentStoriesActivity.class);
                    startActivity(in);
                }

            }
        });

        savedStoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean installed = false;
                // Same installed check and dialog as the recent-stories listener; keep the two in
                // step.
                try {
                    PackageManager pm = getPackageManager();
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed == false) {

                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Whatsapp_MainActivity.this);
                    alertDialog.setMessage("Whatsapp is not installed in your device. \nPlease Install Whatsapp...");
                    alertDialog.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });
                    alertDialog.show();
                }
                else
                {
                    Intent in = new Intent(Whatsapp_MainActivity.this, SavedStoriesActivity.class);
                    in.putExtra("callingactivity","maincall");
                    startActivity(in);
                }

            }
        });



    }
}
