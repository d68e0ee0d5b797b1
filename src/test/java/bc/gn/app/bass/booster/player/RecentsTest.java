/*
 * Checks the recents screen after Alpha and then Beta were played. Rows show newest first. A drag
 * reorders them through the ItemTouchHelper callback, and the new order survives a restart. Swipes
 * remove rows from the list, from HomeActivity.topRecents and from recents.txt in the app's files
 * directory, until the empty text shows. The callback is reached by reflection and driven directly
 * rather than through touch events.
 */
package bc.gn.app.bass.booster.player;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import app.bass.booster.player.R;
import app.bass.booster.player.fragments.RecentsFragment.RecentsFragment;
import bc.gn.app.bass.booster.player.activities.HomeActivity;

import static bc.gn.app.bass.booster.player.DeviceLibrary.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecentsTest {
    private ActivityController<HomeActivity> home;
    private View recents;
    private RecyclerView list;

    /** Plays Alpha, then Beta, and opens Recents. */
    private void openRecentsAfterTwoSongs() {
        DeviceLibrary.install(song("Alpha", "Ann", "First", 1), song("Beta", "Bob", "Second", 2));
        home = Screens.startHome();
        RecyclerView songs = Screens.openLibrary(home.get()).getView().findViewById(R.id.localMusicList);
        Screens.tap(songs, 0);
        Screens.tap(songs, 1);
        // Back leaves the library so the recents icon on the home screen can be clicked.
        home.get().onBackPressed();
        RecentsFragment fragment = Screens.open(home.get(), home.get().recentsIcon);
        recents = fragment.getView();
        list = recents.findViewById(R.id.recents_list);
    }

    private String row(int position) {
        // Reads the title view of the row laid out at that adapter position; the row must be on
        // screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.title_2)).getText().toString();
    }

    private ItemTouchHelper.Callback touchCallback() throws Exception {
        // ItemTouchHelper keeps its callback in the private field mCallback, and the helper is
        // taken as the list's first item decoration, so it must be the first one added.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
    }

    private String savedFile() throws Exception {
        return new String(Files.readAllBytes(new File(home.get().getFilesDir(), "recents.txt").toPath()));
    }

    @Test
    public void recentsShowTheSongsPlayedNewestFirst() {
        openRecentsAfterTwoSongs();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Beta", row(0));
        assertEquals("Alpha", row(1));
        assertEquals(View.GONE, recents.findViewById(R.id.txt_no_recents).getVisibility());

        Screens.click(recents, R.id.recents_back_btn);
        assertNull(home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void aDraggedRowKeepsItsNewPlaceAfterARestart() throws Exception {
        openRecentsAfterTwoSongs();
        ItemTouchHelper.Callback callback = touchCallback();
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);

        callback.onSelectedChanged(second, ItemTouchHelper.ACTION_STATE_DRAG);
        // Picking the row up lifts it to 12 on the z axis, and clearView must bring it back to 0.
        assertEquals(12f, second.itemView.getTranslationZ(), 0f);
        // Dragging Alpha from position 1 onto position 0 swaps the two rows.
        callback.onMove(list, second, list.findViewHolderForAdapterPosition(0));
        callback.clearView(list, second);
        Screens.idle();

        assertEquals(0f, second.itemView.getTranslationZ(), 0f);
        assertEquals("Alpha", row(0));
        home.pause().stop().destroy();
        Screens.startHome();
        // After the restart, the saved order, Alpha then Beta, is read back into recentsStore.
        assertEquals("Alpha", HomeActivity.recentsStore.getItems().get(0).getSong().getTitle());
        assertEquals("Beta", HomeActivity.recentsStore.getItems().get(1).getSong().getTitle());
    }

    @Test
    public void aSwipedRowLeavesTheListTheHomeScreenAndTheFile() throws Exception {
        openRecentsAfterTwoSongs();
        ItemTouchHelper.Callback callback = touchCallback();

        // Removing Beta, the newest row, leaves Alpha in the list, on the home screen and in the
        // file.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        Screens.idle();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Alpha", row(0));
        assertEquals(1, HomeActivity.topRecents.size());
        assertTrue(savedFile().contains("Alpha") && !savedFile().contains("Beta"));
        assertEquals(View.GONE, recents.findViewById(R.id.txt_no_recents).getVisibility());

        // Swiping the last row right empties everything: the file becomes an empty string and the
        // empty text appears.
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        Screens.idle();

        assertEquals(View.VISIBLE, recents.findViewById(R.id.txt_no_recents).getVisibility());
        assertTrue(HomeActivity.topRecents.isEmpty());
        assertEquals("", savedFile());
    }
}
