/*
 * Exercises the library screen of HomeActivity against a DeviceLibrary media store. It covers the
 * three tabs and their counts, the empty state, search filtering across tabs and after recreation,
 * playing from a filtered list or from play-all, the long-press bottom sheet that queues a song,
 * and opening an album or artist. Each test starts a fresh activity through openLibraryOf, which
 * fills controller, home and library. assertPlaying then checks the shared playback state that
 * each way of starting a song must leave behind.
 */
package bc.gn.app.bass.booster.player;

import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bass.booster.player.R;
import app.bass.booster.player.util.DensityUtils;
import bc.gn.app.bass.booster.player.activities.HomeActivity;
import bc.gn.app.bass.booster.player.custombottomsheets.CustomLocalBottomSheetDialog;
import bc.gn.app.bass.booster.player.fragments.LocalMusicFragments.LocalMusicFragment;
import bc.gn.app.bass.booster.player.fragments.LocalMusicFragments.LocalMusicViewPagerFragment;

import static bc.gn.app.bass.booster.player.DeviceLibrary.song;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private LocalMusicViewPagerFragment library;

    /**
     * Installs the songs before the activity starts, so they are already in the store when the
     * library is opened.
     */
    private void openLibraryOf(Object[]... songs) {
        DeviceLibrary.install(songs);
        controller = Screens.startHome();
        home = controller.get();
        library = Screens.openLibrary(home);
    }

    /**
     * Alpha and Gamma share album First (id 1) and artist Ann, so the three songs make two albums
     * and two artists.
     */
    private void openLibraryOfThree() {
        openLibraryOf(song("Alpha", "Ann", "First", 1), song("Beta", "Bob", "Second", 2),
                song("Gamma", "Ann", "First", 1));
    }

    /**
     * Selects the page and idles the looper so that page's fragment has its view before it is
     * read.
     */
    private View tab(int position) {
        ((ViewPager) library.getView().findViewById(R.id.viewpager)).setCurrentItem(position);
        Screens.idle();
        return library.getFragment(position).getView();
    }

    private RecyclerView songList() {
        return tab(0).findViewById(R.id.localMusicList);
    }

    private int count(View tab, int listId) {
        return ((RecyclerView) tab.findViewById(listId)).getAdapter().getItemCount();
    }

    private void assertPlaying(String title, int queuePosition) {
        assertEquals(title, HomeActivity.currentSong.getTitle());
        assertEquals(queuePosition, HomeActivity.queuePosition);
        // The queue length equals the whole library, so a song started from any list is queued
        // together with all songs.
        assertEquals(HomeActivity.localSongs.size(), HomeActivity.playingQueue.getEntries().size());
        MediaPlayer player = Screens.lastPlayer();
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, HomeActivity.themedBar.getVisibility());
        // While the player bar shows, the bottom margin view must be 65 dp tall, converted to
        // pixels for this screen.
        assertEquals(DensityUtils.dpToPx(65, home), LocalMusicViewPagerFragment.bottomMarginLayout.getLayoutParams().height);
    }

    @Test
    public void libraryShowsSongsAlbumsAndArtistsOfTheMediaStore() {
        openLibraryOfThree();

        TabLayout tabs = library.getView().findViewById(R.id.tabs);
        assertEquals("Songs", tabs.getTabAt(0).getText());
        assertEquals("Albums", tabs.getTabAt(1).getText());
        assertEquals("Artists", tabs.getTabAt(2).getText());
        assertEquals(3, count(tab(0), R.id.localMusicList));
        assertEquals(View.VISIBLE, tab(0).findViewById(R.id.play_all_fab_local).getVisibility());
        assertEquals(2, count(tab(1), R.id.albums_recycler));
        assertEquals(2, count(tab(2), R.id.artists_recycler));

        // Back from the library leaves the container empty, returning to the home screen.
        Screens.click(library.getView(), R.id.local_fragment_back_btn);
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void anEmptyLibraryShowsItsEmptyTextAndPlaysNothing() {
        // With no arguments, openLibraryOf installs an empty store.
        openLibraryOf();

        View songs = tab(0);
        assertEquals(View.VISIBLE, songs.findViewById(R.id.txt_nofound_song_fragment).getVisibility());
        assertEquals(View.GONE, songs.findViewById(R.id.localMusicList).getVisibility());
        assertEquals(View.INVISIBLE, songs.findViewById(R.id.play_all_fab_local).getVisibility());
        assertEquals(View.VISIBLE, tab(1).findViewById(R.id.txt_nofound_album_fragment).getVisibility());

        // Play-all on an empty list must create no media player and keep the bar hidden.
        Screens.click(songs, R.id.play_all_fab_local);
        assertTrue(Screens.players.isEmpty());
        assertEquals(View.GONE, HomeActivity.themedBar.getVisibility());
    }

    @Test
    public void searchFiltersEveryTabAndClosingItRestoresThem() {
        openLibraryOfThree();
        View header = library.getView();
        ImageView searchIcon = header.findViewById(R.id.local_fragment_search_icon);
        EditText searchBox = header.findViewById(R.id.local_fragment_search_box);

        searchIcon.performClick();
        assertEquals(View.VISIBLE, searchBox.getVisibility());
        // While searching, the icon becomes a close icon, checked by the resource the drawable was
        // created from.
        assertEquals(R.drawable.ic_close_action, shadowOf(searchIcon.getDrawable()).getCreatedFromResId());
        // Search ignores case: "BET" matches only Beta, which is one song, and no album, since the
        // album names are First and Second.
        searchBox.setText("BET");
        Screens.idle();

        assertEquals(1, count(tab(0), R.id.localMusicList));
        assertEquals(View.INVISIBLE, tab(0).findViewById(R.id.play_all_fab_local).getVisibility());
        assertEquals(0, count(tab(1), R.id.albums_recycler));
        // "an" matches Ann but not Bob, so one of the two artists stays.
        searchBox.setText("an");
        assertEquals(1, count(tab(2), R.id.artists_recycler));

        // Closing search empties the box and restores all three songs and both artists.
        searchIcon.performClick();
        Screens.idle();
        assertEquals("", searchBox.getText().toString());
        assertEquals(View.INVISIBLE, searchBox.getVisibility());
        assertEquals(3, count(tab(0), R.id.localMusicList));
        assertEquals(View.VISIBLE, tab(0).findViewById(R.id.play_all_fab_local).getVisibility());
        assertEquals(2, count(tab(2), R.id.artists_recycler));
    }

    @Test
    public void searchFiltersTheShownSongsTabAfterTheScreenIsRecreated() {
        openLibraryOfThree();
        // After recreate, the old home and library are stale, so both are looked up again from the
        // new activity.
        controller.recreate();
        Screens.idle();
        home = controller.get();
        library = (LocalMusicViewPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        ((EditText) library.getView().findViewById(R.id.local_fragment_search_box)).setText("gam");
        Screens.idle();

        // Only Gamma matches "gam", so the songs tab shown after recreation must still react to
        // the box.
        assertEquals(1, count(tab(0), R.id.localMusicList));
    }

    @Test
    public void tappingAFilteredSongPlaysItInTheQueueOfAllSongs() {
        openLibraryOfThree();
        ((EditText) library.getView().findViewById(R.id.local_fragment_search_box)).setText("gam");
        Screens.idle();

        // Row 0 of the filtered list is Gamma, yet it must play at position 2 of the full queue
        // Alpha, Beta, Gamma.
        Screens.tap(songList(), 0);

        assertPlaying("Gamma", 2);
    }

    @Test
    public void playAllStartsAtARandomSongOfTheWholeQueue() {
        openLibraryOfThree();

        Screens.click(tab(0), R.id.play_all_fab_local);

        // Play-all picks a random start, so the check accepts any position from 0 to 2 and
        // compares against the song at that position.
        int position = HomeActivity.queuePosition;
        assertTrue(position >= 0 && position < 3);
        assertPlaying(HomeActivity.localSongs.get(position).getTitle(), position);
    }

    @Test
    public void longPressOffersToAddTheSongToTheQueue() {
        openLibraryOfThree();
        // The queue is emptied so that the single entry checked later can only come from the
        // sheet.
        HomeActivity.playingQueue.getEntries().clear();

        // Holding past the long-press timeout on row 1 opens the bottom sheet for Beta.
        Screens.longPress(songList(), 1);

        CustomLocalBottomSheetDialog sheet = (CustomLocalBottomSheetDialog) home.getSupportFragmentManager()
                .findFragmentByTag("local_song_bottom_sheet");
        View sheetView = sheet.getView();
        assertEquals("Beta", ((TextView) sheetView.findViewById(R.id.bottom_sheet_title)).getText().toString());
        Screens.click(sheetView, R.id.bottom_sheet_add_to_queue);

        assertEquals(1, HomeActivity.playingQueue.getEntries().size());
        assertEquals("Beta", HomeActivity.playingQueue.getEntries().get(0).getSong().getTitle());
        // Adding to the queue also dismisses the sheet.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("local_song_bottom_sheet"));
    }

    @Test
    public void tappingAnAlbumOrAnArtistShowsItsSongs() {
        openLibraryOfThree();

        // Album row 0 is First, which holds Alpha and Gamma, so its song list has two rows.
        Screens.tap(tab(1).findViewById(R.id.albums_recycler), 0);

        assertEquals("First", HomeActivity.selectedAlbum.getName());
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof LocalMusicFragment);
        assertEquals(2, count(shown.getView(), R.id.localMusicList));

        // Back returns to the library, which is looked up again before its artists tab is used.
        home.onBackPressed();
        Screens.idle();
        library = (LocalMusicViewPagerFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Artist row 1 is Bob, who has only Beta; the list shown must be a new fragment, not the
        // library.
        Screens.tap(tab(2).findViewById(R.id.artists_recycler), 1);

        assertEquals("Bob", HomeActivity.selectedArtist.getName());
        shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(1, count(shown.getView(), R.id.localMusicList));
        assertNotEquals(library, shown);
    }
}
