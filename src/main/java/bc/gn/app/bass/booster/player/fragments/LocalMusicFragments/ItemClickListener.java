/*
 * Turns touches on a RecyclerView's rows into item callbacks. Every event is fed to a
 * GestureDetector from onInterceptTouchEvent, which returns false, so the list keeps scrolling and
 * its rows still get their touches. A single tap calls onItemClick and a long press calls
 * onItemLongClick, each with the row under the finger, its adapter position and its item id.
 */
package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a single tap on a row into onItemClick and a long press into onItemLongClick.
 */
public abstract class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;

    public ItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A tap on empty space, under no row, calls nothing.
                if (child != null) {
                    onItemClick(recyclerView, child, recyclerView.getChildAdapterPosition(child), recyclerView.getChildItemId(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(recyclerView, child, recyclerView.getChildAdapterPosition(child), recyclerView.getChildItemId(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Every event passes through the detector, but false is returned, so the touch is never
        // taken from the list.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * Left empty, because interception never returns true and so no events are routed here.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    /**
     * These are package-private abstract methods, so a subclass has to be declared in this
     * package.
     */
    abstract boolean onItemClick(RecyclerView recyclerView, View itemView, int position, long id);

    abstract boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position, long id);
}
