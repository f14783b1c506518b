/*
 * Fetches face-verification parameters from the server and hands the parsed MotionParamBean to the
 * subclass's two abstract callbacks. Both public methods follow the same steps. Each first checks
 * connectivity, and when offline it shows a toast and returns without calling either callback. It
 * then builds a JSON body and posts it to the same face-certify endpoint. On success the response
 * data is parsed with Gson. Null data or a parse exception goes to onGetMotionParamFail with a
 * message that starts with the callback's class name, and transport errors forward the library's
 * description unchanged.
 */
package cn.melreza.app.xinjiang.apireq;

import android.text.TextUtils;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.MotionParamBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.Calendar;
import java.util.Date;

public abstract class AliMotionParamReq {
    /*获取人证识别参数*/
    public void getMotionParam(String certType, String certNo, String certName, String tel,
                               String pwd, String type,boolean flag) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("actiChnl", "app");
        // A non-empty certNo means the caller supplies the identity, so every field comes from the
        // arguments, including tel and pwd. A null or empty certNo switches to the logged-in
        // user's name, number and type plus the stored access token, and then tel and pwd are not
        // sent.
        if (!TextUtils.isEmpty(certNo)) {
            params.put("sceneFlag", type);
            params.put("certName", certName);
            params.put("certType", certType);
            params.put("certNo", certNo);
            params.put("tel", tel);
            params.put("pwd", pwd);
        } else {
            // If getUserInfo throws UserException, the trace is printed and the post still goes
            // out. It then carries only the fields put before the throw, at least actiChnl and
            // sceneFlag.
            try {
                params.put("sceneFlag",  type);
                params.put("certName", UserController.getUserInfo().getName());
                params.put("certNo", UserController.getUserInfo().getCertNo());
                params.put("certType", UserController.getUserInfo().getCertType());
                // Hawk returns the empty string default when nothing is stored under this key, so
                // this branch sends a token field once it gets this far.
                params.put("token", Hawk.get("XJYBACCESSTOKEN", ""));
            } catch (UserException e) {
                e.printStackTrace();
            }
        }
        MyHttpUtil.httpPost("/app/cfc/getPsnFaceCertifyUrlNew", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String resp = result.getData();
                if (resp != null) {
                    try {
                        // GsonToBean exceptions are caught broadly below, so malformed data
                        // becomes a failure callback instead of escaping the HTTP callback.
                        MotionParamBean motionParamBean = GsonUtil.GsonToBean(resp, MotionParamBean.class);
                        if (motionParamBean != null) {
                            onGetMotionParamSuc(motionParamBean);
                        }
                    } catch (Exception e) {
                        // Inside the anonymous ResultCallback, getClass() is the anonymous class,
                        // so the message begins with a name such as
                        // cn.melreza.app.xinjiang.apireq.AliMotionParamReq$1 followed by the
                        // localized JSON-error text.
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

    /*获取人证识别参数  忘记密码用*/
    public void getMotionForgetPedParam(String certType, String certNo, String certName, String tel,String pwd,boolean flag) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        params.put("actiChnl", "app");
        // The scene flag is fixed to "3" here. Otherwise the body is the same as the
        // caller-supplied branch of getMotionParam, including tel and pwd.
        params.put("sceneFlag", "3");
        params.put("certName", certName);
        params.put("certType", certType);
        params.put("certNo", certNo);
        params.put("tel", tel);
        params.put("pwd", pwd);
        MyHttpUtil.httpPost("/app/cfc/getPsnFaceCertifyUrlNew", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String resp = result.getData();
                if (resp != null) {
                    try {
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


    /**
     * Builds an identifier by appending two millisecond readings of the current time to a fixed
     * prefix. One reading comes from Calendar and one from Date, taken a moment apart, so the two
     * numbers are equal or nearly so.
     */
    private String getOutOrderNumber() {
        Calendar cd = Calendar.getInstance();
        long time = cd.getTimeInMillis();
        Date date = new Date();
        long timestamp = date.getTime();
        return "QHYLBZ" + timestamp + time;
    }

    /**
     * Certificate-type codes, each equal to its own field name.
     */
    public static final String IDENTITY_CARD ="IDENTITY_CARD"; //身份证
    public static final String RESIDENCE_PERMIT_HK_MC="RESIDENCE_PERMIT_HK_MC";//港澳居住证
    public static final String HOME_VISIT_PERMIT_HK_MC="HOME_VISIT_PERMIT_HK_MC";//港澳回乡证
    public static final String RESIDENCE_PERMIT_TAIWAN="RESIDENCE_PERMIT_TAIWAN";//台湾居住证
    public static final String HOME_VISIT_PERMIT_TAIWAN="HOME_VISIT_PERMIT_TAIWAN";//台湾回乡证

}
