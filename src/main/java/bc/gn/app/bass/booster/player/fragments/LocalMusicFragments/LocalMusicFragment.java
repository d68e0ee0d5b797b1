/*
 * Lists local songs under a banner ad and starts playback by writing play state into
 * HomeActivity's static fields. The list shows HomeActivity.filteredSongs, but both the play-all
 * button and a row tap rebuild HomeActivity.playingQueue from the full HomeActivity.localSongs,
 * and indexOfSong maps a filtered row back to its index in that full list. After setting
 * currentSong, queuePosition and the play flags, the code calls the host's scrollToPosition(-1). A
 * long press opens a bottom sheet for the song, and the host can hide, show or redraw through the
 * public methods.
 */
package bc.gn.app.bass.booster.player.fragments.LocalMusicFragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bass.booster.player.R;
import bc.gn.app.bass.booster.player.activities.AdGate;
import bc.gn.app.bass.booster.player.activities.HomeActivity;
import bc.gn.app.bass.booster.player.custombottomsheets.CustomLocalBottomSheetDialog;
import app.bass.booster.player.model.PlaylistEntry;
import app.bass.booster.player.model.Song;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class LocalMusicFragment extends Fragment {

    SongAdapter songAdapter;
    RecyclerView songList;
    TextView emptyText;
    FloatingActionButton playAllFab;
    AdGate adGate;
    AdView adView;
    public RelativeLayout adsLayout;

    OnSongScrollListener listener;
    HomeActivity activity;
    LinearLayoutManager layoutManager;
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the listener cast is guarded; the cast to HomeActivity below sits outside the try,
        // so the host must be a HomeActivity.
        try {
            listener = (OnSongScrollListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        this.context = context;
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_music, container, false);
    }

    public interface OnSongScrollListener {
        void scrollToPosition(int pos);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adsLayout = view.findViewById(R.id.layout_adsview);
        adView = view.findViewById(R.id.banner_adView);

        // No ad request is made unless a network is up or connecting.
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
        playAllFab = view.findViewById(R.id.play_all_fab_local);
        emptyText = view.findViewById(R.id.txt_nofound_song_fragment);
        songList = view.findViewById(R.id.localMusicList);

        // With no local songs the button starts hidden; INVISIBLE keeps its space in the layout,
        // unlike GONE.
        if (HomeActivity.localSongs.size() == 0) {
            playAllFab.setVisibility(View.INVISIBLE);
        }
        playAllFab.setBackgroundTintList(ColorStateList.valueOf(HomeActivity.themeColor));
        playAllFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // queue every local song and start at a random one
                HomeActivity.playingQueue.getEntries().clear();
                for (int i = 0; i < HomeActivity.localSongs.size(); i++) {
                    HomeActivity.playingQueue.getEntries().add(new PlaylistEntry(true, HomeActivity.localSongs.get(i), null));
                }
                // This check also keeps Random.nextInt from getting a bound of 0, which throws.
                // Example: with 5 songs queuePosition is 0 to 4, and localSongs.get(queuePosition)
                // is the same song as queue entry queuePosition because the queue was filled in
                // that order.
                if (HomeActivity.playingQueue.getEntries().size() > 0) {
                    HomeActivity.queuePosition = new Random().nextInt(HomeActivity.playingQueue.getEntries().size());
                    HomeActivity.currentSong = HomeActivity.localSongs.get(HomeActivity.queuePosition);
                    HomeActivity.playRequested = true;
                    HomeActivity.isPaused = false;
                    HomeActivity.playerHidden = false;
                    listener.scrollToPosition(-1);
                }
            }
        });

        // The adapter gets the filtered list, so positions from taps and long presses index
        // filteredSongs, not localSongs.
        songAdapter = new SongAdapter(HomeActivity.filteredSongs, getContext());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        songList.setLayoutManager(layoutManager);
        songList.setItemAnimator(new DefaultItemAnimator());
        songList.setAdapter(songAdapter);
        // Visibility depends on the filtered count at view creation and is not updated by refresh.
        if (HomeActivity.filteredSongs.size() == 0) {
            songList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            songList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }

        songList.addOnItemTouchListener(new ItemClickListener(songList) {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public boolean onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {
                // Negative positions are ignored, but the tap is still reported as handled.
                if (position >= 0) {
                    HomeActivity.playingQueue.getEntries().clear();
                    for (int i = 0; i < HomeActivity.localSongs.size(); i++) {
                        HomeActivity.playingQueue.getEntries().add(new PlaylistEntry(true, HomeActivity.localSongs.get(i), null));
                    }
                    // The queue always holds the whole library, so the filtered row must be
                    // converted. Example: a search leaves one row whose song is localSongs index
                    // 7; tapping row 0 gives queuePosition 7 and that song as currentSong. If no
                    // path matches, queuePosition becomes -1.
                    HomeActivity.queuePosition = indexOfSong(HomeActivity.filteredSongs.get(position));
                    HomeActivity.currentSong = HomeActivity.filteredSongs.get(position);
                    HomeActivity.playRequested = true;
                    HomeActivity.isPaused = false;
                    HomeActivity.playerHidden = false;
                    listener.scrollToPosition(-1);
                }
                return true;
            }

            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position, long id) {
                if (position >= 0) {
                    // A new sheet is built for each long press and shown on the activity's
                    // fragment manager under the tag "local_song_bottom_sheet".
                    CustomLocalBottomSheetDialog customLocalBottomSheetDialog = new CustomLocalBottomSheetDialog();
                    customLocalBottomSheetDialog.setPosition(position);
                    // The position passed to the sheet is the filtered row index.
                    customLocalBottomSheetDialog.setSong(HomeActivity.filteredSongs.get(position));
                    customLocalBottomSheetDialog.show(activity.getSupportFragmentManager(), "local_song_bottom_sheet");

                }
                return true;
            }
        });
    }

    /**
     * A null active network means none; a link still connecting counts as available. Requires an
     * attached fragment.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume returns the list to the first row.
        layoutManager.scrollToPositionWithOffset(0, 0);
        // new Handler() binds to the calling thread's looper, the main thread here, so the
        // animation starts there 500 ms later. It scales the button to 1.0 over 300 ms with an
        // overshoot; at scale 1.0 already, nothing visibly changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playAllFab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator());
            }
        }, 500);
    }

    // position of the song in the full local list, matched by path
    public int indexOfSong(Song song) {
        // Linear scan over the full list; when paths repeat, the first match wins. Every entry
        // checked must have a non-null path, since equals is called on it.
        for (int i = 0; i < HomeActivity.localSongs.size(); i++) {
            if (HomeActivity.localSongs.get(i).getPath().equals(song.getPath()))
                return i;
        }
        return -1;
    }

    public void hidePlayAllButton() {
        // playAllFab is assigned only in onViewCreated, so before that these calls do nothing.
        if (playAllFab != null) {
            playAllFab.setVisibility(View.INVISIBLE);
        }
    }

    public void showPlayAllButton() {
        if (playAllFab != null) {
            playAllFab.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {

        // Only rows are redrawn; the list and empty-text visibility stay as onViewCreated set
        // them.
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }
}
