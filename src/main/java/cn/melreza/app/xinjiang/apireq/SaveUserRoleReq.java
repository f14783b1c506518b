/*
 * Posts a user id and a role id to save a user role, then forwards the reply. When offline, it
 * shows a toast and calls neither callback. On success, the raw data string goes to
 * onSaveUserRoleSuc without parsing; on error, the message goes to onSaveUserRoleFail.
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

public abstract class SaveUserRoleReq {
    public void saveRole(String userId, String roleId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject paramJson = new JSONObject();
        paramJson.put("userId", userId);
        paramJson.put("roleId", roleId);
        MyHttpUtil.httpPost("/app/acr/usr/savePwUserRole", paramJson, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                // data is passed on without a null check or parsing, so onSaveUserRoleSuc may
                // receive null and must handle it.
                onSaveUserRoleSuc(data);
            }

            @Override
            public void onError(Result result, String error) {
                // The error text is handed over unchanged.
                onSaveUserRoleFail(error);
            }
        });
    }

    public abstract void onSaveUserRoleSuc(String data);

    public abstract void onSaveUserRoleFail(String error);
}
