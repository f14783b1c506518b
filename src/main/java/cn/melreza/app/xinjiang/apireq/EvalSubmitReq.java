/*
 * Submits a service evaluation: submitEval packs its eight arguments plus two timestamps into one
 * JSON object, posts it, then tells the subclass whether the post failed. With no network it shows
 * a toast and returns, calling neither callback. Success depends only on onSuccess being reached;
 * the response data is never read.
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

/**
 * 标题：评价提交
 */

public abstract class EvalSubmitReq {
    public void submitEval(String isPsh,
                            String docEval,
                            String servCnt,
                            String evalDetlContent,
                            String sco,
                            String evalDetl,
                            String servCode,
                            String psnBizLogId) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        // One millisecond value is reused for both acpTime and fnsTime, so the two fields always
        // carry the same string.
        String time = String.valueOf(System.currentTimeMillis());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isPsh", isPsh);
        jsonObject.put("docEval", docEval);
        jsonObject.put("acpTime", time);
        jsonObject.put("servCnt", servCnt);
        jsonObject.put("evalDetlContent", evalDetlContent);
        jsonObject.put("servCode", servCode);
        jsonObject.put("fnsTime", time);
        jsonObject.put("sco", sco);
        jsonObject.put("evalDetl", evalDetl);
        jsonObject.put("psnBizLogId", psnBizLogId);
        MyHttpUtil.httpPost("/app/hcp/servMattAndEval", jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                saveEvalFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                saveEvalSuccess();
            }
        });
    }

    public abstract void saveEvalSuccess();

    /**
     * Receives the error text from the HTTP layer unchanged; once the request is sent, this is the
     * only failure path.
     */
    public abstract void saveEvalFail(String message);
}
