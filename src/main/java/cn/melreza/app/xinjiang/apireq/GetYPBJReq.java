/*
 * Posts a fixed two-field body to the endpoint held in Api.GET_YPBJ and returns the raw data
 * string to a subclass. Among these request classes it is the only one that checks the result code
 * inside onSuccess, so a delivered reply can still end in onYPBJFail. Subclasses implement both
 * callbacks and then call getYPBJ; results arrive asynchronously.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class GetYPBJReq {
    public GetYPBJReq(){

    }

    public void getYPBJ(){
        // When offline, only a toast appears and neither callback is invoked.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        // Both values are constants, so every call sends the same body.
        JSONObject json=new JSONObject();
        json.put("bizType","03");
        json.put("actiChnl","app");
        MyHttpUtil.httpPost(Api.GET_YPBJ, json,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result response) {
                        String jsondata=response.getData();
                        // Only code 0 counts as success. For example, a reply with code 1 goes to
                        // onYPBJFail carrying the server's message. On success the data string is
                        // passed unparsed and may be null.
                        if(response.getCode()==0){
                            onYPBJSuc(jsondata);
                        }else {
                            onYPBJFail(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Result baseBeen,String response) {
                        // The HTTP layer's error text is forwarded as is.
                        onYPBJFail(response);
                    }
                });

    }

    /**
     * 失败
     * @param data
     */
    public abstract void onYPBJFail(String data);

    /**
     * 成功
     * @param data
     */
    public abstract void onYPBJSuc(String data);
}
