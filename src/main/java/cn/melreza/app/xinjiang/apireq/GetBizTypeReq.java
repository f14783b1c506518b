/*
 * Fetches the list of business types and delivers it as BizTypeBean objects; the request always
 * sets type to "handle". getBizType checks the network first; when offline it shows a toast and
 * neither callback runs. The response data is parsed into a list inside a try block. Null data and
 * parse exceptions both reach onGetBizTypeFail with the same text, the anonymous callback's class
 * name followed by the JSON error string.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.BizTypeBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 标题：业务类型
 */

public abstract class GetBizTypeReq {
    public void getBizType() {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "handle");
        MyHttpUtil.httpPost("/app/base/queryBizTypeInfo", jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                // HTTP errors keep their own message instead of the class-name-prefixed JSON error
                // text used below.
                onGetBizTypeFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                String obj = result.getData();
                if (obj != null) {
                    try {
                        // The data is parsed as a list. An empty array reaches onGetBizTypeSuc.
                        ArrayList<BizTypeBean> list = GsonUtil.GsonToArrayList(obj, BizTypeBean.class);
                        onGetBizTypeSuc(list);
                    } catch (Exception e) {
                        onGetBizTypeFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onGetBizTypeFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }
        });
    }

    /**
     * list comes straight from GsonToArrayList with no null or size check.
     */
    public abstract void onGetBizTypeSuc(ArrayList<BizTypeBean> list);

    public abstract void onGetBizTypeFail(String message);
}
