/*
 * Drives HomeActivity through Robolectric with the DeviceLibrary media store and the Screens
 * helpers. It checks four things: the saved theme colour reaches the themed views, the library
 * loads only after the storage permission is granted, a finished song moves on through the queue
 * while the play button toggles, and recent songs are read back after a restart. Many checks read
 * HomeActivity's static fields, which outlive a single activity instance.
 */
package bc.gn.app.bass.booster.player;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.HomeActivity;
import bc.gn.app.bass.booster.player.activities.Prefs;

import static bc.gn.app.bass.booster.player.DeviceLibrary.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startComesUpInTheSavedThemeColour() {
        // The preference is written before the activity starts, so the colour is already saved
        // when it comes up.
        Prefs.setInt("pref_theme_color", Color.RED, RuntimeEnvironment.getApplication());

        HomeActivity home = Screens.startHome().get();

        assertEquals(Color.RED, HomeActivity.themeColor);
        assertEquals(Color.RED, ((ColorDrawable) home.themedLayout.getBackground()).getColor());
        assertEquals(Color.RED, ((ColorDrawable) HomeActivity.themedBar.getBackground()).getColor());
        // The trending icon is tinted with SRC_ATOP, which keeps the icon's shape and replaces
        // only its colour.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                home.trendingIcon.getDrawable().getColorFilter());
    }

    @Test
    public void libraryLoadsOnceTheStoragePermissionIsGranted() {
        DeviceLibrary.install(song("Alpha", "Ann", "First", 1));
        Application app = RuntimeEnvironment.getApplication();
        // install grants the permission, so it is revoked here to make the activity ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        HomeActivity home = Screens.startHome().get();

        // No songs are loaded while the permission is missing.
        assertTrue(HomeActivity.localSongs.isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result is delivered by hand with the request's own code, as the system would after
        // the user allows it.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("Alpha", HomeActivity.localSongs.get(0).getTitle());
        // One song gives exactly one album and one artist.
        assertEquals(1, HomeActivity.albums.size());
        assertEquals(1, HomeActivity.artists.size());
    }

    @Test
    public void aCompletedSongIsFollowedByTheNextOfTheQueue() {
        DeviceLibrary.install(song("Alpha", "Ann", "First", 1), song("Beta", "Bob", "Second", 2));
        HomeActivity home = Screens.startHome().get();
        RecyclerView songs = Screens.openLibrary(home).getView().findViewById(R.id.localMusicList);
        Screens.tap(songs, 0);
        TextView title = home.findViewById(R.id.player_title);
        assertEquals("Alpha", title.getText().toString());
        Button playPause = home.findViewById(R.id.player_play_pause);
        playPause.performClick();
        // The first click pauses the song the tap started, and the second click resumes it.
        assertFalse(Screens.lastPlayer().isPlaying());
        assertEquals("Play", playPause.getText().toString());
        playPause.performClick();
        assertTrue(Screens.lastPlayer().isPlaying());

        // Advancing the clock by one song length lets Alpha complete, which must start Beta at
        // queue position 1.
        Screens.idleFor(DeviceLibrary.SONG_MILLIS);

        assertEquals(1, HomeActivity.queuePosition);
        assertEquals("Beta", HomeActivity.currentSong.getTitle());
        assertEquals("Beta", title.getText().toString());
        assertTrue(Screens.lastPlayer().isPlaying());

        // the queue ends with its last song
        Screens.idleFor(DeviceLibrary.SONG_MILLIS);
        // After Beta, the last of the two songs, completes, playback ends paused rather than going
        // on.
        assertTrue(HomeActivity.isPaused);
        assertEquals("Play", playPause.getText().toString());
    }

    @Test
    public void recentsAreReadBackAfterARestart() {
        DeviceLibrary.install(song("Alpha", "Ann", "First", 1), song("Beta", "Bob", "Second", 2));
        ActivityController<HomeActivity> first = Screens.startHome();
        RecyclerView songs = Screens.openLibrary(first.get()).getView().findViewById(R.id.localMusicList);
        Screens.tap(songs, 0);
        Screens.tap(songs, 1);
        // Three plays of two songs: playing Alpha again after Beta must not add a third entry, so
        // two remain, with Alpha first as the latest.
        Screens.tap(songs, 0);
        first.pause().stop().destroy();
        // The static list is cleared so the counts below come only from what the second start
        // reads back.
        HomeActivity.topRecents.clear();

        Screens.startHome();

        assertEquals(2, HomeActivity.topRecents.size());
        assertEquals("Alpha", HomeActivity.topRecents.get(0).getSong().getTitle());
        assertEquals("Beta", HomeActivity.topRecents.get(1).getSong().getTitle());
    }
}
