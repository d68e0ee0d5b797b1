/*
 * Binds each Song of the list given at construction to a ListItemViewHolder row: title and artist
 * as text, and album art through one ImageLoader built from the context.
 */
package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import android.content.Context;

import app.bass.booster.player.model.Song;
import bc.gn.app.bass.booster.player.image.ImageLoader;

import java.util.List;

/**
 * Song rows: title, artist and album art.
 */
public class SongAdapter extends ListItemAdapter<Song> {
    private ImageLoader imageLoader;

    public SongAdapter(List<Song> songs, Context context) {
        super(songs);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        Song song = items.get(position);
        holder.title.setText(song.getTitle());
        holder.subtitle.setText(song.getArtist());
        // The loader tags the view with the album, so a recycled row ignores art that arrives late
        // for its old song.
        imageLoader.load(song.getAlbum(), holder.image);
    }
}
