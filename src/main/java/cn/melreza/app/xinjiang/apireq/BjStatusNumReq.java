/*
 * Fetches a count summary from the reject-person management-state endpoint, keyed by the logged-in
 * user's certificate number. It passes the parsed BjStatusBean to the subclass callbacks. When
 * offline it shows a toast and returns without any callback. Null data and parse exceptions both
 * report a message prefixed with the anonymous callback's class name, and transport errors forward
 * the library's description.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.BjStatusBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class BjStatusNumReq {
    public void getBjNum() {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        // A UserException from the user lookup is printed and the post still goes out, with an
        // empty body and no certno field.
        try {
            params.put("certno",UserController.getUserInfo().getCertNo());
        } catch (UserException e) {
            e.printStackTrace();
        }
        MyHttpUtil.httpPost("/app/manage/forward/web/searchRejectPersonManageStatesCount", params, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String resp = result.getData();
                if (resp != null) {
                    try {
                        // The data string is decoded with Gson straight into BjStatusBean, and any
                        // exception from that step is routed to onGetBjNumFail.
                        BjStatusBean bjBean = GsonUtil.GsonToBean(resp, BjStatusBean.class);
                        if (bjBean != null) {
                            onGetBjNumSuc(bjBean);
                        }
                    } catch (Exception e) {
                        onGetBjNumFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onGetBjNumFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String desc) {
                onGetBjNumFail(desc);
            }
        });
    }

    public abstract void onGetBjNumSuc(BjStatusBean bjBean);

    public abstract void onGetBjNumFail(String desc);
}
