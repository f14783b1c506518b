/*
 * Marks one message on the server through a POST and reports the outcome to the two abstract
 * callbacks that a subclass supplies. setMsgStatus first checks connectivity. When offline it
 * shows a short toast and calls neither callback. Otherwise, when the reply arrives, exactly one
 * of onMsgReadSuc or onMsgReadFail runs.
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

public abstract class MessageStatusReq {
    public void setMsgStatus(String msgId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject paramJson = new JSONObject();
        // The id is wrapped in a one-element array, so the body carries a list under "msgId" even
        // for a single message.
        paramJson.put("msgId", new String[]{msgId});
        MyHttpUtil.httpPost("/app/msg/forward/editSinglestas", paramJson, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                Object data = result.getData();
                if (data != null) {
                    // The success callback runs inside the try, so an exception thrown by a
                    // subclass's onMsgReadSuc is caught and becomes a call to onMsgReadFail.
                    try {
                        onMsgReadSuc();
                    } catch (Exception e) {
                        // getClass() here refers to the anonymous ResultCallback, not to the
                        // subclass, so the message starts with the callback's class name followed
                        // by the localized text.
                        onMsgReadFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onMsgReadFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String error) {
                // Server or transport error text passes through unchanged, without the class-name
                // prefix.
                onMsgReadFail(error);
            }
        });
    }

    public abstract void onMsgReadSuc();

    public abstract void onMsgReadFail(String error);

}
