package app.bass.booster.player.model;

/**
 * One entry of a queue or of the recents: a local song when played is true, else a streamed
 * track.
 */
public class PlaylistEntry {
    private boolean played;
    private Song song;
    private SongItem source;

    public PlaylistEntry(boolean played, Song song, SongItem source) {
        this.played = played;
        this.song = song;
        this.source = source;
    }

    public boolean isPlayed() {
        return played;
    }

    public Song getSong() {
        return song;
    }

    public SongItem getSource() {
        return source;
    }
}
