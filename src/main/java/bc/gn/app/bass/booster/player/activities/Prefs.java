/*
 * Reads and writes ints in the app's default shared preferences. setInt uses apply, which writes
 * to disk asynchronously while the new value is readable in memory at once.
 */
package bc.gn.app.bass.booster.player.activities;

import android.content.Context;
import android.preference.PreferenceManager;

public class Prefs {

    public static void setInt(String key, int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }
}
