/*
 * Holds a streamed track's title and image URL, read through getters.
 */
package app.bass.booster.player.model;

/**
 * A streamed track.
 */
public class SongItem {
    private String title;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
