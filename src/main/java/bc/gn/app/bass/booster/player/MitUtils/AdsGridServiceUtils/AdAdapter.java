/*
 * Binds a list of AdItem entries to grid cells, each showing a network-loaded icon and a name.
 * getView inflates a row only when no recycled view is passed in. It stores the row's two child
 * views in a ViewHolder tag so that reused rows skip the lookups. Icons come through the shared
 * ImageLoader from AppController, so that application object must already have run onCreate.
 */
package bc.gn.app.bass.booster.player.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.bass.booster.player.R;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

public class AdAdapter extends ArrayAdapter<AdItem> {

	Context context;
	ArrayList<AdItem> items = new ArrayList<>();
	private int layoutResId;

	public AdAdapter(Context context, int layoutResId, ArrayList<AdItem> items) {
		super(context, layoutResId, items);
		this.layoutResId = layoutResId;
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;

		// The context is cast to Activity to reach its inflater, so the adapter has to be built
		// with an Activity.
		if (row == null) {
			LayoutInflater inflater = ((Activity) context)
					.getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);

			holder = new ViewHolder();
			holder.icon = row.findViewById(R.id.appicon);
			holder.title = row
					.findViewById(R.id.txt_grid_appname);

			holder.title.setSelected(true);

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		AdItem item = items.get(position);

		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		Log.e("TAG", "url" + item.getIconUrl());
		holder.icon.setImageUrl(item.getIconUrl(), imageLoader);
		holder.title.setText(item.getName());

		return row;
	}

	private class ViewHolder {
		NetworkImageView icon;
		TextView title;
	}
}
