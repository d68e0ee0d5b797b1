/*
 * Builds a small touchable badge made of a text label, with an optional icon pinned on the left,
 * whose width is animated to show or hide the label. All four constructors funnel into the last
 * one. When the icon is on the left, the badge starts narrow, and the first touch widens it by the
 * label's measured width. Once `expanded` is true, touches call `ad.k().y()` instead. The
 * `expanded` flag is shared by the constructor, the touch listener and `collapse()`, which
 * animates the width back and clears the flag when it ends.
 */
package com.facebook.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.ads.internal.t.e;
import com.facebook.ads.internal.w.b.j;
import com.facebook.ads.internal.w.b.x;

/**
 * @deprecated AdChoicesView is deprecated.
 */
@Deprecated
public class AdChoicesView extends RelativeLayout {
  /**
   * Scale factor taken from `x.b` and applied to every size below, so with density 2 a margin of 4
   * becomes 8 pixels.
   */
  final float density;
  final private r ad;
  TextView label;
  String labelText;
  /**
   * True when the label is showing and touches go to `ad.k().y()`; false when the next press
   * starts the widening animation.
   */
  boolean expanded = false;

  /**
   * @deprecated AdChoicesView is deprecated.
   */
  @Deprecated
  public AdChoicesView(final Context context, r ad) {
    this(context, ad, false);
  }

  /**
   * @deprecated AdChoicesView is deprecated.
   */
  @Deprecated
  public AdChoicesView(
      final Context context, r ad, @android.support.annotation.Nullable NativeAdLayout nativeAdLayout) {
    this(context, ad, false, nativeAdLayout);
  }

  /**
   * @deprecated AdChoicesView is deprecated.
   */
  @Deprecated
  public AdChoicesView(final Context context, r ad, boolean adChoicesImgOnLeft) {
    // Defaults to no layout, so `nativeAdLayout` reaches `ad.k().a` as null.
    this(context, ad, adChoicesImgOnLeft, null);
  }

  /**
   * @deprecated AdChoicesView is deprecated.
   */
  @Deprecated
  public AdChoicesView(
      final Context context,
      r ad,
      boolean adChoicesImgOnLeft,
      @android.support.annotation.Nullable NativeAdLayout nativeAdLayout) {
    super(context);

    this.ad = ad;
    this.density = x.b;
    // Runs before the visibility check, so it happens even for a view that ends up hidden.
    this.ad.k().a(nativeAdLayout);

    // On this path the view returns with no label, no touch listener and no layout params set.
    if (this.ad.n() && !this.ad.l().j()) {
      setVisibility(GONE);
      return;
    }

    this.labelText = this.ad.I();
    // Default text
    if (TextUtils.isEmpty(labelText)) {
      // Used when `I()` gives null or an empty string.
      labelText = "AdChoices";
    }
    com.facebook.ads.internal.t.g icon = this.ad.k().o();

    RelativeLayout.LayoutParams outerLayout =
        new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    this.setOnTouchListener(
        new OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // Only a press is consumed; every other action returns false and passes through.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              if (AdChoicesView.this.expanded) {
                AdChoicesView.this.ad.k().y();
              } else {
                final Paint textPaint = new Paint();
                textPaint.setTextSize(label.getTextSize());

                final int widthFrom = getWidth();
                // Example: current width 40, text measuring 50 and density 2 give 40 + round(50 +
                // 8) = 98.
                final int widthTo =
                    widthFrom
                        + Math.round(
                            textPaint.measureText(labelText)
                                // margin
                                + 4 * density);
                // Set before the animation runs, so a second press during the 300 ms goes to `y()`
                // instead of starting another widening.
                AdChoicesView.this.expanded = true;
                Animation anim =
                    new Animation() {
                      @Override
                      protected void applyTransformation(
                          float interpolatedTime, Transformation t) {
                        LayoutParams lp = (LayoutParams) getLayoutParams();
                        // Linear step from the start width to the target, so at time 0.5 a change
                        // from 40 to 98 gives 69.
                        lp.width = (int) (widthFrom + (widthTo - widthFrom) * interpolatedTime);
                        requestLayout();
                      }

                      @Override
                      public boolean willChangeBounds() {
                        // Tells the framework that this animation changes the view's bounds, not
                        // just how it is drawn.
                        return true;
                      }
                    };
                anim.setAnimationListener(
                    new Animation.AnimationListener() {
                      @Override
                      public void onAnimationStart(Animation animation) {}

                      @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                      @Override
                      public void onAnimationEnd(Animation animation) {
                        // `setLayerType` only exists from Honeycomb on, hence the guard around the
                        // call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                          label.setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                      }

                      @Override
                      public void onAnimationRepeat(Animation animation) {}
                    });
                anim.setDuration(300);
                anim.setFillAfter(true);
                startAnimation(anim);
              }
              return true;
            }
            return false;
          }
        });

    label = new TextView(getContext());
    this.addView(label);
    RelativeLayout.LayoutParams labelParams =
        new RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    // The icon path starts narrow with the label hidden, so the first press reveals the label.
    if (adChoicesImgOnLeft && icon != null) {
      final ImageView iconView = new ImageView(getContext());
      this.addView(iconView);
      final RelativeLayout.LayoutParams iconParams =
          new RelativeLayout.LayoutParams(
              Math.round(icon.b() * density), Math.round(icon.c() * density));
      iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
      iconParams.setMargins(
          Math.round(4 * density),
          Math.round(2 * density),
          Math.round(2 * density),
          Math.round(2 * density));
      iconView.setLayoutParams(iconParams);
      e.a(icon, iconView);

      labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, iconView.getId());
      // A zero width keeps the label invisible until the outer width grows.
      labelParams.width = 0;
      // With a 16×16 icon at density 2, the outer size is (4+16)*2 = 40 by (2+16)*2 = 36.
      outerLayout.width = Math.round((4 + icon.b()) * density);
      outerLayout.height = Math.round((2 + icon.c()) * density);
      this.expanded = false;
    } else {
      // With no left icon, the label shows from the start, so presses go straight to `y()`.
      this.expanded = true;
    }

    this.setLayoutParams(outerLayout);

    labelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    label.setLayoutParams(labelParams);
    label.setSingleLine();
    label.setText(labelText);
    // `TextView.setTextSize(float)` takes scaled pixels, so the text follows the user's font
    // scale.
    label.setTextSize(10);
    label.setTextColor(0xFFBDC1C9);
    j.a(this, j.INTERNAL_AD_CHOICES_ICON);
    j.a(label, j.INTERNAL_AD_CHOICES_ICON);
  }

  // Shrinks the view back by the width of the label text plus margin.
  void collapse() {
    final Paint textPaint = new Paint();
    textPaint.setTextSize(label.getTextSize());

    // Uses the same formula as the widening step, so expanding and collapsing cancel out.
    final int labelWidth =
        Math.round(
            textPaint.measureText(labelText)
                // margin
                + 4 * density);
    final int widthFrom = getWidth();
    // Example: from 98, shrinking by round(50 + 8) lands back at 40.
    final int widthTo = widthFrom - labelWidth;
    Animation anim =
        new Animation() {
          @Override
          protected void applyTransformation(float interpolatedTime, Transformation t) {
            LayoutParams lp = (LayoutParams) getLayoutParams();
            lp.width = (int) (widthFrom + (widthTo - widthFrom) * interpolatedTime);
            requestLayout();
          }

          @Override
          public boolean willChangeBounds() {
            return true;
          }
        };
    anim.setAnimationListener(
        new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {}

          @Override
          public void onAnimationEnd(Animation animation) {
            // Cleared only when the shrink finishes, so presses during the animation still reach
            // `y()`.
            expanded = false;
          }

          @Override
          public void onAnimationRepeat(Animation animation) {}
        });
    anim.setDuration(300);
    anim.setFillAfter(true);
    startAnimation(anim);
  }
}
