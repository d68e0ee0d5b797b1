/*
 * Stand-in for the Audience Network display metrics (audience-network-sdk is not served here):
 * b is the screen density.
 */
package com.facebook.ads.internal.w.b;

import android.content.res.Resources;

public class x {
    public static final float b = Resources.getSystem().getDisplayMetrics().density;
}
