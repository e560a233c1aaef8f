// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served in a version
// that has this API: a plain placeholder ad, loaded without network, reporting the SDK callbacks.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaContent getMediaContent() { return mediaContent; }

    public void setMediaContent(MediaContent content) {
        this.mediaContent = content;
        removeAllViews();
        if (content != null && content.getMainImage() != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(content.getMainImage());
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
