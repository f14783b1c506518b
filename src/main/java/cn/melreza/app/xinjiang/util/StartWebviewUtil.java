/*
 * Opens WebViewActivity on a URL extended with the stored access token, rid and selected city
 * code, all read from Hawk. The second method also appends the device's latitude and longitude.
 * The query joiner is "&" when the URL already has "?", and "?" otherwise. An empty URL shows a
 * toast and opens nothing.
 */
package cn.melreza.app.xinjiang.util;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import cn.melreza.app.xinjiang.model.CityBean;
import cn.melreza.app.xinjiang.ui.ChooseCityActivity;
import cn.melreza.app.xinjiang.web.WebViewActivity;

import com.dorleren.baseandroiddevlibrary.utils.LocationUtils;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

public class StartWebviewUtil {

    public static void startWebview(Context context, String title, String url) {
        String fullUrl = "";

        // Missing values default to an empty string, and a missing city falls back to
        // ChooseCityActivity.DEFAULT_CITY.
        String accessToken = Hawk.get("XJYBACCESSTOKEN", "");
        String rid = Hawk.get("USER_RID", "");
        CityBean selectedCity = Hawk.get("XJYBSELECTED_CITY", ChooseCityActivity.DEFAULT_CITY);
        if (!TextUtils.isEmpty(url)) {
            // For example, "page?a=1" becomes "page?a=1&accessToken=…", while "page" becomes
            // "page?accessToken=…". The values are concatenated as they are, with no encoding.
            if (url.contains("?")) {
                fullUrl = url + "&accessToken=" + accessToken + "&appInsuAdmdvs=" + selectedCity.getCityCode() + "&rid=" + rid;
            } else {
                fullUrl = url + "?accessToken=" + accessToken + "&appInsuAdmdvs=" + selectedCity.getCityCode() + "&rid=" + rid;
            }
        }
        // fullUrl stays empty only when the given url was empty.
        if (TextUtils.isEmpty(fullUrl)) {
            ToastUtils.showLongToast("链接为空");
            return;
        }
        WebViewActivity.lunch(context, title, fullUrl, false);
    }

    public static void startWebViewWithLatLng(Context context, String title, String url) {
        LocationUtils locationUtils = new LocationUtils(context);
        Location location = locationUtils.getLocation();
        // When no location is available both stay 0, so "lat=0.0&lng=0.0" is sent.
        double latitude = 0;
        double longitude = 0;
        if (null != location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        String fullUrl = "";

        String accessToken = Hawk.get("XJYBACCESSTOKEN", "");
        String rid = Hawk.get("USER_RID", "");
        CityBean selectedCity = Hawk.get("XJYBSELECTED_CITY", ChooseCityActivity.DEFAULT_CITY);
        if (!TextUtils.isEmpty(url)) {
            // Builds the same query as startWebview, then appends lat and lng last.
            if (url.contains("?")) {
                fullUrl = url + "&accessToken=" + accessToken + "&appInsuAdmdvs=" + selectedCity.getCityCode() + "&rid=" + rid + "&lat=" + latitude + "&lng=" + longitude;
            } else {
                fullUrl = url + "?accessToken=" + accessToken + "&appInsuAdmdvs=" + selectedCity.getCityCode() + "&rid=" + rid + "&lat=" + latitude + "&lng=" + longitude;
            }
        }
        if (TextUtils.isEmpty(fullUrl)) {
            ToastUtils.showLongToast("链接为空");
            return;
        }
        WebViewActivity.lunch(context, title, fullUrl, false);
    }
}
