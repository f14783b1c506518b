/*
 * Posts a service-matter instance id to the getHisNodeDetail endpoint and parses the reply's data
 * into a list of ZongGuiDetailBean.DataBean for the subclass. Subclasses implement
 * onGetZGDetailSuc and onGetZGDetailFail and then call getZGDetail. Results arrive asynchronously.
 * Missing data, a parse exception and a transport error each end in the failure callback, and
 * nothing is sent while offline.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.ZongGuiDetailBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.ArrayList;

public abstract class GetZongGuiDetailReq {

    /**
     * 构造
     */
    public GetZongGuiDetailReq(){}

    /**
     * 请求详情
     */
    public void getZGDetail(String servMattInstId){
        // With no network the method shows a toast and returns without invoking either callback.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject object=new JSONObject();
        object.put("servMattInstId",servMattInstId);
        MyHttpUtil.httpPost("/app/perBizStus/forward/getHisNodeDetail", object,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result response) {
                        String jsondata=response.getData();
                        // Only null is rejected here; any other string, including an empty one,
                        // goes straight to the parser.
                        if(jsondata!=null){
                            try {
                                // The elements are parsed as the nested DataBean type, not as the
                                // outer ZongGuiDetailBean, so the data field must be a JSON array
                                // of those items.
                                ArrayList<ZongGuiDetailBean.DataBean> beans=GsonUtil.GsonToArrayList(jsondata,ZongGuiDetailBean.DataBean.class);
                                onGetZGDetailSuc(beans);
                            }catch (Exception e){
                                // Because this refers to the anonymous callback, the prefix is the
                                // callback's class name. The same text is used for both parse
                                // failure and null data.
                                onGetZGDetailFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        }else {
                            onGetZGDetailFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    }

                    @Override
                    public void onError(Result baseBeen,String response) {
                        // Errors reported by the HTTP layer pass through unchanged.
                        onGetZGDetailFail(response);
                    }
                });

    }

    /**
     * 详情返回
     */
    public abstract void onGetZGDetailSuc(ArrayList<ZongGuiDetailBean.DataBean> beans);

    /**
     * 详情失败
     * @param message
     */
    public abstract void onGetZGDetailFail(String message);
}
