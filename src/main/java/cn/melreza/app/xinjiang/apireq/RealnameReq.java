/*
 * Submits a name and certificate for identity verification to the same endpoint that
 * NewRealnameReq uses, but with crtfState set to "2" and no access token. When offline it shows a
 * toast and stops without calling back. Any non-null data counts as success; a null payload or an
 * HTTP error goes to onRealNameFail.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class RealnameReq {
    public void realName(String name, String certNo, String certType) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject paramJson = new JSONObject();
        paramJson.put("certType", certType);
        paramJson.put("crtfState", "2");
        paramJson.put("certNo", certNo);
        paramJson.put("name", name);
        // OtherParmsUtil works on the finished paramJson, so anything it adds is part of the post.
        new OtherParmsUtil().setOtherParam(paramJson);
        MyHttpUtil.httpPost("/app/forward/userPerson/userPsnIdentify", paramJson, new ResultCallback() {

            @Override
            public void onSuccess(Result result) {
                Object data = result.getData();
                if (data != null) {
                    // Always true; the content of data is not inspected.
                    onRealNameSuc(true);
                } else {
                    // Null data yields the anonymous callback's class name followed by the
                    // localized JSON-error text.
                    onRealNameFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));

                }
            }

            @Override
            public void onError(Result result, String error) {
                // The error string is passed on as is.
                onRealNameFail(error);
            }
        });
    }

    public abstract void onRealNameSuc(boolean isSuc);

    public abstract void onRealNameFail(String error);
}
