/*
 * Lists the artists in HomeActivity.artists as a vertical list under a banner ad, and reports a
 * tapped artist to the host activity. onAttach takes the host as the listener, onViewCreated loads
 * the ad, logs an analytics event, builds the list and adds the tap handler. A tap stores the
 * artist in HomeActivity.selectedArtist and then calls onArtistSelected, so the host reads the
 * choice from that static field. refresh redraws rows on request.
 */
package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.AdGate;
import bc.gn.app.bass.booster.player.activities.EventBundles;
import bc.gn.app.bass.booster.player.activities.HomeActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ArtistFragment extends Fragment {

    public ArtistAdapter adapter;
    public RecyclerView artistList;
    public OnArtistSelectedListener listener;
    public RelativeLayout adsLayout;
    TextView emptyText;
    AdGate adGate;
    AdView adView;
    LinearLayoutManager layoutManager;
    private FirebaseAnalytics analytics;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OnArtistSelectedListener makes the cast fail; the
            // trace is printed and listener is left as it was, and taps later call it.
            listener = (OnArtistSelectedListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    /**
     * No artist is passed; HomeActivity.selectedArtist is written just before this is called and
     * holds the selection.
     */
    public interface OnArtistSelectedListener {
        void onArtistSelected();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsLayout = view.findViewById(R.id.layout_adsview);
        adView = view.findViewById(R.id.banner_adView);

        // The ad request is skipped entirely when no network is up or connecting.
        if (isNetworkAvailable()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "onAdFailedToLoad: fail");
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


        adsLayout.setBackgroundColor(HomeActivity.themeColor);
        adGate = new AdGate(getActivity());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        // Exceptions from the event bundle or the logging are printed and swallowed, so list setup
        // still runs.
        try {
            Bundle activityBundle = EventBundles.createEventBundle("2.3", "ARTIST_LIBRARY", "MUSIC_LIBRARY_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, activityBundle);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        artistList = view.findViewById(R.id.artists_recycler);
        emptyText = view.findViewById(R.id.txt_nofound_artist_fragment);
        // Unlike the album grid, this adapter takes no context.
        adapter = new ArtistAdapter(HomeActivity.artists);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        artistList.setLayoutManager(layoutManager);
        artistList.setItemAnimator(new DefaultItemAnimator());
        artistList.setAdapter(adapter);
        // Visibility of list versus empty text is decided once here from the artist count; later
        // refresh calls leave it alone.
        if (HomeActivity.artists.size() == 0) {
            artistList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            artistList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        artistList.addOnItemTouchListener(new ItemClickListener(artistList) {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }


            @Override
            boolean onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {

                // The row position indexes HomeActivity.artists, the same list given to the
                // adapter, so row 0 selects the first artist.
                HomeActivity.selectedArtist = HomeActivity.artists.get(position);
                listener.onArtistSelected();

                return true;
            }

            @Override
            boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position, long id) {
                return true;
            }


        });

    }

    /**
     * A null active network means none is available; a connection still being set up counts as
     * available. getActivity must be non-null, so the fragment must be attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume returns the list to the first artist at the top.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }


    public void refresh() {
        // Null until onViewCreated has built the adapter, so early calls do nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
