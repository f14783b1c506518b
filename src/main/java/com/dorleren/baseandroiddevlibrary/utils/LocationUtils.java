/*
 * Wraps LocationManager for one Context. Construction opens location settings if GPS is off. The
 * start and get methods request runtime location permission when neither fine nor coarse is
 * granted. Once permission is granted they pick an enabled provider with getProviders and either
 * stream updates to a listener or store a fix in mLocation. The permission dialogs cast the
 * context to Activity, so it must be one.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import cn.melreza.app.commonlib.permission.PermissionManager;

import java.util.List;

public class LocationUtils {
    private static final String TAG = "LocationUtils";

    private Context context;

    public static final String[] PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSION_Q = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    /**
     * LocationManager系统服务
     */
    private LocationManager locationManager;
    /**
     * Chosen by getBestProvider from enabled providers; used for requestLocationUpdates.
     */
    private String bestProvider;

    /**
     * Network or GPS, with network preferred; used for getLastKnownLocation.
     */
    private String providerName;

    private Location mLocation = null;

    public LocationUtils(Context context) {
        this.context = context;
        // Construction has a side effect: it may start the location settings screen.
        initLocationManager();
    }

    /**
     * 初始化获取位置服务
     */
    private void initLocationManager() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //1-判断是否开启GPS
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            //用户GPS没打开
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // NEW_TASK is needed because context may not be an Activity when starting the settings
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 获取位置提供者
     */
    private void getProviders() {
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // Prefers the network provider over GPS. If neither is enabled, it shows a toast and
        // returns, leaving providerName and bestProvider as they were (null on first use); the
        // callers then ask for no location.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //网络定位
            providerName = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //GPS
            providerName = LocationManager.GPS_PROVIDER;
        } else {
            ToastUtils.showShortToast("provider 获取失败");
            return;
        }
        // Criteria weigh fine accuracy, altitude, speed and low power; getBestProvider may return
        // a provider other than providerName.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(true);//是否获得海拔
        criteria.setBearingRequired(false); //是否获取方向
        criteria.setSpeedRequired(true); //是否获取速度
        criteria.setPowerRequirement(Criteria.POWER_LOW); //是否消耗
        // Only enabled providers are considered, so updates are asked of one that can give them.
        bestProvider = locationManager.getBestProvider(criteria, true);
    }

    /**
     * 开始位置更新
     *
     * @param locationListener
     */
    public void startLocation(final LocationListener locationListener) {
        // Permission is requested only when both fine and coarse are missing; either one alone
        // lets updates start directly.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new PermissionManager() {
                @Override
                protected void onGetAllPermissionSuc(List<String> successList) {
                    // Checks again after the request callback, because success here does not say
                    // which permissions were actually granted.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    } else {
                        Log.e(TAG, "startLocation: ");
                        getProviders();// 获取位置提供者
                        if (bestProvider == null) {
                            return;
                        }
                        //第一个参数：位置提供器，第二个参数：自动更新周期，第三个参数：位置变化最小距离，第四个参数：监听器
                        locationManager.requestLocationUpdates(bestProvider, 2000, 1, locationListener);
                    }
                }

                @Override
                protected void onPermissDenied(List<String> failureList) {
                    ToastUtils.showShortToast("获取定位权限失败");
                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups((Activity) context, "该功能需要获取当前地理位置权限", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? PERMISSION_Q : PERMISSION);

        } else {
            Log.e(TAG, "startLocation: ");
            locationManager.requestLocationUpdates(bestProvider, 2000, 1, locationListener);
        }

    }

    /**
     * 获取手机当前位置信息
     */
    public Location getLocation() {
        // Returns at once. Without permission, this is the current mLocation (null until an update
        // arrives), and the first update fills it in and ends the updates. With permission, it is
        // the last known fix, which may be null.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //检查授权
            new PermissionManager() {
                @Override
                protected void onGetAllPermissionSuc(List<String> successList) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    getProviders();// 获取位置提供者
                    if (bestProvider == null) {
                        return;
                    }
                    // The listener removes itself after the first fix, so it fills mLocation
                    // exactly once.
                    locationManager.requestLocationUpdates(bestProvider, 2000, 1, new LocationListener() {//定时查询
                        @Override
                        public void onLocationChanged(Location location) {
                            mLocation = location;
                            locationManager.removeUpdates(this);

                        }
                    });
                }

                @Override
                protected void onPermissDenied(List<String> failureList) {
                    ToastUtils.showShortToast("获取定位权限失败");
                }

                @Override
                protected int getRequestCode() {
                    return 0;
                }
            }.getPermissionGroups((Activity) context, "该功能需要获取当前地理位置权限", Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? PERMISSION_Q : PERMISSION);
        } else {
            Log.e(TAG, "startLocation: ");
            getProviders();// 获取位置提供者
            // Reads from providerName (network preferred), not from bestProvider; none enabled: null.
            mLocation = providerName == null ? null : locationManager.getLastKnownLocation(providerName);
        }
        return mLocation;
    }

}
