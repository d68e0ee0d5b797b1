/*
 * Stand-in for the Audience Network ad image (audience-network-sdk is not served here): an icon's
 * width b() and height c() in dp.
 */
package com.facebook.ads.internal.t;

public class g {
    private final int width;
    private final int height;

    public g(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int b() {
        return width;
    }

    public int c() {
        return height;
    }
}
