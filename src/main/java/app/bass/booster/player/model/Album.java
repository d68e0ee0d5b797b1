/*
 * Groups the songs of one media-store album. getSongs hands out the live list, which loadLibrary
 * fills as it reads rows, and loadLibrary keys albums by the id.
 */
package app.bass.booster.player.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An album of the media store; its id finds the album art.
 */
public class Album {
    private long id;
    private String name;
    private String artist;
    private List<Song> songs = new ArrayList<>();

    public Album(long id, String name, String artist) {
        this.id = id;
        this.name = name;
        this.artist = artist;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
