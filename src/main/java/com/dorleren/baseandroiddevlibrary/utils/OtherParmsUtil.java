/*
 * Adds device and app identification fields to a fastjson object passed in by the caller, so every
 * request carrying it reports the same client details.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.BaseAppliciation;

public class OtherParmsUtil {
    public void setOtherParam(JSONObject jsonObject) {
        String deviceToken = "";
        String appVer = "";
        try {
            // If reading the device id throws, deviceToken stays an empty string, and the other
            // fields are still added.
            deviceToken = DeviceUtils.getDeviceId(BaseAppliciation.getAppliciationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String oprtSys = "android";
        String oprtSysVer = getSystemVersion();
        appVer = PackageUtil.getAppVersionName(BaseAppliciation.getAppliciationContext());
        try {
            jsonObject.put("deviceToken", deviceToken);
            // appId is the application's package name.
            jsonObject.put("appId", BaseAppliciation.getAppliciationContext().getPackageName());
            jsonObject.put("appVer", appVer);
            jsonObject.put("oprtSys", oprtSys);
            jsonObject.put("oprtSysVer", oprtSysVer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the user-visible Android release string from Build.VERSION.RELEASE.
     */
    public static String getSystemVersion() { //获取系统版本
        return android.os.Build.VERSION.RELEASE;
    }

}
