/*
 * Robolectric tests of the trending apps screen against a local AdService HTTP server.
 * startService sets the maksekure.base.url system property to that server and counts every
 * finished request on the app's Volley queue. openTrendingApps starts the home activity, clicks
 * the trending shortcut, builds the started TrendingAppActivity from that intent and polls until
 * the count reaches the number asked for. The tests cover the grid built from served ads, the
 * store, privacy and back actions, the download link being asked for only on the first run, the
 * offline layout, and answers that give no grid.
 */
package bc.gn.app.bass.booster.player;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import adservice.AdService;
import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.MitUtils.AdsGridServiceUtils.AppController;
import bc.gn.app.bass.booster.player.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import bc.gn.app.bass.booster.player.activities.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrendingAppsTest {
    private AdService service;
    /**
     * Never reset during a test, so openTrendingApps waits on a running total: after a first open
     * that finishes 2 requests, a second open that adds one display_ads waits for 3.
     */
    private final AtomicInteger finished = new AtomicInteger();

    private void startService(Path data) throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl() then reports the port actually
        // bound.
        service = AdService.start(0, data);
        System.setProperty("maksekure.base.url", service.baseUrl());
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Volley calls this listener when a request finishes, whether it succeeded or failed, so
        // an error answer still moves the count forward.
        queue.addRequestFinishedListener(request -> finished.incrementAndGet());
    }

    private void startServiceWith(String response) throws Exception {
        // The given body goes into a temp file that AdService serves as the display_ads answer.
        Path data = Files.createTempFile("ads", ".json");
        Files.write(data, response.getBytes());
        startService(data);
    }

    @After
    public void stopService() {
        // service is still null if AdService.start threw, and then there is no server to stop.
        if (service != null) {
            service.stop();
        }
    }

    /** Opens the screen from the home shortcut and waits until its requests are answered. */
    private TrendingAppActivity openTrendingApps(int requests) throws Exception {
        HomeActivity home = Screens.startHome().get();
        home.trendingIcon.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TrendingAppActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<TrendingAppActivity> screen = Robolectric.buildActivity(TrendingAppActivity.class, started).setup();
        // waitFor gives up silently when time runs out, so a screen whose requests never finish is
        // still returned and the assertions that follow fail instead.
        waitFor(() -> finished.get() >= requests);
        return screen.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds in all. The condition is checked before
        // each sleep, so one that is already true returns at once.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            Screens.idle();
        }
    }

    private Uri nextStartedUri(TrendingAppActivity screen) {
        return shadowOf(screen).getNextStartedActivity().getData();
    }

    @Test
    public void theGridShowsEachTrendingAppAndOpensItsStorePage() throws Exception {
        // The data path is relative, so the test has to run with the project root as working
        // directory.
        startService(Paths.get("stubs/adservice/ads.json"));

        TrendingAppActivity screen = openTrendingApps(2);

        GridView grid = screen.findViewById(R.id.ads_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_adstext).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertEquals("Equalizer Pro", ((TextView) first.findViewById(R.id.txt_grid_appname)).getText().toString());
        assertEquals("Ringtone Maker", ((TextView) grid.getChildAt(2).findViewById(R.id.txt_grid_appname)).getText().toString());
        // Icons are fetched after the grid is filled, so the test waits for the third icon's
        // request before checking that the first icon was requested too.
        waitFor(() -> service.requests.contains("/icon/ringtones.png"));
        assertTrue(service.requests.contains("/icon/equalizer.png"));

        grid.performItemClick(first, 0, 0);
        assertEquals(Uri.parse("market://details?id=com.example.equalizer"), nextStartedUri(screen));
        screen.findViewById(R.id.privacy).performClick();
        assertEquals(Uri.parse(screen.getString(R.string.privacy_url)), nextStartedUri(screen));
        screen.findViewById(R.id.btn_Adsback).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyTheFirstRunAsksForTheDownloadLink() throws Exception {
        startService(Paths.get("stubs/adservice/ads.json"));

        openTrendingApps(2);
        // Calling it again in the same process is a second run: 2 requests already finished plus
        // one new display_ads gives the 3 awaited here.
        openTrendingApps(3);

        // The download link is asked for once across both opens, while display_ads is sent on
        // every open.
        assertEquals(1, service.requests.stream().filter("/download_app"::equals).count());
        assertEquals(2, service.requests.stream().filter("/display_ads"::equals).count());
    }

    @Test
    public void offlineShowsTheNoInternetLayoutAndSendsNothing() throws Exception {
        startService(Paths.get("stubs/adservice/ads.json"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app is expected to treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Zero requests are awaited, so waitFor returns at once; the sleep and idle below give any
        // request that should not be sent time to reach the server before requests is checked.
        TrendingAppActivity screen = openTrendingApps(0);
        Thread.sleep(200);
        Screens.idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_internet_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ads_gridview).getVisibility());
        assertTrue(service.requests.isEmpty());
    }

    @Test
    public void aResponseWithoutPlacesOrWithAnIncompleteAdShowsNoGrid() throws Exception {
        startServiceWith("{\"status\":\"ok\"}");
        TrendingAppActivity screen = openTrendingApps(2);
        assertEquals(View.GONE, screen.findViewById(R.id.ads_gridview).getVisibility());
        // The first server is stopped here because @After stops only the last one that
        // startService made.
        service.stop();

        // An ad without an icon field is enough for no grid to be shown.
        startServiceWith("{\"places\":[{\"id\":\"7\",\"ads\":[{\"name\":\"No icon\",\"package_name\":\"com.example.x\"}]}]}");
        screen = openTrendingApps(3);
        assertEquals(View.GONE, screen.findViewById(R.id.ads_gridview).getVisibility());
    }
}
