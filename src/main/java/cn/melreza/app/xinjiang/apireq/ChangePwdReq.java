/*
 * Changes the account password by posting the old and new passwords after
 * SecurityUtil.sha256Encode, together with the app channel and a certifyId. When offline it shows
 * a toast and returns without any callback. Non-null data counts as success, null data becomes a
 * class-name-prefixed failure message, and transport errors forward the library's description.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/*修改用户密码*/
public abstract class ChangePwdReq {
    public void changePwd(String oldPwd, String newPwd,String certifyId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        // Both passwords pass through the same encoding before entering the body, so the raw
        // strings given to changePwd are not placed in the request.
        params.put("oldPwd", SecurityUtil.sha256Encode(oldPwd));
        params.put("newPwd", SecurityUtil.sha256Encode(newPwd));
        params.put("channel", "app");
        params.put("certifyId",certifyId);
        MyHttpUtil.httpPost("/app/acct/forward/acct/changePwd", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                if (result.getData() != null) {
                    onChangePwdSuc(true);
                } else {
                    onChangePwdFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String desc) {
                onChangePwdFail(desc);
            }
        });
    }

    public abstract void onChangePwdSuc(boolean flag);

    public abstract void onChangePwdFail(String desc);
}
