/*
 * Inflates one list_item_2 row per holder and keeps its image, title and subtitle views, so
 * adapters such as SongAdapter can fill them on every bind without searching the row again.
 */
package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bass.booster.player.R;

/**
 * A list_item_2 row: picture, title and subtitle.
 */
class ListItemViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView title;
    TextView subtitle;

    ListItemViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_2, parent, false));
        image = itemView.findViewById(R.id.img_2);
        title = itemView.findViewById(R.id.title_2);
        subtitle = itemView.findViewById(R.id.url_2);
    }
}
