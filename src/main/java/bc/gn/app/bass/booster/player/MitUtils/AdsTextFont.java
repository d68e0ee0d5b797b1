package bc.gn.app.bass.booster.player.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.bass.booster.player.R;

/**
 * Text view that swaps in a bundled font from the assets folder when it is created from XML
 * attributes.
 */
public class AdsTextFont extends AppCompatTextView {
    public AdsTextFont(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTypeface(attrs);
    }

    public AdsTextFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.applyTypeface(attrs);
    }

    public AdsTextFont(final Context context) {
        super(context);
        this.applyTypeface(null);
    }

    private void applyTypeface(final AttributeSet attrs) {
        // With no attributes, as in the code-only constructor, the default typeface stays. The
        // styled array is obtained and recycled without reading any value. The font file is loaded
        // again for every instance.
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            final Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");
            this.setTypeface(customFont);
            typedArray.recycle();

        }
    }
}
