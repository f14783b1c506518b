/*
 * Asks the server for the activation status tied to a certifyId and delivers the reply as a
 * LinkUrlBean. queryStatus posts the id with the channel fixed to "app", parses the reply's data
 * with GsonUtil, and calls onGetActiveStatusSuc with the bean or onGetActiveStatusFail with a
 * message. When offline, a toast is shown and no callback runs.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.LinkUrlBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class QueryActiveStatusReq {
    public void queryStatus(String certifyId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject paramJson = new JSONObject();
        paramJson.put("actiChnl", "app");
        paramJson.put("certifyId", certifyId);
        MyHttpUtil.httpPost("/app/cfc/getEcStatus", paramJson, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data != null) {
                    try {
                        // A parse exception is caught below and reported as a failure, prefixed
                        // with the anonymous callback's class name.
                        LinkUrlBean bean = GsonUtil.GsonToBean(data, LinkUrlBean.class);
                        // When parsing yields null, the method returns without calling either
                        // callback.
                        if (bean != null) {
                            // This call is inside the try, so an exception thrown by a subclass's
                            // onGetActiveStatusSuc is also caught and reported through
                            // onGetActiveStatusFail.
                            onGetActiveStatusSuc(bean);
                        }
                    } catch (Exception e) {
                        onGetActiveStatusFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onGetActiveStatusFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String error) {
                // Error text from the HTTP layer is forwarded unchanged.
                onGetActiveStatusFail(error);
            }
        });
    }

    public abstract void onGetActiveStatusSuc(LinkUrlBean bean);

    public abstract void onGetActiveStatusFail(String error);
}
