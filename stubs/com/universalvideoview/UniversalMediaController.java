package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for UniversalVideoView's UniversalMediaController (not served): the controller area under the video. */
public class UniversalMediaController extends FrameLayout {
    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
