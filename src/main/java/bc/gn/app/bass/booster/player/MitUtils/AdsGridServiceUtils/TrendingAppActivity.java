package bc.gn.app.bass.booster.player.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.bass.booster.player.MitUtils.AdsNavigator;
import bc.gn.app.bass.booster.player.MitUtils.UnderlineTextView;
import app.bass.booster.player.R;

/**
 * Full-screen grid of trending app ads with a back button, a privacy-policy link, and a
 * no-internet panel shown when ConnectivityReceiver reports no connection. Creating the AdsLoader
 * starts the fetch and makes this activity the loader's listener. onAdsLoaded then fills the grid
 * from the static trendingAds list and opens the tapped app's package through AdsNavigator.
 */
public class TrendingAppActivity extends AppCompatActivity implements
		AdsLoader.AdsLoadListener {

	private GridView gridView;
	private Activity activity;
	AdsLoader adsLoader;
	RelativeLayout adsLayout;
	UnderlineTextView privacyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these two calls come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_trendind_app);
		activity = this;
		// The loader is built before the views are looked up; its replies arrive later through the
		// Volley queue, after gridView and adsLayout have been assigned.
		adsLoader = new AdsLoader(this);


		ImageView back = findViewById(R.id.btn_Adsback);
		RelativeLayout noInternetLayout = findViewById(R.id.no_internet_layout);
		adsLayout = findViewById(R.id.layout_adstext);
		gridView = findViewById(R.id.ads_gridview);
		if (ConnectivityReceiver.isConnected()) {
			noInternetLayout.setVisibility(View.GONE);
		} else {
			noInternetLayout.setVisibility(View.VISIBLE);
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		privacyView = findViewById(R.id.privacy);
		privacyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdsNavigator.openPrivacyPolicy(activity);
			}
		});
	}

	@Override
	public void onAdsLoaded() {
		if (AdsLoader.trendingAds != null) {
			gridView.setVisibility(View.VISIBLE);
			adsLayout.setVisibility(View.VISIBLE);
			AdAdapter adapter = new AdAdapter(activity, R.layout.ads_griditem, AdsLoader.trendingAds);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					// Grid position i indexes trendingAds directly, because the adapter is backed
					// by that same list.
					String packageName = AdsLoader.trendingAds.get(i).getPackageName();
					AdsNavigator.openApp(activity, packageName);

				}
			});
		}

	}
}
