/*
 * Requests a token by posting an empty JSON object to Api.GET_CROPS_TOKEN and returns the response
 * data to the subclass as a plain string. getCrops checks the network first; if it is down, it
 * shows a toast without calling either callback. No parsing takes place: any non-null data is the
 * token. Null data ends in onGetCropsFail with the callback's class name and the JSON error text.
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
 * 标题：corpsToken获取
 */

public abstract class GetCropsReq {
    public void getCrops() {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        MyHttpUtil.httpPost(Api.GET_CROPS_TOKEN, jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                    onGetCropsFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data != null) {
                    onGetCropsSuc(data);
                } else {
                    onGetCropsFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }
        });
    }

    /**
     * token is the raw data string exactly as the result returned it.
     */
    public abstract void onGetCropsSuc(String token);

    public abstract void onGetCropsFail(String message);
}
