/*
 * Storage permission gate. A tap on the permission view checks READ and WRITE external storage
 * access. If both are already granted it routes at once; otherwise it requests both under request
 * code 1, and onRequestPermissionsResult repeats the same routing once both are granted. Routing
 * reads the static T2S_Splash.adList, so it relies on whatever the splash screen left in that
 * shared list.
 */
package com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;

/**
 * Gate screen that asks for storage read and write access before moving on. The next screen
 * depends on checkAdTapToStart of the first entry in T2S_Splash.adList.
 */
public class T2S_Permission_Act extends AppCompatActivity {

    /**
     * Tapping this view is the only trigger; onCreate itself never checks or requests anything.
     */
    public TextView permissionView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t2s_permission_act);
        permissionView = findViewById(R.id.permission);
        permissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 21 a tap does nothing; no permission check and no navigation
                // happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (hasStoragePermissions(T2S_Permission_Act.this)) {
                        // A null or empty list goes to T2S_Start_Act. "on" in any letter case goes
                        // to T2S_Start_Act and "off" goes to DownloaderMain_Activity. Any other
                        // checkAdTapToStart leaves this screen open.
                        if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
                            Intent intent;
                            if (T2S_Splash.adList.get(0).checkAdTapToStart.equalsIgnoreCase("on")) {
                                 intent = new Intent(T2S_Permission_Act.this, T2S_Start_Act.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                finish();
                            } else if (T2S_Splash.adList.get(0).checkAdTapToStart.equalsIgnoreCase("off")) {
                                 intent = new Intent(T2S_Permission_Act.this, DownloaderMain_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(T2S_Permission_Act.this, T2S_Start_Act.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // The request code 1 here must match the check in
                        // onRequestPermissionsResult, and the array order fixes grantResults[0] as
                        // READ and grantResults[1] as WRITE.
                        ActivityCompat.requestPermissions(T2S_Permission_Act.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == 1) {

            // Both entries must be granted; if the user denies either one, the screen closes
            // instead of moving on.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // This is the same routing as the tap path, so a checkAdTapToStart value other
                // than "on" or "off" again leaves this screen open even after the grant.
                if (T2S_Splash.adList != null && T2S_Splash.adList.size() > 0) {
                    Intent intent;
                    if (T2S_Splash.adList.get(0).checkAdTapToStart.equalsIgnoreCase("on")) {
                         intent = new Intent(T2S_Permission_Act.this, T2S_Start_Act.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    } else if (T2S_Splash.adList.get(0).checkAdTapToStart.equalsIgnoreCase("off")) {
                         intent = new Intent(T2S_Permission_Act.this, DownloaderMain_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    Intent intent = new Intent(T2S_Permission_Act.this, T2S_Start_Act.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }
            } else {
                // A denial closes this activity without starting another screen.
                finish();
            }
        }
    }


    /**
     * Returns true only when both checks report PERMISSION_GRANTED; one missing grant makes it
     * false.
     */
    public static boolean hasStoragePermissions(T2S_Permission_Act context) {
        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return READ_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED && WRITE_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED;
    }

}
