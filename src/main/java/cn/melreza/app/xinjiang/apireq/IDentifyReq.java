/*
 * Posts an identity check built from a stored access token and the current user's name and
 * certificate details. The reply is reduced to a success flag or a failure message for the
 * subclass. Subclasses implement onIdentifySuc and onIdentifyFail and then call identify. Results
 * arrive asynchronously, and nothing is sent while offline.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

public abstract class IDentifyReq {

    public IDentifyReq(){}

    /***
     * 请求校验
     */
    public void identify(){
        // With no network, a toast is shown and neither callback fires.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject object=new JSONObject();
        // The token is read from Hawk storage under this key, and an empty string is used when
        // none is stored.
        object.put("accessToken", Hawk.get("XJYBACCESSTOKEN",""));
        // If UserController throws UserException, the stack trace is printed and the request is
        // still posted, carrying only the fields that were put before the throw. If the first
        // getUserInfo call throws, none of the user fields or crtfState are sent.
        try {
            object.put("name",UserController.getUserInfo().getName());
            object.put("certType",UserController.getUserInfo().getCertType());
            object.put("certNo",UserController.getUserInfo().getCertNo());
            object.put("crtfState",2);
        } catch (UserException e) {
            e.printStackTrace();
        }
        MyHttpUtil.httpPost("/app/forward/userPerson/userPsnIdentify", object,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Result response) {
                        // Any non-null data counts as success; its content is never examined, and
                        // the flag passed is always true.
                        if(response.getData()!=null){
                            onIdentifySuc(true);
                        }else {
                            // Null data is reported with the callback's class name followed by the
                            // JSON-error text.
                            onIdentifyFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    }

                    @Override
                    public void onError(Result baseBeen,String response) {
                        // The HTTP layer's error text is passed through unchanged.
                        onIdentifyFail(response);
                    }
                });

    }

    public abstract void onIdentifySuc(boolean success);

    public abstract void onIdentifyFail(String messages);
}
