package bc.gn.app.bass.booster.player.activities;

public class AppInfo {
    /**
     * The store's list of the maker's apps, found by a search for this app's id.
     */
    public static final String DEVELOPER_URL = "https://play.google.com/store/search?q=bc.gn.app.bass.booster.player&c=apps";
}
