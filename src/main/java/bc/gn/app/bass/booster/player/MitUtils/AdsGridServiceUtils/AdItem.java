/*
 * Plain holder for one ad entry's display name, package name and icon URL, each starting as an
 * empty string.
 */
package bc.gn.app.bass.booster.player.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public class AdItem {
    /**
     * Static list shared through getItems and setItems; setItems swaps in the given list reference
     * rather than copying it.
     */
    public static ArrayList<AdItem> items = new ArrayList<>();

    public static ArrayList<AdItem> getItems() {
        return items;
    }

    public static void setItems(ArrayList<AdItem> items) {
        AdItem.items = items;
    }

    String name = "";
    String packageName = "";
    String iconUrl = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
