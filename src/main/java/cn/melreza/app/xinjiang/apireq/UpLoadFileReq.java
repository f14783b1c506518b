/*
 * Uploads one image, given as base64 text, to the server and reports the stored-file info back
 * through two abstract callbacks. A caller subclasses it, usually anonymously, implements
 * onUploadFileSuc and onUploadFileFail, and then calls uploadFile. When the device is offline a
 * toast is shown and neither callback runs. Otherwise the reply data is parsed into an
 * UplodaFileBean, and each reply leads to exactly one of the two callbacks.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.UplodaFileBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class UpLoadFileReq {
    public UpLoadFileReq(){}

    public void uploadFile(String base64String,String fileName){
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        // The caller must pass raw base64 with no data-URI header, because the JPEG header is
        // added here; an already-prefixed string would carry the header twice.
        params.put("base64String","data:image/jpg;base64,"+base64String);
        params.put("fileName",fileName);
        MyHttpUtil.httpPost("/app/base/file/upload", params,new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String dataObj = result.getData();
                if(dataObj!=null){
                    try{
                        // A parse exception and a null bean both end in onUploadFileFail, so the
                        // success callback never receives a null bean. The failure text is the
                        // anonymous callback's class name followed by the JSON error string.
                        UplodaFileBean bean = GsonUtil.GsonToBean(dataObj, UplodaFileBean.class);
                        if(bean!=null){
                            onUploadFileSuc(bean);
                        }else{
                            onUploadFileFail(getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    }catch (Exception e){
                        onUploadFileFail(getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else{
                    // Null data: nothing was stored, so it is a failure.
                    onUploadFileFail(getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String errMsg) {
                // Transport or server errors pass the library's message straight through.
                onUploadFileFail(errMsg);
            }
        });
    }

    public abstract void onUploadFileSuc(UplodaFileBean uploadFileBean);

    public abstract void onUploadFileFail(String errMsg);
}
