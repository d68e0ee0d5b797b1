/*
 * Binds artist rows from the shared list: the name as title, the number of songs as subtitle, and
 * the default music icon as image.
 */
package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import app.bass.booster.player.R;
import app.bass.booster.player.model.Artist;

import java.util.List;

/**
 * Artist rows: name and song count.
 */
public class ArtistAdapter extends ListItemAdapter<Artist> {

    public ArtistAdapter(List<Artist> artists) {
        super(artists);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, int position) {
        Artist artist = items.get(position);
        int count = artist.getSongs().size();
        holder.title.setText(artist.getName());
        // The noun agrees with the count: 1 gives "1 song", while 0 gives "0 songs" and 12 gives
        // "12 songs".
        holder.subtitle.setText(count + (count == 1 ? " song" : " songs"));
        holder.image.setImageResource(R.drawable.ic_defaultmusic);
    }
}
