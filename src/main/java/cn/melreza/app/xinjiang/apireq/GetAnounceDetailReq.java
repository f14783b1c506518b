/*
 * Loads one announcement's details by its contId and hands the parsed AnounceDetailBean to the
 * subclass. getAnounce returns right after a toast when there is no network, with no callback. On
 * a response, null data or an exception while parsing leads to onGetAnounceFail with the anonymous
 * callback's class name and the JSON error string. HTTP errors pass their own message through.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.AnounceDetailBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 标题：公告详情
 */

public abstract class GetAnounceDetailReq {
    public void getAnounce(String contId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contId", contId);
        MyHttpUtil.httpPost("/app/msg/forward/getWbstMsgInfo", jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                onGetAnounceFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                String obj = result.getData();
                if (obj != null) {
                    try {
                        // Unlike the download request, the result of GsonToBean goes to
                        // onGetAnounceSuc without a null check.
                        AnounceDetailBean bean = GsonUtil.GsonToBean(obj, AnounceDetailBean.class);
                        onGetAnounceSuc(bean);
                    } catch (Exception e) {
                        onGetAnounceFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onGetAnounceFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }
        });
    }

    public abstract void onGetAnounceSuc(AnounceDetailBean bean);

    /**
     * message is either the HTTP layer's error text or the fixed JSON error text with the class
     * name in front.
     */
    public abstract void onGetAnounceFail(String message);
}
