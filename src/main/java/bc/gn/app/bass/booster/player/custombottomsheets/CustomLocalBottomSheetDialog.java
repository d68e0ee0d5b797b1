/*
 * Bottom sheet for one local song. setSong must be called before the sheet is shown, because
 * onCreateView reads the song's title. "Add to queue" appends the song as a played entry to
 * HomeActivity.playingQueue and then closes the sheet.
 */
package bc.gn.app.bass.booster.player.custombottomsheets;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bass.booster.player.R;
import app.bass.booster.player.model.PlaylistEntry;
import app.bass.booster.player.model.Song;
import bc.gn.app.bass.booster.player.activities.HomeActivity;

/**
 * Actions on a local song: its title and "Add to queue".
 */
public class CustomLocalBottomSheetDialog extends BottomSheetDialogFragment {
    int position;
    Song song;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_local, container, false);
        ((TextView) view.findViewById(R.id.bottom_sheet_title)).setText(song.getTitle());
        view.findViewById(R.id.bottom_sheet_add_to_queue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends to the end, leaving queuePosition unchanged, so playNext reaches this
                // song after the entries already queued.
                HomeActivity.playingQueue.getEntries().add(new PlaylistEntry(true, song, null));
                dismiss();
            }
        });
        return view;
    }
}
