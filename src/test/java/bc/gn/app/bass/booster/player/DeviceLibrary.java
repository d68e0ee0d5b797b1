/*
 * Plays the media store's part in tests. install stores the given song rows, registers each path
 * with the media player shadow as a playable one-second file, registers this provider for the
 * "media" authority and grants the read-storage permission. Queries then return every stored row
 * in a MatrixCursor under the caller's projection. The row list is static, so each install
 * replaces the songs of the previous test.
 */
package bc.gn.app.bass.booster.player;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in the tests: a media store with the given songs, each a playable file of one
 * second, and the storage permission.
 */
public class DeviceLibrary extends ContentProvider {
    /**
     * Length in milliseconds that every installed song reports; tests advance the clock by it to
     * finish one song.
     */
    public static final int SONG_MILLIS = 1000;
    private static final List<Object[]> rows = new ArrayList<>();

    /** Each song is {title, artist, album, album id, path}. */
    public static void install(Object[]... songs) {
        rows.clear();
        for (Object[] song : songs) {
            rows.add(song);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) song[4]),
                    new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
        }
        Robolectric.setupContentProvider(DeviceLibrary.class, "media");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static Object[] song(String title, String artist, String album, long albumId) {
        // The path is built from the title, e.g. "Alpha" gives /sdcard/Music/Alpha.mp3, so titles
        // must differ for each song to get its own media info.
        return new Object[]{title, artist, album, albumId, "/sdcard/Music/" + title + ".mp3"};
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Cells are added by position, so the projection must name five columns in the order
        // title, artist, album, album id, path; the uri, selection and sort order are ignored.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
