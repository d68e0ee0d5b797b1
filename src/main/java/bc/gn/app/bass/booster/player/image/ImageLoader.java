package bc.gn.app.bass.booster.player.image;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import app.bass.booster.player.R;
import app.bass.booster.player.model.Album;

import java.io.InputStream;

/**
 * Shows an album's art from the media store, decoded off the main thread and kept in a small
 * memory cache; the default picture where the album has none.
 */
public class ImageLoader {
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    private static final LruCache<Long, Bitmap> cache = new LruCache<>(30);
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void load(final Album album, final ImageView view) {
        // A recycled row may still wait for another album's art: the tag tells whose it is now.
        view.setTag(album);
        Bitmap cached = cache.get(album.getId());
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(R.drawable.ic_defaultmusic);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, album.getId());
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    cache.put(album.getId(), bitmap);
                    if (view.getTag() == album) {
                        view.setImageBitmap(bitmap);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
