/*
 * Stand-in for the Audience Network native ad layout (audience-network-sdk is not served here).
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
