/*
 * Simulates a user on the app's screens in Robolectric tests. startHome launches HomeActivity
 * after making AsyncTask work run inline and recording every MediaPlayer created. open and click
 * perform a click and then drain the main looper, while tap and longPress send a down and an up
 * touch at a row's centre. Tests should call startHome first, because it resets the recorded
 * players.
 */
package bc.gn.app.bass.booster.player;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.HomeActivity;
import bc.gn.app.bass.booster.player.fragments.LocalMusicFragments.LocalMusicViewPagerFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does on the screens: start the app, open a screen, tap or long-press a row. The
 * app's background tasks run at once, and every media player the app makes is kept.
 */
public class Screens {
    /**
     * Filled by the create listener in creation order, so the last element is the newest player.
     */
    public static final List<MediaPlayer> players = new ArrayList<>();

    public static ActivityController<HomeActivity> startHome() {
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Background tasks run on the calling thread, so their results are ready once the looper
        // is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Fragment> T open(HomeActivity home, View shortcut) {
        shortcut.performClick();
        idle();
        // Unchecked cast: the caller picks T, and a wrong type fails only where the result is
        // used.
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static LocalMusicViewPagerFragment openLibrary(HomeActivity home) {
        return open(home, home.libraryIcon);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    public static void tap(RecyclerView list, int position) {
        touch(list, position, 0);
    }

    public static void longPress(RecyclerView list, int position) {
        // Holding 100 ms beyond the long-press timeout makes the press count as a long press.
        touch(list, position, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(RecyclerView list, int position, long holdMillis) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The clock advanced between down and up decides the gesture; 0 gives a tap.
        idleFor(holdMillis);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static MediaPlayer lastPlayer() {
        // Throws an index error if no player has been created since startHome.
        return players.get(players.size() - 1);
    }
}
