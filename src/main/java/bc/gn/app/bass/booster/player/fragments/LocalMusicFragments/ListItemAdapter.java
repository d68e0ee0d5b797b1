package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * list_item_2 rows over the very list it is given, so a change to that list shows on the next
 * notify.
 */
abstract class ListItemAdapter<T> extends RecyclerView.Adapter<ListItemViewHolder> {
    final List<T> items;

    ListItemAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListItemViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
