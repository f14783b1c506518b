/*
 * Deletes one message by id and reports the outcome through two abstract callbacks that a subclass
 * implements. delMsg first checks connectivity; with no network it shows a toast and returns, so
 * neither callback fires. Otherwise the HTTP callback routes errors and a null data payload to
 * onDelFail, and any non-null payload to onDelSuc.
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

/**
 * 标题：删除消息
 */

public abstract class DelMsgReq {
    public void delMsg(String msgId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msgId", msgId);
        // Unlike the other requests in this package, this one uses httpGet; msgId travels in the
        // JSON object handed to it.
        MyHttpUtil.httpGet("/app/msg/forward/delSigWbst", jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                    onDelFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    onDelSuc(true);
                } else {
                    // getClass() is the anonymous callback, so the message starts like
                    // "cn.melreza.app.xinjiang.apireq.DelMsgReq$1".
                    onDelFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }
        });
    }

    /**
     * Every call site passes true, so the flag carries no information on its own.
     */
    public abstract void onDelSuc(boolean isSuc);

    public abstract void onDelFail(String message);
}
