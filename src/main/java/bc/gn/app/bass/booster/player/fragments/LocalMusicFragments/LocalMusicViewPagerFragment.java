/*
 * Hosts the music library screen: a themed header with back and search controls above three tabs
 * for songs, albums and artists. onAttach builds the pager adapter with the three child fragments;
 * onViewCreated resets the library filter, sizes a bottom spacer for the player bar, logs an
 * analytics event and binds the tabs to the pager. Each edit in the search box goes straight to
 * HomeActivity.filterLocalLibrary, and closing search empties the box. getFragment lets other code
 * reach a child page by index, preferring the instance the pager actually shows.
 */
package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.EventBundles;
import bc.gn.app.bass.booster.player.activities.HomeActivity;
import app.bass.booster.player.util.DensityUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicViewPagerFragment extends Fragment {

    /**
     * Static, so it can be reached without a fragment instance. It refers to the view from the
     * most recent onViewCreated, and is null once that view is destroyed.
     */
    public static View bottomMarginLayout;
    ViewPager viewPager;
    LocalMusicPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    RelativeLayout headerWrapper;
    ImageView backButton;
    public ImageView searchIcon;
    public TextView title;
    public EditText searchBox;

    public boolean searchVisible = false;
    private FirebaseAnalytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_local_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a HomeActivity. Every view creation resets the filter to the empty
        // string and marks search closed, so a recreated view starts unfiltered with the title
        // showing.
        HomeActivity activity = (HomeActivity) getActivity();
        activity.filterLocalLibrary("");
        searchVisible = false;
        bottomMarginLayout = view.findViewById(R.id.bottom_margin_layout_library);

        // leave room at the bottom only while the player bar is shown
        if (HomeActivity.playerHidden) {
            // The spacer is collapsed by both visibility and a zero height; when shown, it is 65
            // dp converted to pixels for this screen.
            bottomMarginLayout.setVisibility(View.GONE);
            bottomMarginLayout.getLayoutParams().height = 0;
        } else {
            bottomMarginLayout.setVisibility(View.VISIBLE);
            bottomMarginLayout.getLayoutParams().height = DensityUtils.dpToPx(65, getContext());
        }
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Analytics failures are printed and swallowed so the header and pager are still wired.
        try {
            Bundle activityBundle = EventBundles.createEventBundle("2", "MUSIC_LIBRARY", "MUSIC_LIBRARY_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, activityBundle);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        backButton = view.findViewById(R.id.local_fragment_back_btn);
        headerWrapper = view.findViewById(R.id.local_header_wrapper);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        title = view.findViewById(R.id.local_fragment_title);
        searchIcon = view.findViewById(R.id.local_fragment_search_icon);
        headerWrapper.setBackgroundColor(HomeActivity.themeColor);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back defers to the activity's own back handling.
                getActivity().onBackPressed();
            }
        });
        searchBox = view.findViewById(R.id.local_fragment_search_box);


        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the setText("") done when search closes, so the
                // filter tracks the box text as typed. Example: typing "ab" filters with "a", then
                // with "ab".
                HomeActivity activity = (HomeActivity) getActivity();
                activity.filterLocalLibrary(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On close, the text is cleared before hiding, so the watcher resets the filter.
                // Opening shows the keyboard for the search box and closing hides it, whatever
                // its state.
                if (searchVisible) {
                    searchBox.setText("");
                    searchBox.setVisibility(View.INVISIBLE);
                    InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);

                    searchIcon.setImageResource(R.drawable.ic_search_action);
                    title.setVisibility(View.VISIBLE);
                } else {
                    searchBox.setVisibility(View.VISIBLE);
                    searchBox.requestFocus();
                    InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.showSoftInput(searchBox, 0);

                    searchIcon.setImageResource(R.drawable.ic_close_action);
                    title.setVisibility(View.INVISIBLE);
                }

                // Flipped only after the branch, so the branch acts on the state from before the
                // click.
                searchVisible = !searchVisible;
            }
        });

        tabLayout.setBackgroundColor(HomeActivity.themeColor);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);

        // pagerAdapter was built in onAttach, which runs before onViewCreated, so the three pages
        // are present when the pager first reads getCount.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only this fragment's own view destruction clears the field; the next onViewCreated
        // assigns it again.
        bottomMarginLayout = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter and all three child fragments are created again on every attach; a page that
        // the child fragment manager restored replaces its new one in instantiateItem. Tab order
        // fixes the indices used by getFragment: 0 is Songs, 1 is Albums, 2 is Artists.
        pagerAdapter = new LocalMusicPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new LocalMusicFragment(), "Songs");
        pagerAdapter.addFragment(new AlbumFragment(), "Albums");
        pagerAdapter.addFragment(new ArtistFragment(), "Artists");
    }

    /**
     * Returns the instances created in onAttach, or the restored ones that the pager shows.
     * addFragment keeps fragments and titles as parallel lists, so page titles match by index.
     */
    class LocalMusicPagerAdapter extends FragmentPagerAdapter {

        /**
         * Both lists grow only through addFragment, so index i holds a page and its title. Pages
         * must be added before the adapter is set on the pager, because the count is read then.
         */
        private List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<>();

        public LocalMusicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to getCount() - 1 throw IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass reuses a fragment already held by the child manager for this position
            // and calls getItem only when none exists. Storing the result in the list makes
            // getItem and getFragment return the page actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public Fragment getFragment(int position) {
        // Returns null before the first onAttach, when no adapter has been built.
        if (pagerAdapter != null) {
            return pagerAdapter.getItem(position);
        }
        return null;
    }

}
