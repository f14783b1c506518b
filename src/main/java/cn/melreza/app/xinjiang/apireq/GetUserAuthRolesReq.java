/*
 * Posts a user id to the getUsrAuthRoles endpoint and parses the reply's data into a list of
 * RoleBean for the subclass. The flow matches GetUserRolesReq exactly; only the endpoint and the
 * callback names differ. Subclasses implement both abstract callbacks and then call
 * GetUserAuthRoles. The reply arrives asynchronously, and nothing is posted while offline.
 */
package cn.melreza.app.xinjiang.apireq;

import android.text.TextUtils;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.RoleBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

public abstract class GetUserAuthRolesReq {
    /**
     * 接口请求
     */
    public GetUserAuthRolesReq(){}

    /**
     * 请求数据
     */
    public void GetUserAuthRoles(String userId){
        // When offline, only a toast is shown and neither callback runs.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject object=new JSONObject();
        object.put("userId",userId);
        MyHttpUtil.httpPost("/app/acr/usr/getUsrAuthRoles", object,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result response) {
                        String jsondata=response.getData();
                        // TextUtils.isEmpty already treats null as empty, so a null or "" data
                        // field goes to the failure callback. This differs from GetPersonInfoReq,
                        // which passes null data on as a success.
                        if(jsondata!=null&&!TextUtils.isEmpty(jsondata)){
                            try {
                                List<RoleBean> beans= GsonUtil.GsonToArrayList(jsondata,RoleBean.class);
                                onGetUserAuthRolesSuc(beans);
                            }catch (Exception e){
                                // Inside the anonymous callback, this refers to the callback
                                // object, so the message starts with the callback's class name
                                // rather than GetUserAuthRolesReq. A parse error and missing data
                                // produce the same text and cannot be told apart by callers.
                                onGetUserAuthRolesFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        }else {
                            onGetUserAuthRolesFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    }
                    @Override
                    public void onError(Result baseBeen,String response) {
                        // Transport and server errors arrive here with the HTTP layer's own
                        // message.
                        onGetUserAuthRolesFail(response);
                    }
                });
    }

    /**
     * 返回结果
     */
    public abstract void onGetUserAuthRolesSuc(List<RoleBean> beans);

    /**
     * 错误
     * @param message
     */
    public abstract void onGetUserAuthRolesFail(String message);

}
