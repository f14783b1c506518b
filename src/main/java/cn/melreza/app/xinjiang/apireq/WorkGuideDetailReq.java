/*
 * Fetches the detail record of one work-guide item by its id and hands the parsed
 * WorkGuideDetailBean to a subclass callback. A subclass implements both abstract methods and then
 * calls getGuideDetail. With no network only a toast appears; otherwise each reply leads to one of
 * the two callbacks.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.WorkGuideDetailBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class WorkGuideDetailReq {
    public WorkGuideDetailReq(){}

    public void getGuideDetail(String id){
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        // The id is sent as given, with no empty or null check here.
        params.put("id",id);
        MyHttpUtil.httpPost("/app/knolb/knolbAmMattB", params,new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String dataObj = result.getData();
                if(dataObj!=null){
                    try{
                        WorkGuideDetailBean bean = GsonUtil.GsonToBean(dataObj, WorkGuideDetailBean.class);
                        // No null check follows parsing, so whatever GsonToBean returns reaches
                        // the success callback; only a thrown exception is turned into a failure.
                        onGetGuideDetailSuc(bean);
                    }catch (Exception e){
                        onGetGuideDetailFail(getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else{
                    // Null data is reported with the same JSON-error text as a parse failure,
                    // prefixed by the callback's class name.
                    onGetGuideDetailFail(getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String errMsg) {
                onGetGuideDetailFail(errMsg);
            }
        });
    }

    public abstract void onGetGuideDetailSuc(WorkGuideDetailBean bean);

    public abstract void onGetGuideDetailFail(String errMsg);
}
