/*
 * Hosts the home screen and the music state that other screens read through its static fields.
 * onCreate wires the views, restores the theme colour from preferences, loads the recents file and
 * the device library, and then asks for storage permission, reloading the library once it is
 * granted. The library fragments call back here: a search runs filterLocalLibrary, an album or
 * artist pick refills filteredSongs, and a play request reaches scrollToPosition, which starts a
 * MediaPlayer. Each played song moves to the front of the recents, the home list shows the first
 * ten, and the file is rewritten on a background thread.
 */
package bc.gn.app.bass.booster.player.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bass.booster.player.R;
import app.bass.booster.player.fragments.RecentsFragment.RecentsAdapter;
import app.bass.booster.player.fragments.RecentsFragment.RecentsFragment;
import app.bass.booster.player.model.Album;
import app.bass.booster.player.model.Artist;
import app.bass.booster.player.model.Playlist;
import app.bass.booster.player.model.PlaylistEntry;
import app.bass.booster.player.model.RecentsStore;
import app.bass.booster.player.model.Song;
import app.bass.booster.player.util.DensityUtils;
import bc.gn.app.bass.booster.player.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import bc.gn.app.bass.booster.player.fragments.LocalMusicFragments.AlbumFragment;
import bc.gn.app.bass.booster.player.fragments.LocalMusicFragments.ArtistFragment;
import bc.gn.app.bass.booster.player.fragments.LocalMusicFragments.LocalMusicFragment;
import bc.gn.app.bass.booster.player.fragments.LocalMusicFragments.LocalMusicViewPagerFragment;
import bc.gn.app.bass.booster.player.fragments.SettingsFragment.SettingsFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen: shortcuts to the library, recents, settings and trending apps, the recently
 * played songs and the player bar. Its static members are the state that every screen shares.
 */
public class HomeActivity extends AppCompatActivity implements LocalMusicFragment.OnSongScrollListener,
        AlbumFragment.OnAlbumSelectedListener, ArtistFragment.OnArtistSelectedListener,
        SettingsFragment.ThemeListener {

    /**
     * Theme colour used until one is saved under pref_theme_color.
     */
    public static final int DEFAULT_THEME_COLOR = Color.parseColor("#3F51B5");
    /**
     * Request code of the storage permission; onRequestPermissionsResult reloads the library only
     * for this code.
     */
    private static final int READ_STORAGE_REQUEST = 1;

    /**
     * Current theme colour, read by other screens when they build their views, as RecentsFragment
     * does for its header.
     */
    public static int themeColor = DEFAULT_THEME_COLOR;

    // The adapters hold these very lists, so they are only ever changed in place.
    public static List<Song> localSongs = new ArrayList<>();
    /**
     * Either the search result over localSongs or, after showSongs, an album's or artist's songs;
     * whichever wrote last wins.
     */
    public static List<Song> filteredSongs = new ArrayList<>();
    /**
     * Albums and artists that pass the current search; allAlbums and allArtists keep the full sets
     * they are filtered from.
     */
    public static List<Album> albums = new ArrayList<>();
    public static List<Artist> artists = new ArrayList<>();
    private static List<Album> allAlbums = new ArrayList<>();
    private static List<Artist> allArtists = new ArrayList<>();
    /**
     * Read by onAlbumSelected and onArtistSelected, so they must be set before those callbacks
     * run.
     */
    public static Album selectedAlbum;
    public static Artist selectedArtist;

    /**
     * The queue that playNext walks; queuePosition is the index of the entry playing now.
     */
    public static Playlist playingQueue = new Playlist();
    public static int queuePosition;
    public static Song currentSong;
    /**
     * playRequested is consumed by scrollToPosition; isPaused decides whether a newly prepared
     * song starts and which label the button shows.
     */
    public static boolean playRequested;
    public static boolean isPaused;
    /**
     * Reset to true in every onCreate, because static fields outlive the activity instance.
     */
    public static boolean playerHidden = true;

    public static View themedBar;
    public static ThemeHandler themeHandler;
    public static RecentsStore recentsStore;
    /**
     * The first ten recents; recentsAdapter holds this very list, so it is refilled in place.
     */
    public static List<PlaylistEntry> topRecents = new ArrayList<>();

    public RelativeLayout themedLayout;
    public ImageView libraryIcon, recentsIcon, settingsIcon, trendingIcon;
    public RecentsAdapter recentsAdapter;

    /**
     * One player at a time: play releases the old one before it makes the next.
     */
    private MediaPlayer player;
    private TextView playerTitle;
    private Button playPauseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        themedLayout = findViewById(R.id.home_header);
        themedBar = findViewById(R.id.player_bar);
        playerTitle = findViewById(R.id.player_title);
        playPauseButton = findViewById(R.id.player_play_pause);
        libraryIcon = findViewById(R.id.home_library_icon);
        recentsIcon = findViewById(R.id.home_recents_icon);
        settingsIcon = findViewById(R.id.home_settings_icon);
        trendingIcon = findViewById(R.id.home_trending_icon);

        playerHidden = true;
        // applyColor paints themedLayout, themedBar and the four icons, so it must run after those
        // views are found.
        themeColor = Prefs.getInt("pref_theme_color", DEFAULT_THEME_COLOR, this);
        themeHandler = new ThemeHandler();
        themeHandler.applyColor(themeColor);

        // The store must be loaded before the adapter and updateTopRecents read its items.
        recentsStore = new RecentsStore(new File(getFilesDir(), "recents.txt"));
        recentsStore.load();
        // The home list is bound to topRecents and gets null where RecentsFragment passes itself
        // as the drag listener.
        recentsAdapter = new RecentsAdapter(topRecents, null, this);
        RecyclerView recentsList = findViewById(R.id.home_recents_list);
        recentsList.setLayoutManager(new LinearLayoutManager(this));
        recentsList.setAdapter(recentsAdapter);
        // Must come after the adapter is created, because updateTopRecents notifies it.
        updateTopRecents();

        libraryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new LocalMusicViewPagerFragment());
            }
        });
        recentsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new RecentsFragment());
            }
        });
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new SettingsFragment());
            }
        });
        trendingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, TrendingAppActivity.class));
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isPaused, then pauses or resumes the current player and relabels the
                // button to match.
                isPaused = !isPaused;
                if (isPaused) {
                    player.pause();
                } else {
                    player.start();
                }
                updatePlayPauseButton();
            }
        });

        // Runs before the permission check, so the lists are cleared and filtered even without
        // permission; a grant triggers a second load.
        loadLibrary();
        if (!canReadStorage()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    READ_STORAGE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial leaves the library as onCreate loaded it, with no songs.
        if (requestCode == READ_STORAGE_REQUEST && canReadStorage()) {
            loadLibrary();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after release so that play does not release this player a second time.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private boolean canReadStorage() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads the music of the media store, by title, and groups its albums and artists. Without the
     * permission the library is empty.
     */
    private void loadLibrary() {
        // Cleared first so a second load, after the permission grant, does not double the lists.
        localSongs.clear();
        allAlbums.clear();
        allArtists.clear();
        if (canReadStorage()) {
            // LinkedHashMaps keep first-seen order, and rows arrive by title. So album B, whose
            // first title is "Alpha", comes before album A, whose first title is "Beta".
            Map<Long, Album> albumsById = new LinkedHashMap<>();
            Map<String, Artist> artistsByName = new LinkedHashMap<>();
            String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA};
            // Only rows with IS_MUSIC set, sorted by title. The indexes below follow the columns
            // array: 0 title, 1 artist, 2 album, 3 album id, 4 file path.
            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String artistName = cursor.getString(1);
                    // Albums are keyed by id, and the first song seen gives the album its name and
                    // artist.
                    Album album = albumsById.get(cursor.getLong(3));
                    if (album == null) {
                        album = new Album(cursor.getLong(3), cursor.getString(2), artistName);
                        albumsById.put(album.getId(), album);
                    }
                    // Artists are keyed by the song's artist name, so equal names share one
                    // Artist.
                    Artist artist = artistsByName.get(artistName);
                    if (artist == null) {
                        artist = new Artist(artistName);
                        artistsByName.put(artistName, artist);
                    }
                    // The same Song object goes into its album, its artist and localSongs, and
                    // each of those lists stays in title order.
                    Song song = new Song(cursor.getString(0), artistName, album, cursor.getString(4));
                    album.getSongs().add(song);
                    artist.getSongs().add(song);
                    localSongs.add(song);
                }
                cursor.close();
            }
            allAlbums.addAll(albumsById.values());
            allArtists.addAll(artistsByName.values());
        }
        // The empty query keeps every entry with a non-null title or name and refreshes an open
        // library.
        filterLocalLibrary("");
    }

    /**
     * Keeps the songs, albums and artists whose title or name contains the query, in any case,
     * and refreshes the open library's tabs.
     */
    public void filterLocalLibrary(String query) {
        // Lower-casing both sides makes the match ignore case: "Rock" finds "Hard rock" and "ROCK
        // ME".
        String needle = query.toLowerCase();
        filteredSongs.clear();
        for (Song song : localSongs) {
            if (contains(song.getTitle(), needle)) {
                filteredSongs.add(song);
            }
        }
        albums.clear();
        for (Album album : allAlbums) {
            if (contains(album.getName(), needle)) {
                albums.add(album);
            }
        }
        artists.clear();
        for (Artist artist : allArtists) {
            if (contains(artist.getName(), needle)) {
                artists.add(artist);
            }
        }

        // Only an open library is refreshed; its tabs 0, 1 and 2 are cast to the songs, albums and
        // artists fragments.
        Fragment open = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (open instanceof LocalMusicViewPagerFragment) {
            LocalMusicViewPagerFragment library = (LocalMusicViewPagerFragment) open;
            LocalMusicFragment songsTab = (LocalMusicFragment) library.getFragment(0);
            songsTab.refresh();
            ((AlbumFragment) library.getFragment(1)).refresh();
            ((ArtistFragment) library.getFragment(2)).refresh();
            // play all plays every song, not the filtered ones
            if (!query.isEmpty()) {
                songsTab.hidePlayAllButton();
            } else if (!localSongs.isEmpty()) {
                // With an empty query and an empty library, the button is left as it was.
                songsTab.showPlayAllButton();
            }
        }
    }

    private static boolean contains(String text, String needle) {
        // A null title or name never matches, not even the empty query.
        return text != null && text.toLowerCase().contains(needle);
    }

    private void openFragment(Fragment fragment) {
        // The transaction goes on the back stack, so back returns to the screen that was open
        // before.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onAlbumSelected() {
        showSongs(selectedAlbum.getSongs());
    }

    @Override
    public void onArtistSelected() {
        showSongs(selectedArtist.getSongs());
    }

    /**
     * Overwrites any search result in filteredSongs in place, because adapters hold that list,
     * then opens a songs screen on top.
     */
    private void showSongs(List<Song> songs) {
        filteredSongs.clear();
        filteredSongs.addAll(songs);
        openFragment(new LocalMusicFragment());
    }

    /**
     * The Songs tab asks here for what it requested: plays currentSong when a play is requested.
     */
    @Override
    public void scrollToPosition(int pos) {
        // Cleared before playing, so a later scroll callback does not restart the song.
        if (playRequested) {
            playRequested = false;
            play(currentSong);
            themedBar.setVisibility(View.VISIBLE);
            if (LocalMusicViewPagerFragment.bottomMarginLayout != null) {
                // 65 dp becomes the height of the library's bottom margin layout, for example 130
                // px at density 2.0, once the player bar is shown.
                LocalMusicViewPagerFragment.bottomMarginLayout.getLayoutParams().height = DensityUtils.dpToPx(65, this);
                LocalMusicViewPagerFragment.bottomMarginLayout.setVisibility(View.VISIBLE);
                LocalMusicViewPagerFragment.bottomMarginLayout.requestLayout();
            }
        }
    }

    /**
     * Builds a fresh MediaPlayer for the song's file path and prepares it synchronously on the
     * calling thread. It starts the song unless isPaused is set, and chains completion to
     * playNext.
     */
    private void play(Song song) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playNext();
            }
        });
        // On an IOException the trace is printed, and the title, button and recents are still
        // updated.
        try {
            player.setDataSource(song.getPath());
            player.prepare();
            if (!isPaused) {
                player.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        playerTitle.setText(song.getTitle());
        updatePlayPauseButton();
        addToRecents(song);
    }

    private void playNext() {
        List<PlaylistEntry> entries = playingQueue.getEntries();
        // Advances only while a next entry exists: with 3 entries and queuePosition 2, 3 < 3
        // fails, so playback ends paused.
        if (queuePosition + 1 < entries.size()) {
            queuePosition++;
            currentSong = entries.get(queuePosition).getSong();
            play(currentSong);
        } else {
            isPaused = true;
            updatePlayPauseButton();
        }
    }

    private void updatePlayPauseButton() {
        // While paused the button shows the play label; while playing it shows pause.
        playPauseButton.setText(isPaused ? R.string.play : R.string.pause);
    }

    private void addToRecents(Song song) {
        List<PlaylistEntry> items = recentsStore.getItems();
        // The store's list copies on write, so this loop walks a snapshot and removing entries
        // inside it is allowed.
        for (PlaylistEntry entry : items) {
            if (entry.isPlayed() && entry.getSong().getPath().equals(song.getPath())) {
                items.remove(entry);
            }
        }
        // Newest first: once any earlier entry with the same path is gone, the song goes to index
        // 0, so a replayed song moves to the top instead of showing twice.
        items.add(0, new PlaylistEntry(true, song, null));
        updateTopRecents();
        // The file is rewritten on the thread pool, off the main thread.
        new UpdateRecentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void updateTopRecents() {
        topRecents.clear();
        List<PlaylistEntry> items = recentsStore.getItems();
        // At most ten entries: with 4 recents all 4 are copied, and with 25 only the first 10.
        topRecents.addAll(items.subList(0, Math.min(10, items.size())));
        recentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onThemeChanged() {
        // SettingsFragment has recoloured every themed view of the home screen by now.
    }

    @Override
    public void onColorPicked(int color) {
        // Only the home screen's views are repainted here; screens such as RecentsFragment pick up
        // themeColor the next time their views are created.
        themeColor = color;
        themeHandler.applyColor(color);
    }

    /**
     * Colours the home screen's themed views: header, player bar and shortcut icons.
     */
    public class ThemeHandler {
        /**
         * An inner class, so it reaches the activity's views. SRC_ATOP tints the icon's drawn
         * pixels with the colour and keeps its shape.
         */
        public void applyColor(int color) {
            themedLayout.setBackgroundColor(color);
            themedBar.setBackgroundColor(color);
            for (ImageView icon : new ImageView[]{libraryIcon, recentsIcon, settingsIcon, trendingIcon}) {
                icon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Saves the recents in the background.
     */
    public static class UpdateRecentsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Reads the static recentsStore when the task runs, and writes the file off the main
            // thread.
            recentsStore.save();
            return null;
        }
    }
}
