package com.dorberia.cuko.thedownloader.instadownloader;

import android.os.Bundle;

import com.dorberia.cuko.thedownloader.instadownloader.welbeRio_Download_Data.activities.Insta_LoginActivity;

import app.instagram.ui.WebBackKeyListener;

/**
 * The Instagram web login the dashboard opens: Insta_LoginActivity's page, where BACK first goes
 * back in the page history.
 */
public class WebloginInsta extends Insta_LoginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.setOnKeyListener(new WebBackKeyListener(this));
    }
}
