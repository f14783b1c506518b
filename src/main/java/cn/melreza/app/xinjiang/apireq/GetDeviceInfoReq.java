/*
 * Posts a device-info query to the server and routes failures to the subclass through
 * onGetDevInfoFail. Callers subclass this, implement both abstract callbacks, then call
 * getDevInfo. Without a network connection a toast is shown and neither the request nor any
 * callback happens.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 获取设备信息
 *
 */

public abstract class  GetDeviceInfoReq {
    public GetDeviceInfoReq(){

    }

    public void getDevInfo(){
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        // The body carries one fixed field, type set to handle, and nothing else.
        jsonObject.put("type","handle");
        MyHttpUtil.httpPost(Api.QUERY_DEV_INFO, jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
            }

            @Override
            public void onError(Result result, String msg) {
                // The HTTP layer's message is passed through unchanged.
                onGetDevInfoFail(msg);
            }
        });
    }

    public abstract void onGetDevInfoSuc(boolean isReg);
    public abstract void onGetDevInfoFail(String msg);

}
