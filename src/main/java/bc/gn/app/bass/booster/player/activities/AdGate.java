package bc.gn.app.bass.booster.player.activities;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Lets an outside link through, but not a second one within a second of the last one let
 * through, so a double tap opens one page, not two.
 */
public class AdGate {
    private static final long MIN_INTERVAL_MS = 1000;
    private long lastProceedAt = -1;

    public AdGate(Activity activity) {
    }

    public boolean canProceed() {
        long now = SystemClock.elapsedRealtime();
        if (lastProceedAt >= 0 && now - lastProceedAt < MIN_INTERVAL_MS) {
            return false;
        }
        lastProceedAt = now;
        return true;
    }
}
