/*
 * Uploads an image given as base64 text and returns the stored file's URL. uploadFile builds a
 * data URI, posts it together with the file name, then parses the reply's data as a JSON string.
 * onUploadFileSuc receives the URL. Every failure path, including a server error, ends in
 * onUploadFileFail. When offline, only a toast appears and neither callback runs.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class NewUpLoadFileReq {
    /**
     * base64String must be the bare payload without a data-URI header, because one is prepended
     * below.
     */
    public void uploadFile(String base64String, String fileName) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject paramJson = new JSONObject();
        // For example, "abc" is sent as "data:image/jpg;base64,abc"; the jpg media type is fixed
        // whatever format the file really has.
        paramJson.put("base64String", "data:image/jpg;base64," + base64String);
        paramJson.put("fileName", fileName);
        MyHttpUtil.httpPost("/app/base/file/upload", paramJson, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data != null) {
                    try {
                        // The data is expected to be JSON text holding the URL. A parse exception
                        // or no URL goes to onUploadFileFail, prefixed with the callback's class name.
                        String fileUrl = GsonUtil.GsonToBean(data, String.class);
                        if (fileUrl != null) {
                            // This call sits inside the try, so an exception thrown by a
                            // subclass's onUploadFileSuc is also reported through
                            // onUploadFileFail.
                            onUploadFileSuc(fileUrl);
                        } else {
                            onUploadFileFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    } catch (Exception e) {
                        onUploadFileFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    // no data returned: the file was not stored
                    onUploadFileFail(getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String error) {
                // Error text passes through unchanged, without the class-name prefix that the
                // parse failures above carry.
                onUploadFileFail(error);
            }
        });
    }

    /**
     * Receives the URL parsed from the reply; the null check above means it is never null.
     */
    public abstract void onUploadFileSuc(String url);

    public abstract void onUploadFileFail(String errorMsg);

}
