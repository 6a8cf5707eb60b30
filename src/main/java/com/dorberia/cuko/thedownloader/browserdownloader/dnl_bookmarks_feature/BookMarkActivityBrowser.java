/*
 * Shows the bookmarks screen: it runs MainActivityBrowser's creation, switches the content to
 * activity_book_mark and places a BookmarksFragment into its content container.
 */
package com.dorberia.cuko.thedownloader.browserdownloader.dnl_bookmarks_feature;

import android.os.Bundle;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.browserdownloader.MainActivityBrowser;

import app.video.core.features.browser.bookmarks.BookmarksFragment;

public class BookMarkActivityBrowser extends MainActivityBrowser {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_mark);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, new BookmarksFragment())
                    .commit();
        }
    }
}
