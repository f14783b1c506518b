/*
 * Fetches the list of insured persons with an empty POST body and hands the parsed result to a
 * subclass. A subclass implements the two abstract callbacks and then calls getInfo. The reply
 * arrives later, asynchronously, through onGetPersonInfoSuc or onGetPersonInfoFail rather than as
 * a return value, and a request that is never sent triggers neither callback.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.PersonInfoBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

public abstract class GetPersonInfoReq {
    public GetPersonInfoReq(){

    }

    /**
     * 请求参保人员列表
     */
    public void getInfo(){
        // With no network the method shows a toast and returns at once, so neither callback fires
        // and a caller waiting on one is told nothing beyond the toast.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        // An empty JSON object is posted, so no request parameters are sent.
        JSONObject object=new JSONObject();
        MyHttpUtil.httpPost("/app/pwTrans/getInsPsnList", object,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Result response) {
                        String jsondata=response.getData();
                        if(jsondata!=null){
                            try {
                                // Any exception thrown while parsing is caught below and turned
                                // into a failure callback, so it never propagates into the HTTP
                                // layer.
                                List<PersonInfoBean> datas=GsonUtil.jsonToList(jsondata,PersonInfoBean.class);
                                // An empty list reaches onGetPersonInfoSuc as it is, and a null
                                // data field with null, so implementations must accept both.
                                onGetPersonInfoSuc(datas);
                            }catch (Exception e){
                                onGetPersonInfoFail( MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        }else {
                            onGetPersonInfoSuc(null);
                        }
                    }

                    @Override
                    public void onError(Result baseBeen,String response) {
                        // The error text from the HTTP layer is passed through unchanged.
                        onGetPersonInfoFail(response);
                    }
                });

    }

    /**
     * 返回参保人员列表
     */
    public abstract void onGetPersonInfoSuc(List<PersonInfoBean> data);

    /**
     * 请求失败
     * @param message
     */
    public abstract void onGetPersonInfoFail(String message);

}
