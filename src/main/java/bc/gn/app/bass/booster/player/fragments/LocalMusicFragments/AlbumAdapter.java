/*
 * Binds album cells from the shared list: the name as title, the album's artist as subtitle, and
 * the image handed to the adapter's ImageLoader together with the album.
 */
package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import android.content.Context;

import app.bass.booster.player.model.Album;
import bc.gn.app.bass.booster.player.image.ImageLoader;

import java.util.List;

/**
 * Album cells: album art, name and artist.
 */
public class AlbumAdapter extends ListItemAdapter<Album> {
    private ImageLoader imageLoader;

    public AlbumAdapter(List<Album> albums, Context context) {
        super(albums);
        // One ImageLoader per adapter, built with the context the adapter is given.
        imageLoader = new ImageLoader(context);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        Album album = items.get(position);
        holder.title.setText(album.getName());
        holder.subtitle.setText(album.getArtist());
        imageLoader.load(album, holder.image);
    }
}
