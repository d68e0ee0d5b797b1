/*
 * Stand-in for the Audience Network view tagging (audience-network-sdk is not served here): it
 * tags a view with the kind of ad part it shows.
 */
package com.facebook.ads.internal.w.b;

import android.view.View;

public class j {
    public static final int INTERNAL_AD_CHOICES_ICON = 1;

    public static void a(View view, int kind) {
        view.setTag(kind);
    }
}
