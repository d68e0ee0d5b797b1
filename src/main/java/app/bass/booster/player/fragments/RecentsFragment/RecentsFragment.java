/*
 * Shows the recently played songs from HomeActivity.recentsStore, with an empty-state text when
 * there are none. onViewCreated colours the header with the current theme colour and builds a
 * RecentsAdapter over the store's own item list. It also attaches an ItemTouchHelper driven by
 * ItemTouchCallback. The adapter reports back through onStartDrag, which hands the row to that
 * helper, and through onDataChanged, which switches between the list and the empty text.
 */
package app.bass.booster.player.fragments.RecentsFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.HomeActivity;
import bc.gn.app.bass.booster.player.helper.ItemTouchCallback;

/**
 * The recently played songs, newest first: a long press drags a row to a new place, a swipe
 * removes it.
 */
public class RecentsFragment extends Fragment implements RecentsAdapter.OnStartDragListener,
        RecentsAdapter.OnDataChangedListener {

    RecyclerView recentsList;
    TextView emptyText;
    ItemTouchHelper touchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recents, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The colour is read once, when the view is created, so a later theme change shows here
        // only after the view is rebuilt.
        view.findViewById(R.id.recents_header).setBackgroundColor(HomeActivity.themeColor);
        view.findViewById(R.id.recents_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        emptyText = view.findViewById(R.id.txt_no_recents);
        recentsList = view.findViewById(R.id.recents_list);
        // The adapter is built over the store's list itself, not a copy, with this fragment as its
        // drag listener and its data-change listener.
        RecentsAdapter adapter = new RecentsAdapter(HomeActivity.recentsStore.getItems(), this, getActivity());
        recentsList.setLayoutManager(new LinearLayoutManager(getContext()));
        recentsList.setAdapter(adapter);
        // touchHelper must exist before the adapter can call onStartDrag, so it is attached here,
        // before any row can be long-pressed.
        touchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
        touchHelper.attachToRecyclerView(recentsList);
        // Sets the first visibility of the list and the empty text before any change is reported.
        onDataChanged();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDataChanged() {
        // Reads the store rather than the adapter: an empty store shows only the text, and any
        // item shows only the list.
        boolean empty = HomeActivity.recentsStore.getItems().isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recentsList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
