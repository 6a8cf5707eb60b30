package com.dorberia.cuko.thedownloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;

import app.dashboard.DownloaderFragment;

/**
 * The downloader's own home, reached from T2S_Start_Act (or straight from T2S_Splash): the same
 * dashboard as the Sites tab, as a screen of its own. Back closes it, which returns to
 * T2S_Start_Act when that opened it.
 */
public class DownloaderMain_Activity extends AppCompatActivity {

    public DownloaderFragment dashboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sites_downloader_main);
        dashboard = (DownloaderFragment) getSupportFragmentManager().findFragmentById(R.id.sites_dashboard_container);
        if (dashboard == null) {
            dashboard = new DownloaderFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.sites_dashboard_container, dashboard).commit();
        }
    }
}
