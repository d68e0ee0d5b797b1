package bc.gn.app.bass.booster.player.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import app.bass.booster.player.R;

/**
 * Text view that, when inflated with attributes, applies the bundled assets font and underlines
 * its initial text.
 */
public class UnderlineTextView extends TextView {
    public UnderlineTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTypeface(attrs);

    }

    public UnderlineTextView(final Context context) {
        super(context);
        this.applyTypeface(null);

    }

    public UnderlineTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.applyTypeface(attrs);

    }

    private void applyTypeface(final AttributeSet attrs) {
        // Both steps are skipped when attrs is null, so a view built in code gets neither the font
        // nor the underline; the TypedArray is obtained and recycled without reading values.
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            final Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");
            this.setTypeface(customFont);
            this.underlineText();
            typedArray.recycle();

        }
    }

    private void underlineText() {
        // The underline span covers only the text present at construction; text set later through
        // setText is not underlined unless this runs again.
        SpannableString content = new SpannableString(getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        setText(content);
    }
}
