/*
 * Packs an item's id, name and content type into a new Bundle under Firebase Analytics' standard
 * parameter keys, ready to log with an event.
 */
package bc.gn.app.bass.booster.player.activities;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventBundles {

    public static Bundle createEventBundle(String id, String name, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        return bundle;
    }
}
