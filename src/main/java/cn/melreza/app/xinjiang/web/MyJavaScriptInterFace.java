/*
 * Connects a WebView page to native Android features. The page calls the @JavascriptInterface
 * methods to log out, save a base64 image, request location permission, run face verification
 * through AliPayMotionUtil, or read the position with a reverse-geocoded address. Results go back
 * by loading "javascript:" URLs into the same WebView, through motionResult, hasLocPer and
 * getLocationInfo, each calling the same-named page function with one single-quoted string. The
 * Activity and WebView given to the constructor are the only shared state. Bridge calls arrive off
 * the main thread, so permission prompts and every loadUrl are sent through runOnUiThread.
 */
package cn.melreza.app.xinjiang.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.xinjiang.model.AuthResultBean;
import cn.melreza.app.xinjiang.model.LatLngBean;
import cn.melreza.app.xinjiang.model.WebMotionResult;
import cn.melreza.app.xinjiang.motion.AliPayMotionUtil;
import cn.melreza.app.xinjiang.util.Jump2LoginUtil;
import cn.melreza.app.xinjiang.util.OpenYssCardUtil;

import com.google.gson.Gson;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.FileUtils;
import com.dorleren.baseandroiddevlibrary.utils.LocationUtils;
import com.dorleren.baseandroiddevlibrary.utils.ShareUtils;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MyJavaScriptInterFace {

    /**
     * Hosts the permission prompts and toasts, is finished on logout or back, and supplies
     * runOnUiThread for all WebView callbacks.
     */
    private Activity context;
    /**
     * Receives every result through loadUrl, which must run on the UI thread.
     */
    private WebView webview;

    public MyJavaScriptInterFace(Activity context, WebView webview) {
        this.context = context;
        this.webview = webview;
    }

    @JavascriptInterface
    public void tokenTimeOut(String obj) {
        ToastUtils.showLongToast("H5 Token过期");
        context.finish();
        UserController.setLogoutSuc();
        new Jump2LoginUtil().jump2Login(context);
    }

    @JavascriptInterface
    public void saveImage(String imgBase64) {
        // The whole permission branch runs on the UI thread because the prompts and settings
        // screen need it.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // API 33 and up asks for media read permissions, API 30 to 32 needs all-files
               // access, and older versions ask for the legacy storage permissions; downImage runs
               // only once access is held.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                   new PermissionManager() {

                       @Override
                       protected void onPermissDenied(List list) {

                       }

                       @Override
                       protected void onGetAllPermissionSuc(List list) {
                           downImage(imgBase64);
                       }

                       @Override
                       protected int getRequestCode() {
                           return 0;
                       }
                   }.getPermissionGroups(context, "保存图片需要手机读写存储权限", Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
               }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Android 11 (R)
                    if (!Environment.isExternalStorageManager()) {
                        // 如果没有权限，请求权限
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // This path sends the user to the system settings screen and saves
                        // nothing, so the page must call saveImage again after access is granted.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    } else {
                        // 有权限，执行下载操作
                        downImage(imgBase64);
                    }
                } else {
                    // Android 11以下版本
                    new PermissionManager() {

                        @Override
                        protected void onPermissDenied(List list) {

                        }

                        @Override
                        protected void onGetAllPermissionSuc(List list) {
                            downImage(imgBase64);
                        }

                        @Override
                        protected int getRequestCode() {
                            return 0;
                        }
                    }.getPermissionGroups(context, "保存图片需要手机读写存储权限", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });

    }

    /**
     * Expects a data URI such as "data:image/png;base64,AAAA": the split gives
     * ["data:image/png;base64", "AAAA"] and index 1 is decoded. Empty input, or input with no
     * comma, is ignored with no toast.
     */
    private void downImage(String imgBase64) {
        if (!TextUtils.isEmpty(imgBase64)) {
            String[] imgBase = imgBase64.split(",");
            if (imgBase.length > 1) {
                Bitmap bitmap = FileUtils.base64ToBitmap(imgBase[1]);
                // The gallery file is named from the current time in milliseconds, and the toast
                // shows whatever saveBmp2Gallery returns.
                ToastUtils.showShortToast(
                        "已保存至" + ShareUtils.saveBmp2Gallery(context, bitmap, System.currentTimeMillis() + ""));
            }
        }
    }

    @JavascriptInterface
    public void backToApp() {
        context.finish();
    }

    //请求定位权限
    @JavascriptInterface
    public void requireLocPer() {
        // The outcome goes to the page through hasLocPer: "1" when every requested permission,
        // background location included, is granted, "0" on denial.
        new PermissionManager() {

            @Override
            protected void onPermissDenied(List list) {
                hasLocPer("0");
            }

            @Override
            protected void onGetAllPermissionSuc(List list) {
                hasLocPer("1");
            }

            @Override
            protected int getRequestCode() {
                return 0;
            }
        }.getPermissionGroups(context, "当前功能需要获取当前位置，需要定理位置权限",
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    //人脸识别
    @JavascriptInterface
    public void startMotion(String key, String type) {
        // The key and type arguments are not read; the verification always starts with "" and
        // "11".
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AliPayMotionUtil() {
                    @Override
                    protected void onMotionSuc(AuthResultBean bean) {
                        // Success sends the certifyId with "1"; failure shows the message and
                        // sends an empty certifyId with "0", so each outcome produces one callback
                        // to the page.
                        WebMotionResult webMotionResult = new WebMotionResult();
                        webMotionResult.setCertifyId(bean.getCertifyId());
                        webMotionResult.setIsMotionSuc("1");
                        motionResult(webMotionResult);
                    }

                    @Override
                    protected void onMotionFail(String msg) {
                        ToastUtils.showShortToast(msg);
                        WebMotionResult webMotionResult = new WebMotionResult();
                        webMotionResult.setCertifyId("");
                        webMotionResult.setIsMotionSuc("0");
                        motionResult(webMotionResult);
                    }
                }.startMotion(context, "", "11");
            }
        });
    }

    /**
     * 人脸识别结果传给H5
     */
    @JavascriptInterface
    public void motionResult(WebMotionResult webMotionResult) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The JSON is wrapped in single quotes, so the page receives a string it must
                // parse itself.
                String json = new Gson().toJson(webMotionResult);
                webview.loadUrl("javascript:motionResult('" + json + "')");
            }
        });
    }

    /**
     * 定位权限授权结果
     */
    @JavascriptInterface
    public void hasLocPer(String isLoc) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any value other than "1" is reported to the page as '0'.
                if (isLoc.equals("1")) {
                    webview.loadUrl("javascript:hasLocPer('1')");
                } else {
                    webview.loadUrl("javascript:hasLocPer('0')");
                }
            }
        });
    }

    @JavascriptInterface
    public void showEcCode() {
        // Starts the card flow from the hosting Activity; no result is reported to the page from
        // here.
        new OpenYssCardUtil() {
            @Override
            public void onYssCardActivedStatus(String ecCode,boolean isActived) {
               
            }
        }.startYssCard(context);
    }

    //上传位置
    @JavascriptInterface
    public void startLocation() {
        // Runs on the calling bridge thread, including the geocoder lookup; when no location is
        // available nothing is sent back.
        LatLngBean latLngBean = new LatLngBean();
        LocationUtils locationUtils = new LocationUtils(context);
        Location location = locationUtils.getLocation();
        if (location != null) {
            latLngBean.setLongitude(location.getLongitude());
            latLngBean.setLatitude(location.getLatitude());
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addList = null;
            try {
                // Asks for at most one address for the current coordinates.
                addList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addList != null && !addList.isEmpty()) {
                    Address address = addList.get(0);
                    if (address != null) {
                        // A missing line or the literal text "null" both become "", so a found
                        // address of "X" yields "X", while an empty result list also yields "".
                        if (address.getAddressLine(0) != null && !address.getAddressLine(0).equals("null")) {
                            latLngBean.setAddress(address.getAddressLine(0));
                        } else {
                            latLngBean.setAddress("");
                        }
                    } else {
                        latLngBean.setAddress("");
                    }
                } else {
                    latLngBean.setAddress("");
                }
            } catch (IOException e) {
                // On an IOException the address is left unset, but the coordinates are still
                // reported below.
                e.printStackTrace();
            }
            // Sent whether or not geocoding succeeded, as long as a location was found.
            getLocationInfo(latLngBean);
        }
    }

    @JavascriptInterface
    public void getLocationInfo(LatLngBean latLngBean) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same single-quoted JSON string as motionResult, so the page parses it
                // itself.
                String json = new Gson().toJson(latLngBean);
                webview.loadUrl("javascript:getLocationInfo('" + json + "')");
            }
        });
    }
}
