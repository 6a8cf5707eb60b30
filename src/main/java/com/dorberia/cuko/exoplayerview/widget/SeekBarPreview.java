/*
 * Inflates a layout holding a card and an image view into this LinearLayout, and keeps a
 * MediaMetadataRetriever aimed at a media source. setUri sets that source from a content Uri and
 * setUrl sets it from a URL string. Both then read metadata key 9 as a string and parse it to an
 * int only when it is present.
 */
package com.dorberia.cuko.exoplayerview.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.dorberia.cuko.R;

import java.util.HashMap;

public class SeekBarPreview extends LinearLayout {
    public View view;
    /**
     * Preview image view belonging to this instance.
     */
    public ImageView imageView;
    public MediaMetadataRetriever retriever;
    public CardView cardView;
    public Uri uri;

    public SeekBarPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.seekbarpreview_layout, this, true);
        this.imageView = (ImageView) this.view.findViewById(R.id.imageView);
        this.cardView = (CardView) this.view.findViewById(R.id.card);
        this.retriever = new MediaMetadataRetriever();
        // Centre-crop scales the image to fill the view and trims whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setUri(Uri uri) {
        try {
            // The Uri is stored before setDataSource, so it stays set even when the two catches
            // below swallow a failure.
            this.uri = uri;
            this.retriever.setDataSource(this.getContext(), uri);
            String str = this.retriever.extractMetadata(9);
            if (str != null) {
                int i = Integer.valueOf(str).intValue();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void setUrl(String url) {
        // The header map is empty, and nothing here catches errors, so a failing source or a
        // non-numeric value throws to the caller.
        this.retriever.setDataSource(url, new HashMap<String, String>());
        String str = this.retriever.extractMetadata(9);
        if (str != null) {
            int i = Integer.valueOf(str).intValue();
        }
    }
}
