/*
 * Lets the user paste a copied Facebook link and save its video. Paste copies the first clipboard
 * item into the field. Download passes the field's text to FbMediabyLink.LinkLoader.save, which
 * extracts the video id, reports a link without one and otherwise fetches and saves the video. The
 * saved button opens FBVideoGallery.
 */
package com.dorberia.cuko.thedownloader.fbdownloader.FbMediabycopylink;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.FBVideoGallery;
import com.dorberia.cuko.thedownloader.fbdownloader.FbMediabyLink;

/**
 * Download by copied link: paste a Facebook video link and save the video (FbMediabyLink.LinkLoader).
 */
public class FbCoplinkMainactivity extends AppCompatActivity {

    public EditText linkField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_copy_link);
        linkField = findViewById(R.id.fb_link);
        findViewById(R.id.fb_paste).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // With no clip, the field is left as it is.
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                // coerceToText turns a non-text clip, such as a URI, into text.
                linkField.setText(clipboard.getPrimaryClip().getItemAt(0).coerceToText(this));
            }
        });
        // The text is passed as typed, with no trimming.
        findViewById(R.id.fb_download).setOnClickListener(v -> FbMediabyLink.LinkLoader.save(this, linkField.getText().toString()));
        findViewById(R.id.fb_saved).setOnClickListener(v -> startActivity(new Intent(this, FBVideoGallery.class)));
    }
}
