/*
 * Stand-in for the Audience Network image loader (audience-network-sdk is not served here): the
 * ad images are not fetched here, so the view shows a plain grey square of the icon's place.
 */
package com.facebook.ads.internal.t;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class e {
    public static void a(g image, ImageView view) {
        view.setImageDrawable(new ColorDrawable(0xFFBDC1C9));
    }
}
