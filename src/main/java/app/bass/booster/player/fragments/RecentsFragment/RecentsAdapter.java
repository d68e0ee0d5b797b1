/*
 * Backs a reorderable, swipe-to-dismiss RecyclerView of recent playlist entries. Each row is
 * filled from either the played Song or the SongItem source of its PlaylistEntry. Drag and swipe
 * callbacks change the caller's list in place, notify the RecyclerView and start
 * HomeActivity.UpdateRecentsTask. A dismiss in the first ten positions also rebuilds
 * HomeActivity.topRecents and refreshes the activity's own recents adapter.
 */
package app.bass.booster.player.fragments.RecentsFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.HomeActivity;
import bc.gn.app.bass.booster.player.helper.ItemTouchAdapter;
import bc.gn.app.bass.booster.player.helper.ItemTouchViewHolder;
import bc.gn.app.bass.booster.player.image.ImageLoader;
import app.bass.booster.player.model.PlaylistEntry;
import app.bass.booster.player.model.Song;
import app.bass.booster.player.model.SongItem;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RecentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {

    ImageLoader imageLoader;
    OnDataChangedListener callback;
    private Context context;
    private List<PlaylistEntry> items;
    private final OnStartDragListener listener;
    HomeActivity activity;

    /**
     * The fragment fills two roles, drag listener and data-change callback, so it must implement
     * both interfaces; the context is cast to HomeActivity, so any other context throws
     * ClassCastException.
     */
    public RecentsAdapter(List<PlaylistEntry> items, RecentsFragment fragment, Context context) {
        this.items = items;
        this.listener = fragment;
        this.callback = fragment;
        this.context = context;
        this.activity = (HomeActivity) context;
        imageLoader = new ImageLoader(context);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always creates a ViewHolder.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing first and then inserting shifts the items in between: for [A,B,C,D], moving 0
        // to 2 gives [B,C,A,D], the same move notifyItemMoved tells RecyclerView to animate.
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        // The shared thread pool is used instead of AsyncTask's default serial executor, so this
        // task does not queue behind other tasks.
        new HomeActivity.UpdateRecentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemDismiss(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // The first ten recents are mirrored in the home screen list
        if (position < 10) {
            // topRecents is refilled from recentsStore, not from this adapter's list, and takes at
            // most its first ten entries; with four stored entries, the loop copies four.
            HomeActivity.topRecents.clear();

            for (int i = 0; i < Math.min(10, HomeActivity.recentsStore.getItems().size()); i++) {
                HomeActivity.topRecents.add(HomeActivity.recentsStore.getItems().get(i));
            }

            activity.recentsAdapter.notifyDataSetChanged();
        }
        // The callback runs on every dismiss, whatever the position.
        callback.onDataChanged();
        new HomeActivity.UpdateRecentsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_2, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        PlaylistEntry entry = items.get(position);

        // Played entries show album art through ImageLoader, with the path as subtitle; other
        // entries load the SongItem image URL through Picasso at 100 by 100 px, with the default
        // music icon as placeholder and on error.
        if (entry.isPlayed()) {
            Song track = entry.getSong();
            imageLoader.load(track.getAlbum(), holder.thumbnail);
            holder.titleText.setText(track.getTitle());
            holder.subtitleText.setText(track.getPath());
        } else {
            SongItem track = entry.getSource();
            Picasso.with(context).load(track.getImageUrl())
                    .resize(100, 100).placeholder(R.drawable.ic_defaultmusic)
                    .error(R.drawable.ic_defaultmusic).into(holder.thumbnail);
            holder.titleText.setText(track.getTitle());
            // The subtitle is cleared explicitly because a recycled holder would otherwise keep
            // the path from an earlier played entry.
            holder.subtitleText.setText("");
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchViewHolder {
        ImageView thumbnail;
        TextView titleText;
        TextView subtitleText;

        public ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_2);
            titleText = view.findViewById(R.id.title_2);
            subtitleText = view.findViewById(R.id.url_2);
        }

        /**
         * On drag start, the row gets a grey background and, on API 21 and up where elevation
         * exists, 12 px of translationZ.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.parseColor
                    ("#ececec"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(12.0f);
            }
        }

        @Override
        public void onItemClear() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(0.0f);
            }
        }

    }

    public interface OnStartDragListener {

        /**
         * Called when a view is requesting a start of a drag.
         *
         * @param viewHolder The holder of the view to drag.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

    }

    public interface OnDataChangedListener {
        void onDataChanged();

    }
}
