/*
 * Returns a new mutable list of fifteen hex colour strings on each call, so one caller's changes
 * never reach another's.
 */
package bc.gn.app.bass.booster.player.theme;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The palette of the theme colour picker.
 */
public class ThemeColors {

    public static ArrayList<String> getColors() {
        return new ArrayList<>(Arrays.asList(
                "#3F51B5", "#2196F3", "#009688", "#4CAF50", "#8BC34A",
                "#FF9800", "#FF5722", "#F44336", "#E91E63", "#9C27B0",
                "#673AB7", "#795548", "#607D8B", "#212121", "#00BCD4"));
    }
}
