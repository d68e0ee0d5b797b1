/*
 * Fetches ad listings from a remote service and sorts them into static lists that screens read
 * directly. The constructor resets every static list, reads the network country code and gets the
 * service base URL from the native LoadMakSekure call. It takes the activity as listener if it
 * implements AdsLoadListener, and starts loading when ConnectivityReceiver reports a connection.
 * loadAds posts a download_app request only on the first run, then always posts the display_ads
 * request. parseAds fills trendingAds and bannerAds from the JSON reply and calls the listener
 * once per matching place.
 */
package bc.gn.app.bass.booster.player.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import bc.gn.app.bass.booster.player.MitUtils.LoadMakSekure;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLoader {
    public static ArrayList<AdItem> trendingAds;
    public static ArrayList<AdItem> bannerAds;
    public static ArrayList<AdItem> featuredAds;
    public static ArrayList<AdItem> sliderAds;
    public static ArrayList<AdItem> interstitialAds;
    public static ArrayList<AdItem> nativeAds;
    public static ArrayList<AdItem> allAds;
    String countryCode;
    public AdsLoadListener listener;
    private String downloadedLink = "";
    Activity activity;
    private static String installPrefKey = "install_pref";
    private LoadMakSekure makSekure;
    private String baseUrl = "";

    public AdsLoader(Activity activity) {
        this.activity = activity;
        TelephonyManager tm = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);

        // ISO country code of the current mobile network, sent later as the country POST
        // parameter.
        countryCode = tm.getNetworkCountryIso();
        makSekure = new LoadMakSekure(activity);
        // Every request URL is this native-provided base with a path appended, for example the
        // base followed by display_ads.
        baseUrl = makSekure.MitAdsService();
        allAds = new ArrayList<>();
        bannerAds = new ArrayList<>();
        featuredAds = new ArrayList<>();
        sliderAds = new ArrayList<>();
        trendingAds = new ArrayList<>();
        interstitialAds = new ArrayList<>();
        nativeAds = new ArrayList<>();
        this.setListener(listener);

        // The activity becomes the listener only when it implements AdsLoadListener, which is how
        // TrendingAppActivity receives onAdsLoaded.
        if (this.activity instanceof AdsLoadListener) {
            this.listener = (AdsLoadListener) this.activity;
        }

        // Without a connection nothing is requested here; a caller can start the fetch later
        // through loadAds.
        if (ConnectivityReceiver.isConnected()) {
            loadAds();
        }
    }

    public void setListener(AdsLoadListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        // installedBefore returns false only on its first call for this app's preferences, so
        // download_app is requested once until those preferences are cleared.
        if (!installedBefore()) {
            fetchDownloadLink();
        }
        fetchAds();

    }

    /**
     * Reads the install flag and, when it is missing, sets it at once, so the check itself uses up
     * the first-run state: the first call returns false and every later call returns true.
     */
    private boolean installedBefore() {
        SharedPreferences prefs = this.activity.getSharedPreferences(this.activity.getPackageName(), Context.MODE_PRIVATE);
        boolean installedBefore = prefs.getBoolean(installPrefKey, false);
        if (!installedBefore) {
            prefs.edit().putBoolean(installPrefKey, true).apply();
        }
        return installedBefore;
    }

    private void notifyTrendingAds() {
        if (trendingAds != null) {
            listener.onAdsLoaded();

        }
    }

    private void notifyBannerAds() {
        if (bannerAds != null) {
            listener.onAdsLoaded();
        }

    }



    private void fetchAds() {
        try {
            // The request is a form-encoded POST carrying package_name and country, queued on the
            // shared Volley queue; failures are only logged, so no listener call happens on error.
            final String url = baseUrl + ApiConstants.DISPLAY_ADS_PATH;

            StringRequest strReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {

                            parseAds(response);

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {

                /*
                 * Passing the POST parameters
                 */
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> postParam = new HashMap<String, String>();
                    postParam.put(ApiConstants.PACKAGE_NAME_PARAM, activity.getPackageName());
                    postParam.put(ApiConstants.COUNTRY_PARAM, countryCode);
                    return postParam;
                }

                @Override
                public String getBodyContentType() {
                    return ApiConstants.FORM_CONTENT_TYPE;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Expects an object with a places array, where each place has an id and an ads array of
     * objects with name, package_name and icon. Places with id 7 are appended to trendingAds and
     * places with id 4 to bannerAds; others are ignored. For example, a reply holding places 4 and
     * 7 calls onAdsLoaded twice. A missing key throws JSONException, which stops parsing there and
     * keeps the items already added.
     */
    private void parseAds(String response) {
        try {
            JSONObject res = new JSONObject(response);
            JSONArray places = res.getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                String placeId = place.getString("id");
                if (placeId.equalsIgnoreCase("7")) {
                    JSONArray ads = place.getJSONArray("ads");
                    for (int j = 0; j < ads.length(); j++) {
                        JSONObject ad = ads.getJSONObject(j);
                        String name = ad.getString("name");
                        String packageName = ad.getString("package_name");
                        String iconUrl = ad.getString("icon");
                        AdItem item = new AdItem();
                        item.setName(name);
                        item.setPackageName(packageName);
                        item.setIconUrl(iconUrl);
                        trendingAds.add(item);

                    }

                    notifyTrendingAds();

                }

                if (placeId.equalsIgnoreCase("4")) {
                    JSONArray ads = place.getJSONArray("ads");
                    for (int j = 0; j < ads.length(); j++) {
                        JSONObject ad = ads.getJSONObject(j);
                        String name = ad.getString("name");
                        String packageName = ad.getString("package_name");
                        String iconUrl = ad.getString("icon");
                        AdItem item = new AdItem();
                        item.setName(name);
                        item.setPackageName(packageName);
                        item.setIconUrl(iconUrl);
                        bannerAds.add(item);

                    }

                    notifyBannerAds();
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fetchDownloadLink() {
        try {
            final String url = baseUrl + "download_app";

            StringRequest strReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Stores the whole response body as-is, without parsing, as the
                            // download link.
                            downloadedLink = response;

                        }
                    }, new Response.ErrorListener() {

                // Errors from this request are ignored, leaving downloadedLink at its initial
                // value.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> postParam = new HashMap<String, String>();
                    postParam.put(ApiConstants.PACKAGE_NAME_PARAM, activity.getPackageName());
                    return postParam;
                }

                @Override
                public String getBodyContentType() {
                    return ApiConstants.FORM_CONTENT_TYPE;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Implemented by a screen that redraws when the ad lists are filled; called once for each
     * matching place in a response.
     */
    public interface AdsLoadListener {
        void onAdsLoaded();
    }


}
