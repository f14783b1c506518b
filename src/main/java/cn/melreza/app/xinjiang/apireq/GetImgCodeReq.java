/*
 * Requests an image captcha from the server and delivers it to a subclass as an ImgCodBean. The
 * subclass implements both callbacks and calls getImgCode, and the request body is an empty JSON
 * object. An absent body, a parse exception and an HTTP error each end in onGetImgCodeFail, while
 * a parsed bean ends in onGetImgCodeSuc.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.ImgCodBean;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 获取图文验证码
 *
 */

public abstract class GetImgCodeReq {

    public GetImgCodeReq() {

    }
    public void getImgCode(){
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        MyHttpUtil.httpPost(Api.CODEIMAGE, jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data= result.getData();
                if(data!=null){
                    try {
                        ImgCodBean imgCodBean= GsonUtil.GsonToBean(data, ImgCodBean.class);
                        if(imgCodBean!=null){
                            onGetImgCodeSuc(imgCodBean);
                        }
                    }catch (Exception e){
                        // Here this refers to the anonymous callback, so the message starts with
                        // that inner class's name followed by the localized JSON-error text.
                        onGetImgCodeFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else{
                    // An absent body is reported with an empty message rather than the JSON-error
                    // text used for parse failures.
                    onGetImgCodeFail("");
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetImgCodeFail(msg);
            }
        });
    }

    public abstract void onGetImgCodeSuc(ImgCodBean imgCodBean);
    public abstract void onGetImgCodeFail(String msg);

}
