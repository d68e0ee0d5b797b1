package app.bass.booster.player.model;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The recently played songs, newest first, kept in a file a song a line: title, artist, album,
 * album id and path, tab separated. The list may be saved on a background thread while the screens
 * change it, so it copies on write.
 */
public class RecentsStore {
    private final File file;
    private final List<PlaylistEntry> items = new CopyOnWriteArrayList<>();

    public RecentsStore(File file) {
        this.file = file;
    }

    public List<PlaylistEntry> getItems() {
        return items;
    }

    public void load() {
        items.clear();
        if (!file.exists()) {
            return;
        }
        try {
            List<PlaylistEntry> read = new ArrayList<>();
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] fields = line.split("\t", -1);
                if (fields.length == 5) {
                    Album album = new Album(Long.parseLong(fields[3]), fields[2], fields[1]);
                    read.add(new PlaylistEntry(true, new Song(fields[0], fields[1], album, fields[4]), null));
                }
            }
            items.addAll(read);
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        for (PlaylistEntry entry : items) {
            if (entry.isPlayed()) {
                Song song = entry.getSong();
                lines.add(song.getTitle() + "\t" + song.getArtist() + "\t" + song.getAlbum().getName() + "\t"
                        + song.getAlbum().getId() + "\t" + song.getPath());
            }
        }
        try {
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
