/*
 * Posts a user id to the getUsrAcRoles endpoint and hands the subclass the reply's data, parsed
 * into a list of RoleBean. Apart from the endpoint and the callback names it behaves exactly like
 * GetUserAuthRolesReq. Callers implement onGetUserRolesSuc and onGetUserRolesFail and then call
 * getUserRoles. The answer arrives asynchronously, and nothing is posted without a network.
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

public abstract class GetUserRolesReq {
    /**
     * 接口请求
     */
    public GetUserRolesReq(){}

    /**
     * 请求数据
     */
    public void getUserRoles(String userId){
        // With no network, a toast is shown and the method returns, so neither callback fires.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject object=new JSONObject();
        object.put("userId",userId);
        MyHttpUtil.httpPost("/app/acr/usr/getUsrAcRoles", object,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result response) {
                        String jsondata=response.getData();
                        // Both a null and an empty data string count as failure here, never as a
                        // success with an empty list.
                        if(jsondata!=null&&!TextUtils.isEmpty(jsondata)){
                            try {
                                List<RoleBean> beans= GsonUtil.GsonToArrayList(jsondata,RoleBean.class);
                                onGetUserRolesSuc(beans);
                            }catch (Exception e){
                                // The prefix is the anonymous callback's class name, because this
                                // refers to the callback and not to the request class. This
                                // message is identical to the one used for missing data.
                                onGetUserRolesFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        }else {
                            onGetUserRolesFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    }
                    @Override
                    public void onError(Result baseBeen,String response) {
                        // The message comes unchanged from the HTTP layer.
                        onGetUserRolesFail(response);
                    }
                });
    }

    /**
     * 返回结果
     */
    public abstract void onGetUserRolesSuc(List<RoleBean> beans);

    /**
     * 错误
     * @param message
     */
    public abstract void onGetUserRolesFail(String message);

}
