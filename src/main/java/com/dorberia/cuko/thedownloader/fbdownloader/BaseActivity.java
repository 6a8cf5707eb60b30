/*
 * Base activity that keeps a reference to itself in currentActivity from onCreate until onDestroy,
 * where it is cleared before super, so the field reads null once destruction starts.
 */
package com.dorberia.cuko.thedownloader.fbdownloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public BaseActivity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currentActivity = this;
    }

    @Override
    public void onDestroy() {
        this.currentActivity = null;
        super.onDestroy();
    }
}
