package bc.gn.app.bass.booster.player.helper;

/**
 * A row that shows when it is picked up for a drag or swipe and when it is dropped.
 */
public interface ItemTouchViewHolder {

    void onItemSelected();

    void onItemClear();
}
