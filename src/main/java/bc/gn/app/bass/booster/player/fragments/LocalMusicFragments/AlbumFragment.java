/*
 * Shows the albums in HomeActivity.albums as a two-column grid under a banner ad, and hands a
 * tapped album to the host activity. onAttach takes the host as the listener, and onViewCreated
 * loads the ad, logs an analytics event, builds the grid and installs the tap handler. A tap
 * writes the album into HomeActivity.selectedAlbum before calling onAlbumSelected, so the choice
 * reaches the host only through that shared static field. refresh lets the host redraw the rows
 * later.
 */
package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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

public class AlbumFragment extends Fragment {

    public AlbumAdapter albumAdapter;
    public RecyclerView albumList;
    public OnAlbumSelectedListener listener;
    TextView emptyText;
    public RelativeLayout adsLayout;
    AdGate adGate;
    AdView adView;
    GridLayoutManager layoutManager;

    private FirebaseAnalytics analytics;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement OnAlbumSelectedListener, the cast fails, the trace is
        // printed and listener keeps its earlier value, which item taps then call.
        try {
            listener = (OnAlbumSelectedListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    /**
     * The callback carries no album; the chosen one is read from HomeActivity.selectedAlbum, which
     * is set just before the call.
     */
    public interface OnAlbumSelectedListener {
        void onAlbumSelected();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsLayout = view.findViewById(R.id.layout_adsview);
        adView = view.findViewById(R.id.banner_adView);

        // An ad is requested only while a network is up or coming up; offline, no request is made
        // and the banner stays empty.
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
        // Any exception from building or logging the event is printed and swallowed, so the grid
        // below is still set up.
        try {
            Bundle activityBundle = EventBundles.createEventBundle("2.2", "ALBUM_LIBRARY", "MUSIC_LIBRARY_ACTIVITY");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, activityBundle);
            analytics.setAnalyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        albumList = view.findViewById(R.id.albums_recycler);
        emptyText = view.findViewById(R.id.txt_nofound_album_fragment);
        albumAdapter = new AlbumAdapter(HomeActivity.albums, getContext());
        layoutManager = new GridLayoutManager(getContext(), 2);
        albumList.setLayoutManager(layoutManager);
        albumList.setItemAnimator(new DefaultItemAnimator());
        albumList.setAdapter(albumAdapter);
        // The choice between grid and empty text is made once, from the album count at view
        // creation; refresh does not revisit it.
        if (HomeActivity.albums.size() == 0) {
            albumList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            albumList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        albumList.addOnItemTouchListener(new ItemClickListener(albumList) {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }


            @Override
            boolean onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {

                // The position indexes HomeActivity.albums, the list handed to the adapter, so
                // tapping cell 3 selects albums.get(3).
                HomeActivity.selectedAlbum = HomeActivity.albums.get(position);
                listener.onAlbumSelected();

                return true;
            }

            @Override
            boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position, long id) {
                return true;
            }


        });
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and a link still being
     * set up counts as available. Needs an attached fragment, since getActivity is used.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume jumps the grid back to the first album, flush with the top edge.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void refresh() {
        // The adapter exists only after onViewCreated, so an earlier call does nothing.
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }
}
