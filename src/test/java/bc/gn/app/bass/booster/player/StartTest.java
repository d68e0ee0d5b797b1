/*
 * Asks the package manager for this package's launch intent, loads the activity class it names by
 * reflection and starts it with Robolectric, so the test follows the manifest instead of naming
 * HomeActivity. It then checks that the header is shown, that the static theme colour still holds
 * its default and that the themed bar is hidden.
 */
package bc.gn.app.bass.booster.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: the manifest's launcher comes up as the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherStartsTheHomeScreen() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);

        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(home.findViewById(R.id.home_header).isShown());
        assertEquals(HomeActivity.DEFAULT_THEME_COLOR, HomeActivity.themeColor);
        assertEquals(View.GONE, HomeActivity.themedBar.getVisibility());
    }
}
