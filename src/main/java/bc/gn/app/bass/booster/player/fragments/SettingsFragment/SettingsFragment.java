/*
 * Shows the settings screen: a banner ad, a theme-colour picker sheet, and links to the privacy
 * policy, more apps and the store rating page. onViewCreated requests an ad only when a network is
 * connected or connecting, logs an analytics event, wires six clickable views to this fragment's
 * onClick, and fills the colour grid from ThemeColors. Tapping a colour cell in ColorAdapter calls
 * applyThemeColor, which saves the colour, writes it into HomeActivity's static and instance
 * views, notifies the ThemeListener and darkens the status bar. HomeActivity.themeColor is shared
 * state: it is read here when the view is created and overwritten on each pick.
 */
package bc.gn.app.bass.booster.player.fragments.SettingsFragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.AdGate;
import bc.gn.app.bass.booster.player.activities.AppInfo;
import bc.gn.app.bass.booster.player.activities.EventBundles;
import bc.gn.app.bass.booster.player.activities.HomeActivity;
import bc.gn.app.bass.booster.player.activities.Prefs;
import bc.gn.app.bass.booster.player.theme.ThemeColors;
import app.bass.booster.player.util.DensityUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    Animation fadeOut;
    Animation fadeIn;

    LinearLayout colorPickerSheet;
    ImageView backButton, closeColorPicker;
    GridView colorGrid;
    HomeActivity homeActivity;
    AdGate adGate;

    ImageView themeColorImg;
    RelativeLayout themeCard, actionContainer, rateUsLayout, moreAppsLayout, privacyPolicyLayout;

    private FirebaseAnalytics analytics;
    View bottomMarginLayout;
    ThemeListener listener;
    AdView bannerAd;
    public RelativeLayout adsContainer;

    /**
     * The host is cast to HomeActivity without a check, so attaching to any other activity throws;
     * the ThemeListener cast is guarded and leaves listener null when the host does not implement
     * it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
        try {
            listener = (ThemeListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adsContainer = view.findViewById(R.id.layout_adsview);
        bannerAd = view.findViewById(R.id.banner_adView);

        // Without a connected or connecting network, no request is made and the banner stays
        // empty; the listener below only logs load success or failure.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "onAdFailedToLoad: " + "fail");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        // Views take the colour held in HomeActivity.themeColor at creation time; later changes
        // reach them through applyThemeColor.
        adsContainer.setBackgroundColor(HomeActivity.themeColor);
        adGate = new AdGate(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());

        // Analytics errors are caught and printed, so the view setup below still runs.
        try {
            Bundle bundle = EventBundles.createEventBundle("11", "SETTINGS", "SETTINGS_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);

        colorGrid = view.findViewById(R.id.gridview_cp);

        colorPickerSheet = view.findViewById(R.id.layout_bottomsheet_colorpicker);
        backButton = view.findViewById(R.id.settings_back_btn);
        closeColorPicker = view.findViewById(R.id.btn_close_cp);
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout);

        themeCard = view.findViewById(R.id.theme_card);
        themeColorImg = view.findViewById(R.id.theme_color_img);
        actionContainer = view.findViewById(R.id.settings_action_container);

        privacyPolicyLayout = view.findViewById(R.id.layout_privacypolicy_st);
        moreAppsLayout = view.findViewById(R.id.layout_moreapps_st);
        rateUsLayout = view.findViewById(R.id.layout_rateus_st);

        backButton.setOnClickListener(this);
        closeColorPicker.setOnClickListener(this);
        themeCard.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);

        // With an empty colour list the grid gets no adapter and stays blank.
        if (ThemeColors.getColors().size() != 0) {
            ColorAdapter colorAdapter = new ColorAdapter(getActivity(), ThemeColors.getColors());
            colorGrid.setAdapter(colorAdapter);
        }

        // The spacer collapses to zero when the player is hidden; otherwise it reserves 65 dp,
        // converted to pixels for this device's density.
        if (HomeActivity.playerHidden) {
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            bottomMarginLayout.getLayoutParams().height = DensityUtils.dpToPx(65, getContext());
        }

        themeColorImg.setBackgroundColor(HomeActivity.themeColor);
        actionContainer.setBackgroundColor(HomeActivity.themeColor);
    }

    /**
     * Returns true only when an active network exists and reports connected or connecting; a null
     * active network counts as offline. It needs an attached activity to reach the system service.
     */
    public boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo= connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.settings_back_btn:
                getActivity().onBackPressed();
                colorPickerSheet.setVisibility(View.GONE);
                break;
            case R.id.btn_close_cp:
                colorPickerSheet.setVisibility(View.GONE);
                break;
            case R.id.theme_card:
                // The theme card toggles the sheet: GONE becomes VISIBLE, and any other state,
                // including INVISIBLE, becomes GONE.
                if (colorPickerSheet.getVisibility() == View.GONE) {
                    colorPickerSheet.setVisibility(View.VISIBLE);
                } else {
                    colorPickerSheet.setVisibility(View.GONE);
                }
                break;

            case R.id.layout_privacypolicy_st:
                // Each link action runs only when adGate.canProceed() returns true; otherwise the
                // tap does nothing.
                if (adGate.canProceed()) {
                    String url = getString(R.string.privacy_url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
                break;
            case R.id.layout_moreapps_st:
                if (adGate.canProceed()) {
                    // Any failure to start the viewer for the developer page is caught and
                    // printed, so the tap ends quietly.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.DEVELOPER_URL));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.layout_rateus_st:
                if (adGate.canProceed()) {
                    // The store app's market scheme is tried first; when no activity handles it,
                    // the resulting ActivityNotFoundException leads to the web store page instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=bc.gn.app.bass.booster.player")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/gn/details?id=bc.gn.app.bass.booster.player")));
                    }
                }
                break;
        }
    }

    /**
     * Adapts hex colour strings to grid cells; getItem returns the raw string and the item id is
     * just the position.
     */
    public class ColorAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> colors;

        public ColorAdapter(Context context, ArrayList<String> colors) {
            this.colors = colors;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Cells are recycled, so everything below is set again on each call: the base image,
            // the colour filter, and a new click listener bound to this position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_grid_color, null);
            }

            ImageView colorImageView = convertView.findViewById(R.id.img_colorselection_row);
            colorImageView.setImageResource(R.drawable.img_color);
            Log.e("=======","=========" + colors.get(position));
            // MULTIPLY tints the base drawable with the parsed colour; parseColor accepts forms
            // such as #RRGGBB and throws IllegalArgumentException on strings it cannot read.
            ColorFilter filter = new PorterDuffColorFilter(Color.parseColor(colors.get(position)), PorterDuff.Mode.MULTIPLY);
            colorImageView.setColorFilter(filter);

            colorImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String color = colors.get(position);
                    applyThemeColor(color);
                }
            });
            return convertView;
        }
    }

    /**
     * Subtracts 25 from each channel, floored at 0, and returns an opaque colour because Color.rgb
     * sets full alpha. For example, red 255, green 48 and blue 16 become 230, 23 and 0.
     */
    public int darken(int color) {
        int red = Math.max(Color.red(color) - 25, 0);
        int green = Math.max(Color.green(color) - 25, 0);
        int blue = Math.max(Color.blue(color) - 25, 0);
        return Color.rgb(red, green, blue);
    }

    /**
     * The string is parsed first, so a bad value stops the method before anything is saved. After
     * that the preference is written and then each themed view is updated. Any exception skips the
     * remaining steps, leaving the earlier ones applied and the picker sheet open.
     */
    private void applyThemeColor(String strColor) {
        try {
            int color = Color.parseColor(strColor);
            Prefs.setInt("pref_theme_color", color, getActivity());
            HomeActivity.themeHandler.applyColor(color);
            homeActivity.themedLayout.setBackgroundColor(color);
            // This fragment's next onViewCreated reads the static themeColor, so it is updated
            // together with the views.
            HomeActivity.themeColor = color;
            adsContainer.setBackgroundColor(color);
            themeColorImg.setBackgroundColor(color);
            actionContainer.setBackgroundColor(color);
            HomeActivity.themedBar.setBackgroundColor(color);
            // SRC_ATOP paints the colour over the icon's visible pixels and keeps the icon's
            // shape.
            homeActivity.libraryIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            homeActivity.recentsIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            homeActivity.settingsIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            homeActivity.trendingIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // This call comes after the shared state is updated, so the listener sees the new
            // HomeActivity.themeColor. A null listener throws here, and the catch then skips the
            // status bar and sheet steps.
            listener.onThemeChanged();
            // The translucent flag is cleared and system-bar background drawing is enabled because
            // setStatusBarColor only takes effect under those flags; the bar gets the darkened
            // shade of the theme colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) getContext()).getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(darken(color));
            }
            colorPickerSheet.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This fragment calls only onThemeChanged; onColorPicked is part of the contract, but nothing
     * here invokes it.
     */
    public interface ThemeListener {
        void onThemeChanged();

        void onColorPicked(int color);
    }
}
