package bc.gn.app.bass.booster.player.MitUtils;

import android.content.Context;

/**
 * Loads the MakSekure native library when the class loads; MitAdsService returns the base URL that
 * AdsLoader uses.
 */
public class LoadMakSekure {
    Context context;

    static {
        System.loadLibrary("MakSekure");
    }

    public native String MitAdsService();

    public LoadMakSekure(Context context) {
        this.context = context;
    }

}
