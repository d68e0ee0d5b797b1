/*
 * Builds AdChoicesView on a plain Robolectric activity with the stub ad r, whose constructor sets
 * the label text, the icon size, whether the ad is hideable and whether its settings still show
 * it. The tests check that a hideable ad its settings don't show gives a gone view with no label.
 * Without an icon, the default AdChoices label is shown expanded and one tap counts a click. With
 * the icon on the left, the first tap only expands and animates, and the second counts the click.
 */
package com.facebook.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.t.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdChoicesViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Only an ACTION_DOWN at (1,1) is sent, with no matching up event, so the view must react on
     * touch down.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void aHiddenAdShowsNoAdChoices() {
        AdChoicesView view = new AdChoicesView(activity, new r("Ad info", null, true, false));

        assertEquals(View.GONE, view.getVisibility());
        assertNull(view.label);
    }

    @Test
    public void withoutAnIconTheLabelIsShownAtOnceAndATapReachesTheAd() {
        r ad = new r(null, new g(16, 16), true, true);
        AdChoicesView view = new AdChoicesView(activity, ad);

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("AdChoices", view.label.getText().toString());
        assertTrue(view.expanded);
        tap(view);
        assertEquals(1, ad.k().getAdChoicesClicks());
    }

    @Test
    public void withTheIconOnTheLeftItWidensOnTheFirstTap() {
        r ad = new r("Ad info", new g(16, 16), false, false);
        AdChoicesView view = new AdChoicesView(activity, ad, true);

        assertEquals("Ad info", view.label.getText().toString());
        assertFalse(view.expanded);
        assertEquals(2, view.getChildCount());
        tap(view);

        assertTrue(view.expanded);
        assertNotNull(view.getAnimation());
        assertEquals(0, ad.k().getAdChoicesClicks());
        tap(view);
        assertEquals(1, ad.k().getAdChoicesClicks());
    }
}
