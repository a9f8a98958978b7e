// Stand-in for the ad SDK, which no registry here serves: a banner size in dp. The adaptive
// banner keeps the given width and a 320x50 banner's proportions, between 50 and 90 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, width * 50 / 320)));
    }
}
