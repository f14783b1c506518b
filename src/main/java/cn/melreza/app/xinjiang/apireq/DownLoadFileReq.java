/*
 * Fetches a file from the server by path and hands the response data, turned into a
 * DownLoadFileBean, to the subclass through onDownLoadSuc. downloadFile checks connectivity first;
 * with no network it only shows a toast and leaves both callbacks uncalled. The response can fail
 * three checks: null data, a parse exception or a null bean. Each ends in onDownLoadFail with the
 * same message, the anonymous callback's class name followed by the JSON error string, so a
 * subclass cannot tell these cases apart by the text.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.DownLoadFileBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 标题：文件下载
 */

public abstract class DownLoadFileReq {
    public void downloadFile(String filePath) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("filePath", filePath);
        // Errors reported by the HTTP layer pass straight through with their own message, while
        // the failures below use the fixed JSON error text.
        MyHttpUtil.httpPost("/app/knolb/getFileBase64", jsonObject, new ResultCallback() {
            @Override
            public void onError(Result result, String errorMessage) {
                    onDownLoadFail(errorMessage);
            }

            @Override
            public void onSuccess(Result result) {
                String obj = result.getData();
                if (obj != null) {
                    try {
                        // The data is parsed by Gson. A parse exception goes to onDownLoadFail
                        // instead of reaching the HTTP layer.
                        DownLoadFileBean bean = GsonUtil.GsonToBean(obj, DownLoadFileBean.class);
                        // A null bean counts as a parse failure rather than being passed on, so
                        // onDownLoadSuc never receives null.
                        if (bean != null) {
                            onDownLoadSuc(bean);
                        } else {
                            onDownLoadFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    } catch (Exception e) {
                        onDownLoadFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onDownLoadFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }
        });
    }

    public abstract void onDownLoadSuc(DownLoadFileBean bean);

    public abstract void onDownLoadFail(String message);
}
