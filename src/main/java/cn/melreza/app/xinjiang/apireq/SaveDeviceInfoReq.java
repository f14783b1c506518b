/*
 * Sends this device's name and id, together with a certifyId and a temporaryFlag, to the
 * device-info endpoint defined in Api. saveDevInfo posts them with the channel fixed to "app". The
 * success callback receives a boolean derived from the result code, and HTTP errors go to
 * onSaveDevInfoFail. When offline, only a toast appears.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.DeviceUtils;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class SaveDeviceInfoReq {
    public void saveDevInfo(String certifyId, String temporaryFlag) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject paramJson = new JSONObject();
        paramJson.put("devName", DeviceUtils.getDeviceName());
        // The device id is fetched from DeviceUtils on each call and needs the application
        // context.
        paramJson.put("devToken", DeviceUtils.getDeviceId(MyAppliciation.getAppliciationContext()));
        paramJson.put("certifyId", certifyId);
        paramJson.put("channel", "app");
        // temporaryFlag is sent exactly as given; the code does not check its value.
        paramJson.put("temporaryFlag", temporaryFlag);
        MyHttpUtil.httpPost(Api.SAVE_DEV_INFO, paramJson, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                // The success callback can receive false: result code 0 gives true, while code 1,
                // for example, reaches onSaveDevInfoSuc with false instead of onSaveDevInfoFail.
                onSaveDevInfoSuc(result.getCode() == 0);
            }

            @Override
            public void onError(Result result, String error) {
                // Error text passes through unchanged.
                onSaveDevInfoFail(error);
            }
        });
    }

    public abstract void onSaveDevInfoSuc(boolean isSuc);

    public abstract void onSaveDevInfoFail(String error);
}
