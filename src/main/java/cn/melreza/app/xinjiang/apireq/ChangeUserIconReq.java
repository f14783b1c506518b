/*
 * Updates the user's avatar and nickname by posting them with the access token kept in Hawk. It
 * reports the result through two abstract callbacks. When offline it shows a toast and returns
 * without any callback. Transport errors go to onChangeHeadFail with the library's description.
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
import com.orhanobut.hawk.Hawk;

public abstract class ChangeUserIconReq {
    /*修改用户头像*/
    public void changeUserIcon(String userIcon,String nickname) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("userIcon", userIcon);
        // Reads the same Hawk key the face-certify request uses, but here without a default value.
        params.put("accessToken", Hawk.get("XJYBACCESSTOKEN"));
        params.put("userNknm", nickname);
        MyHttpUtil.httpPost("/app/acct/forward/userPerson/updateNickOrIcon", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {

                // Null data is reported through onChangeHeadSuc(false), not through the failure
                // callback, so onChangeHeadFail fires only from onError.
                if(result.getData() != null){
                    onChangeHeadSuc(true);
                }else {
                    onChangeHeadSuc(false);
                }
            }
            @Override
            public void onError(Result result, String desc) {
                onChangeHeadFail(desc);
            }
        });
    }

    public abstract void onChangeHeadSuc(boolean flag);

    public abstract void onChangeHeadFail(String desc);
}
