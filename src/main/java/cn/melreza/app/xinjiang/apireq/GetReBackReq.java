/*
 * Posts three identifiers to the rebackUserPsnBiz endpoint and reports the outcome through two
 * abstract callbacks. Subclasses implement reqReBackSuc and reqReBackFail and then call reqReBack.
 * The reply arrives asynchronously, and nothing is posted when the device is offline.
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

public abstract class GetReBackReq {
    public GetReBackReq(){

    }

    /***
     * 请求
     * @param logId
     * @param servMattInstId
     * @param psnBizType
     */
    public void reqReBack(String logId,String servMattInstId,String psnBizType){
        // When offline, only a toast is shown and neither callback runs.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        // The keys must match the server's field names exactly, and the values are sent as given,
        // with no checks.
        JSONObject object=new JSONObject();
        object.put("logId",logId);
        object.put("servMattInstId",servMattInstId);
        object.put("psnBizType",psnBizType);
        MyHttpUtil.httpPost("/app/pwTrans/rebackUserPsnBiz", object,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Result response) {
                       // Success forwards only the response message; any data payload in the reply
                       // is ignored.
                       reqReBackSuc(response.getMessage());
                    }

                    @Override
                    public void onError(Result baseBeen,String response) {
                       reqReBackFail(response);
                    }
                });

    }

    /**
     * 返回
     */
    public abstract void reqReBackSuc(String message);

    /**
     * 请求失败
     * @param message
     */
    public abstract void reqReBackFail(String message);

}
