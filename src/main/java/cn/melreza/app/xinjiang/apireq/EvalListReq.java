/*
 * Loads the list of evaluations by posting a caller-built body string as it is and parsing the
 * returned data into EvalModel objects. With no network, getEvalList shows a toast and returns
 * without calling either abstract method. Null data, or any exception thrown while parsing, ends
 * in getEvalListFail with the callback's class name followed by the JSON error text. Otherwise the
 * parsed list goes to getEvalListSuccess.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.EvalModel;

import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 标题：评价列表
 */

public abstract class EvalListReq {

    public void getEvalList(String body) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        // httpPostBody takes the body as a ready string, so the caller owns its format; nothing
        // here builds or checks it.
        MyHttpUtil.httpPostBody("/app/hcp/getEvals", body, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                getEvalListFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                String obj = result.getData();
                if (obj != null) {
                    try {
                        ArrayList<EvalModel> list = GsonUtil.GsonToArrayList(obj, EvalModel.class);
                        // The list is passed on with no null or size check.
                        getEvalListSuccess(list);
                    } catch (Exception e) {
                        getEvalListFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    getEvalListFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));

                }
            }
        });

    }

    public abstract void getEvalListSuccess(ArrayList<EvalModel> lists);

    public abstract void getEvalListFail(String message);
}
