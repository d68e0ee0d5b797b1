/*
 * Stand-in for the Audience Network ad settings behind r.l() (audience-network-sdk is not served
 * here).
 */
package com.facebook.ads.internal;

public class AdChoicesSettings {
    private final boolean shownWhenHideable;

    public AdChoicesSettings(boolean shownWhenHideable) {
        this.shownWhenHideable = shownWhenHideable;
    }

    public boolean j() {
        return shownWhenHideable;
    }
}
