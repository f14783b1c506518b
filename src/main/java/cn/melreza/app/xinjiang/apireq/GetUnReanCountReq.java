/*
 * Posts an empty body to the getPwWbstCont endpoint and returns the raw data string to the
 * subclass without parsing it. Subclasses implement onGetCountSuc and onGetCountFail and then call
 * getUnread; results arrive asynchronously.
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

public abstract class GetUnReanCountReq {
    public GetUnReanCountReq(){}

    /**
     * 请求未读数量
     */
    public void getUnread(){
        // With no network the method only shows a toast, so neither callback fires.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject object=new JSONObject();
        MyHttpUtil.httpPost("/app/msg/forward/getPwWbstCont", object,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Result response) {
                        // The data string is forwarded unparsed and may be null, so the
                        // implementation of onGetCountSuc must do its own conversion and null
                        // check.
                        String jsondata=response.getData();
                        onGetCountSuc(jsondata);
                    }

                    @Override
                    public void onError(Result baseBeen,String response) {
                        // The error text from the HTTP layer is passed on unchanged.
                        onGetCountFail(response);
                    }
                });
    }

    /**
     * 返回
     * @param message
     */
    public abstract void onGetCountSuc(String message);

    /**
     * 失败
     * @param message
     */
    public abstract void onGetCountFail(String message);

}
