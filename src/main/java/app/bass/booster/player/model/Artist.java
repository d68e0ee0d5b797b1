/*
 * Groups the songs under one artist name; getSongs returns the live list that loadLibrary fills.
 */
package app.bass.booster.player.model;

import java.util.ArrayList;
import java.util.List;

public class Artist {
    private String name;
    private List<Song> songs = new ArrayList<>();

    public Artist(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
