/*
 * Posts an account-deletion request to the library's Api.DEL_ACCOUNT path with the app channel
 * and, when present, a certifyId. It reports the outcome through onResetSuc and onResetFail. When
 * offline it shows a toast and returns without any callback. Transport errors forward the
 * library's description.
 */
package cn.melreza.app.xinjiang.apireq;

import android.text.TextUtils;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class DelAccountReq {
    public void requestDelAccount(String authCode) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("channel", "app");
        // When authCode is null or empty, the certifyId key is left out of the body entirely
        // rather than sent empty.
        if(!TextUtils.isEmpty(authCode)){
            params.put("certifyId",authCode);
        }
        MyHttpUtil.httpPost(Api.DEL_ACCOUNT, params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    onResetSuc(true);
                } else {
                    // Null data reports an empty description, where the other requests build a
                    // class-name message.
                    onResetFail("");
                }
            }

            @Override
            public void onError(Result result, String desc) {
                onResetFail(desc);
            }
        });
    }

    public abstract void onResetSuc(boolean flag);

    public abstract void onResetFail(String desc);
}
