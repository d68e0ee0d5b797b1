/*
 * Holds one track's title, artist, album and file path. The path is what MediaPlayer plays and
 * what matches replays in the recents.
 */
package app.bass.booster.player.model;

/**
 * A track of the device's media store.
 */
public class Song {
    private String title;
    private String artist;
    private Album album;
    private String path;

    public Song(String title, String artist, Album album, String path) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public Album getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }
}
