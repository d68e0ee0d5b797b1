/*
 * Checks that two app layouts, inflated in a Robolectric activity, give their text views the asset
 * font. It also checks that the privacy text carries exactly one underline span, covering only its
 * opening phrase.
 */
package bc.gn.app.bass.booster.player;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bass.booster.player.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CustomTextViewsTest {

    @Test
    public void inflatedTextViewsCarryTheAssetFontAndTheLinkItsUnderline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "Typo Quik Bold_Demo.otf");

        // A null parent is enough here because only the inflated views' own attributes are read.
        View cell = activity.getLayoutInflater().inflate(R.layout.ads_griditem, null);
        View screen = activity.getLayoutInflater().inflate(R.layout.activity_trendind_app, null);

        assertEquals(font, ((TextView) cell.findViewById(R.id.txt_grid_appname)).getTypeface());
        TextView privacy = screen.findViewById(R.id.privacy);
        assertEquals(font, privacy.getTypeface());
        Spanned text = (Spanned) privacy.getText();
        UnderlineSpan[] underlines = text.getSpans(0, text.length(), UnderlineSpan.class);
        assertEquals(1, underlines.length);
        // The single underline must start at 0 and end at the length of "Privacy Policy", which is
        // 14, so only that phrase is underlined.
        assertEquals(0, text.getSpanStart(underlines[0]));
        assertEquals("Privacy Policy".length(), text.getSpanEnd(underlines[0]));
    }
}
