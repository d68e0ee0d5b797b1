/*
 * Form field names, content type and path used by AdsLoader's POST requests to the ad service.
 */
package bc.gn.app.bass.booster.player.MitUtils.AdsGridServiceUtils;

public class ApiConstants {
    public static final String DISPLAY_ADS_PATH = "display_ads";

    //POST parameters
    public static final String PACKAGE_NAME_PARAM = "package_name";
    public static final String COUNTRY_PARAM = "country";
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
}
