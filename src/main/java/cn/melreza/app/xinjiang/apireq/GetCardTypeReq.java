/*
 * Retrieves the list of certificate types by posting type PSN_CERT_TYPE to Api.GET_CARD_TYPE, with
 * the extra fields from OtherParmsUtil added to the same object. getCardType shows a toast and
 * stops when offline, calling neither callback. Non-null data is turned into CardTypeBean objects
 * for onCardTypeSuc. Null data goes to onCardTypeFail with the callback's class name and the JSON
 * error text.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.CardTypeBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 标题：获取证件类型
 */

public abstract class GetCardTypeReq {
    public void getCardType() {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "PSN_CERT_TYPE");
        new OtherParmsUtil().setOtherParam(jsonObject);
        MyHttpUtil.httpPost(Api.GET_CARD_TYPE, jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                    onCardTypeFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                String obj = result.getData();
                if (obj != null) {
                    // GsonToArrayList runs outside any try block here, so onCardTypeFail is
                    // reached only for null data or an HTTP error, never for a parse problem.
                    ArrayList<CardTypeBean> list = GsonUtil.GsonToArrayList(obj, CardTypeBean.class);
                    onCardTypeSuc(list);
                } else {
                    onCardTypeFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }
        });
    }

    public abstract void onCardTypeSuc(ArrayList<CardTypeBean> list);

    public abstract void onCardTypeFail(String message);
}
