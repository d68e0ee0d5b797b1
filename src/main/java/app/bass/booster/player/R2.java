package app.bass.booster.player;

/**
 * Hands on the styleables that the custom text views read.
 */
public final class R2 {
    public static final class Styleable {
        public static final int[] MyTextView = R.styleable.MyTextView;
    }
}
