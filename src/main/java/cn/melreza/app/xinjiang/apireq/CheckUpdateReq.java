/*
 * Queries the server's version endpoint with a fixed sysType and hands the raw response data
 * string to the subclass. When offline it shows a toast and returns without any callback. Null
 * data becomes a failure message prefixed with the anonymous callback's class name, and transport
 * errors forward the library's description.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class CheckUpdateReq {
    public void checkVersion() {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("sysType", "1");
        MyHttpUtil.httpPost("/app/base/queryVersion", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String resp = result.getData();
                if (resp != null) {
                    // The data is passed on unparsed, so decoding the version information is the
                    // subclass's job.
                    onCheckVersionSuc(resp);
                } else {
                    onCheckVersionFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String desc) {
                onCheckVersionFail(desc);
            }
        });
    }

    public abstract void onCheckVersionSuc(String resp);

    public abstract void onCheckVersionFail(String desc);
}
