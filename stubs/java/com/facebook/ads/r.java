/*
 * Stand-in for the Audience Network native ad that AdChoicesView shows the AdChoices label of
 * (audience-network-sdk is not served here). It holds only what AdChoicesView reads.
 */
package com.facebook.ads;

import com.facebook.ads.internal.AdChoicesSettings;
import com.facebook.ads.internal.NativeAdController;
import com.facebook.ads.internal.t.g;

public class r {
    private final String adChoicesText;
    private final boolean hideable;
    private final AdChoicesSettings settings;
    private final NativeAdController controller;

    /**
     * hideable and shownWhenHideable together say whether the AdChoices view is hidden: it is
     * hidden when the ad is hideable and its settings do not ask to show it.
     */
    public r(String adChoicesText, g icon, boolean hideable, boolean shownWhenHideable) {
        this.adChoicesText = adChoicesText;
        this.hideable = hideable;
        this.settings = new AdChoicesSettings(shownWhenHideable);
        this.controller = new NativeAdController(icon);
    }

    public NativeAdController k() {
        return controller;
    }

    public boolean n() {
        return hideable;
    }

    public AdChoicesSettings l() {
        return settings;
    }

    public String I() {
        return adChoicesText;
    }
}
