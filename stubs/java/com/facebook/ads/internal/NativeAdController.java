/*
 * Stand-in for the Audience Network ad controller behind r.k() (audience-network-sdk is not
 * served here): it keeps the ad's layout and AdChoices icon and counts the AdChoices clicks
 * handed to it.
 */
package com.facebook.ads.internal;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.internal.t.g;

public class NativeAdController {
    private final g adChoicesIcon;
    private NativeAdLayout adLayout;
    private int adChoicesClicks;

    public NativeAdController(g adChoicesIcon) {
        this.adChoicesIcon = adChoicesIcon;
    }

    public void a(NativeAdLayout adLayout) {
        this.adLayout = adLayout;
    }

    public g o() {
        return adChoicesIcon;
    }

    public void y() {
        adChoicesClicks++;
    }

    public int getAdChoicesClicks() {
        return adChoicesClicks;
    }
}
