/*
 * Hub screen of the status saver. On API 23 and later, onCreate asks for storage read and write
 * permissions, then wires three views. The hint image replays a two-step showcase tutorial. The
 * recent and saved stories tiles each open their own activity only when the WhatsApp package is
 * found; otherwise they offer a dialog linking to its Play Store page. Back always leads to
 * DownloaderMain_Activity rather than to the previous screen.
 */
package com.dorberia.cuko.thedownloader.statusSaverwhatsapp;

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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

@SuppressLint({"WrongConstant"})
public class Whatsapp_MainActivity extends AppCompatActivity {

    public RelativeLayout recentStoriesLayout;
    public RelativeLayout savedStoriesLayout;
    public ImageView hintImage;

    // Queues two showcase steps on one sequence, first for recentStoriesLayout, then for
    // savedStoriesLayout, and calls sequence.start() only after both are added. It reads the layout
    // fields, so it must run after onCreate has found them.
    public static void showTutorial(final Whatsapp_MainActivity activity) {
        // The 500 ms delay set here applies to each step of the sequence through setConfig.
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L);
        // The "sequence example" string is also passed to resetSingleUse in the hint click
        // handler; change both together.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity, "sequence example");
        sequence.setConfig(config);
        // The first step highlights the recent stories tile. setDismissOnTouch lets a tap anywhere
        // close the step and move on to the next.
        MaterialShowcaseView showcase = new MaterialShowcaseView.Builder(activity)
                .setSkipText("SKIP")
                .setTarget(activity.recentStoriesLayout)
                .setDismissText("GOT IT")
                .setTitleText("Download")
                .setContentText("This is button two")
                .setDismissOnTouch(true)
                .setDismissStyle(Typeface.DEFAULT)
                .setTargetTouchable(true)
                .withRectangleShape()
                .build();
        sequence.addSequenceItem(showcase);


        // Built with the same calls as the first step, except that setTargetTouchable is not
        // called on it.
        MaterialShowcaseView showcase2 = new MaterialShowcaseView.Builder(activity)
                .setSkipText("SKIP")
                .setTarget(activity.savedStoriesLayout)
                .setDismissText("GOT IT")
                .setTitleText("Download")
                .setContentText("This is button two")
                .setDismissOnTouch(true)
                .setDismissStyle(Typeface.DEFAULT)
                .withRectangleShape()
                .build();
        sequence.addSequenceItem(showcase2);

        // Because the sequence is given an id, the library shows it only once for that id until
        // resetSingleUse clears the record.
        sequence.start();

    }

    // CLEAR_TOP removes any activities above an existing DownloaderMain_Activity in the task.
    // finish() then ends this hub as well, so it does not stay behind the downloader screen.
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Whatsapp_MainActivity.this, DownloaderMain_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.whatsapp_activity_main);
        // Only the storage permissions the status saver uses are asked for: camera, wallpaper and
        // overlay are never granted by this request, so asking for them put the prompt over the hub
        // on every launch.
        if ((ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT >= 23) {
            // The permission checks work on any version, but Activity.requestPermissions exists
            // only from API 23, which the SDK_INT test guards. A missing read or write grant asks
            // for both again, with request code 0.
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
        }
        // These fields must be set before showTutorial can run, since it uses them as showcase
        // targets.
        recentStoriesLayout = (RelativeLayout)findViewById(R.id.recentstories);
        savedStoriesLayout = (RelativeLayout)findViewById(R.id.savedstories);
        hintImage = (ImageView)findViewById(R.id.whtshint);

        hintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the single-use record first lets the tutorial replay each time the hint
                // is tapped, even after it was finished or skipped.
                MaterialShowcaseView.resetSingleUse(Whatsapp_MainActivity.this, "sequence example");
                showTutorial(Whatsapp_MainActivity.this);
            }
        });
        recentStoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPackageInfo throws NameNotFoundException when com.whatsapp is not installed,
                // so reaching the next line means it is present. The returned info and the
                // GET_ACTIVITIES flag play no part in the result.
                boolean installed = false;
                try {
                    PackageManager pm = getPackageManager();
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                // When WhatsApp is missing, only the dialog is shown and no stories activity is
                // started.
                if (installed == false) {

                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(Whatsapp_MainActivity.this);
                    alertDialog.setMessage("Whatsapp is not installed in your device. \nPlease Install Whatsapp...");
                    alertDialog.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the WhatsApp store page by web URL through ACTION_VIEW, so
                            // either the Play Store app or a browser can handle it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the dialog; nothing else changes.
                                    dialog.dismiss();

                                }
                            });
                    alertDialog.show();
                }
                else
                {
                    // Recent stories is opened with no extras.
                    Intent in = new Intent(Whatsapp_MainActivity.this, RecentStoriesActivity.class);
                    startActivity(in);
                }

            }
        });

        savedStoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same install check and dialog as the recent stories tile; a change to one should
                // be made to both.
                boolean installed = false;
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
                    // Unlike the recent stories launch, this one passes a "callingactivity" extra
                    // set to "maincall".
                    in.putExtra("callingactivity","maincall");
                    startActivity(in);
                }

            }
        });



    }
}
