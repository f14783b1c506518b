/*
 * Asks the server for the outcome of the face verification named by certifyId and reports it
 * through two abstract callbacks. When offline it shows a toast and returns with no callback. On a
 * successful post, only the result code decides the outcome. Code 0 yields an AuthResultBean
 * holding just the certifyId that was sent, any other code reports a fixed failure message, and
 * transport errors forward the library's description.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.AuthResultBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class AliMotionResultReq {
    /*获取人证识别结果*/
    public void getMotionResult(String certifyId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("certifyId", certifyId);
        MyHttpUtil.httpPost("/app/cfc/getFaceResultNew", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                // The response data is never read. The bean's certifyId is the captured method
                // argument, which the anonymous class can use because the parameter is effectively
                // final.
                if (result.getCode() == 0) {
                    AuthResultBean resultBean = new AuthResultBean();
                    resultBean.setCertifyId(certifyId);
                    onGetMotionResultSuc(resultBean);
                } else {
                    onGetMotionResultFail("人脸识别失败！");
                }
            }

            @Override
            public void onError(Result result, String desc) {
                onGetMotionResultFail(desc);
            }
        });
    }

    public abstract void onGetMotionResultSuc(AuthResultBean resultBean);

    public abstract void onGetMotionResultFail(String desc);
}
