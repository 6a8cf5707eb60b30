// Stand-in for app-theme-helper (not served): the themed activity base class, nothing more is called.
package com.kabouzeid.appthemehelper;

import androidx.appcompat.app.AppCompatActivity;

public class ATHActivity extends AppCompatActivity {
}
