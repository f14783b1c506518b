/*
 * Requests face-verification parameters for a person whose identity comes entirely from the
 * caller, without reading the logged-in user and without sending a password or token. After a
 * connectivity check that shows a toast and returns when offline, it posts the certificate type,
 * name, number, phone, the app channel and the caller's scene flag to the face-certify endpoint.
 * The response data is parsed with Gson into a MotionParamBean for onGetMotionParamSuc. Null data
 * or a parse exception produces a failure message prefixed with the callback's class name, and
 * transport errors forward the library's description.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.MotionParamBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class AliMotionWithoutRealNameReq {
    /*获取人证识别参数*/
    public void getMotionParam(String certType,String certNo,String certName,String tel,String type) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("certType", certType);
        params.put("certName",certName);
        params.put("certNo", certNo);
        params.put("actiChnl", "app");
        params.put("sceneFlag", type);
        params.put("tel", tel);

        MyHttpUtil.httpPost("/app/cfc/getPsnFaceCertifyUrlNew", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String resp = result.getData();
                if (resp != null) {
                    try {
                        // Any exception thrown while parsing lands in the catch below, so the
                        // subclass sees a failure callback instead of an exception inside the
                        // network callback.
                        MotionParamBean motionParamBean = GsonUtil.GsonToBean(resp, MotionParamBean.class);
                        if (motionParamBean != null) {
                            onGetMotionParamSuc(motionParamBean);
                        }
                    } catch (Exception e) {
                        onGetMotionParamFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onGetMotionParamFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String desc) {
                onGetMotionParamFail(desc);
            }
        });
    }

    public abstract void onGetMotionParamSuc(MotionParamBean params);

    public abstract void onGetMotionParamFail(String desc);
}
