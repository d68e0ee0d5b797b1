/*
 * Converts dp to pixels by the display density, rounded: 65 dp at density 2.625 gives 170.625, so
 * 171 px.
 */
package app.bass.booster.player.util;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
