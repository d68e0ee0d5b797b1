/*
 * Robolectric tests of the settings screen: before each test the home activity is started and the
 * settings fragment is opened through its settings icon, and views are then driven by id through
 * the Screens helpers. The tests check that the theme card toggles the colour sheet, that a picked
 * colour is stored in Prefs, painted on settings and home views and, darkened, on the status bar,
 * and kept across a restart. They also check that outside links start view intents at most once
 * per second, and that back removes the fragment.
 */
package bc.gn.app.bass.booster.player;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.AppInfo;
import bc.gn.app.bass.booster.player.activities.HomeActivity;
import bc.gn.app.bass.booster.player.activities.Prefs;
import bc.gn.app.bass.booster.player.fragments.SettingsFragment.SettingsFragment;
import bc.gn.app.bass.booster.player.theme.ThemeColors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set anew by openSettings before each test; screen is the fragment's root view, so
     * findViewById on it searches only the settings layout.
     */
    private ActivityController<HomeActivity> home;
    private SettingsFragment settings;
    private View screen;

    @Before
    public void openSettings() {
        home = Screens.startHome();
        settings = Screens.open(home.get(), home.get().settingsIcon);
        screen = settings.getView();
    }

    /**
     * The cast assumes the view's background is a ColorDrawable; any other background makes the
     * test fail with a ClassCastException rather than an assertion message.
     */
    private int colourOf(int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities and gives its data
     * URI, or null when nothing was started since the previous call.
     */
    private Uri nextStartedUri() {
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        return intent == null ? null : intent.getData();
    }

    @Test
    public void theThemeCardOpensAndClosesTheColourSheet() {
        View sheet = screen.findViewById(R.id.layout_bottomsheet_colorpicker);

        Screens.click(screen, R.id.theme_card);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        Screens.click(screen, R.id.theme_card);
        assertEquals(View.GONE, sheet.getVisibility());
        // Reopening the sheet before pressing close makes the last check test the close button;
        // without it the sheet would already be gone and the check would pass even if close did
        // nothing.
        Screens.click(screen, R.id.theme_card);
        Screens.click(screen, R.id.btn_close_cp);
        assertEquals(View.GONE, sheet.getVisibility());
    }

    @Test
    public void aPickedColourIsSavedAppliedAndKeptAfterARestart() {
        Screens.click(screen, R.id.theme_card);
        GridView grid = screen.findViewById(R.id.gridview_cp);
        // Index 2 of the colour list is expected to match the grid child clicked below, so the
        // grid must list colours in the same order as ThemeColors.getColors().
        int picked = Color.parseColor(ThemeColors.getColors().get(2));

        grid.getChildAt(2).findViewById(R.id.img_colorselection_row).performClick();

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(picked, Prefs.getInt("pref_theme_color", 0, app));
        assertEquals(picked, colourOf(R.id.settings_action_container));
        assertEquals(picked, colourOf(R.id.layout_adsview));
        assertEquals(picked, colourOf(R.id.theme_color_img));
        assertEquals(picked, ((ColorDrawable) home.get().themedLayout.getBackground()).getColor());
        // themedBar is a static field of HomeActivity, so this reads whatever view it was last set
        // to.
        assertEquals(picked, ((ColorDrawable) HomeActivity.themedBar.getBackground()).getColor());
        assertEquals(new PorterDuffColorFilter(picked, PorterDuff.Mode.SRC_ATOP),
                home.get().libraryIcon.getDrawable().getColorFilter());
        // The status bar gets the fragment's darken() of the picked colour, not the colour itself.
        assertEquals(settings.darken(picked), home.get().getWindow().getStatusBarColor());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_bottomsheet_colorpicker).getVisibility());

        // The first activity goes through pause, stop and destroy before a new one is started, so
        // the new instance has to restore the colour instead of reusing the old activity's views.
        home.pause().stop().destroy();
        HomeActivity again = Screens.startHome().get();
        assertEquals(picked, ((ColorDrawable) again.themedLayout.getBackground()).getColor());
    }

    @Test
    public void eachOutsideLinkOpensOncePerSecond() {
        Screens.click(screen, R.id.layout_privacypolicy_st);
        assertEquals(Uri.parse(home.get().getString(R.string.privacy_url)), nextStartedUri());
        // A different link clicked right after the first starts nothing, so the one-second guard
        // is shared by all links on the screen, not kept per link.
        Screens.click(screen, R.id.layout_moreapps_st);
        assertNull(nextStartedUri());

        Screens.idleFor(1000);
        Screens.click(screen, R.id.layout_moreapps_st);
        assertEquals(Uri.parse(AppInfo.DEVELOPER_URL), nextStartedUri());

        Screens.idleFor(1000);
        Screens.click(screen, R.id.layout_rateus_st);
        // Robolectric does not yet check that intents resolve, so the market: intent is started
        // even though no store app is installed.
        assertEquals("market", nextStartedUri().getScheme());

        // no store app: the web page
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        // With checkActivities on, starting an intent that no activity resolves fails. Only the
        // Play web URL below is registered, to a made-up browser, so the market: intent has
        // nowhere to go and the https fallback is expected to be started.
        app.checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The registered intent must match the app's fallback intent in action and URI, or the
        // shadow package manager will not resolve it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/gn/details?id=bc.gn.app.bass.booster.player")),
                browser);
        Screens.idleFor(1000);
        Screens.click(screen, R.id.layout_rateus_st);
        assertEquals("https", nextStartedUri().getScheme());
    }

    @Test
    public void backReturnsToTheHomeScreen() {
        Screens.click(screen, R.id.settings_back_btn);

        // Back pops the settings fragment, leaving the container empty and the home layout visible
        // again.
        assertNull(home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(true, home.get().themedLayout.isShown());
    }
}
