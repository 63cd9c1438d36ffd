// Stand-in for Google Mobile Ads' native media view (com.google.android.gms.ads.formats.MediaView,
// 19.x): the frame a native ad's image or video is shown in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
