/*
 * Ordered queue of entries; getEntries returns the live list that callers append to.
 */
package app.bass.booster.player.model;

import java.util.ArrayList;
import java.util.List;

public class Playlist {
    private List<PlaylistEntry> entries = new ArrayList<>();

    public List<PlaylistEntry> getEntries() {
        return entries;
    }
}
