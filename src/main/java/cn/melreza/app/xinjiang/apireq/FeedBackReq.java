/*
 * Sends a feedback entry made of problem type, description and image URL, then reports back
 * through onFeedBackSuc or onFeedBackFail. feedback checks the network first; without it a toast
 * is shown and no callback runs. Any non-null data in the response counts as success and its
 * content is ignored. Null data fails with the callback's class name joined to the JSON error
 * string.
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
 * 标题：意见反馈
 */

public abstract class FeedBackReq {
    public void feedback(String prbType, String prbDscr, String imgUrl) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("prbType", prbType);
        jsonObject.put("prbDscr", prbDscr);
        jsonObject.put("imgUrl", imgUrl);
        MyHttpUtil.httpPost("/app/base/savePrbFbckInfo", jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                    onFeedBackFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    onFeedBackSuc(true);
                } else {
                    onFeedBackFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }
        });
    }

    /**
     * isSuc is true on each call, because failures go to onFeedBackFail instead.
     */
    public abstract void onFeedBackSuc(boolean isSuc);

    public abstract void onFeedBackFail(String message);
}
