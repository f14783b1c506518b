/*
 * Fetches one page of the work-guide list, filtered by item name and area, and passes the parsed
 * WorkGuideBean to a subclass callback. The caller pages through the list by calling getGuideList
 * again with the next pageNumber, because the page size is fixed. An offline device gets a toast
 * and no callback, and each server reply ends in exactly one callback.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.WorkGuideBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class WorkGuideReq {
    public WorkGuideReq(){}

    public void getGuideList(String amMattName,int pageNumber,String poolarea){
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject params = new JSONObject();
        // servObjs is always sent as an empty string, so a caller cannot set that filter through
        // this method.
        params.put("servObjs","");
        params.put("amMattName", amMattName);
        params.put("pageNumber", pageNumber);
        params.put("poolarea", poolarea);
        // The page size is fixed at 10, so pageNumber is the only paging control the caller has.
        params.put("pageSize", 10);

        MyHttpUtil.httpPost("/app/knolb/getAmMttBInfoByservObj", params,new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String dataObj = result.getData();
                if(dataObj!=null){
                    try{
                        WorkGuideBean bean = GsonUtil.GsonToBean(dataObj, WorkGuideBean.class);
                        // As with the detail request, the parsed bean is not null-checked before
                        // the success callback.
                        onGetGuideListSuc(bean);
                    }catch (Exception e){
                        onGetGuideListFail(getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else{
                    onGetGuideListFail(getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String errMsg) {
                onGetGuideListFail(errMsg);
            }
        });
    }

    public abstract void onGetGuideListSuc(WorkGuideBean bean);

    public abstract void onGetGuideListFail(String errMsg);
}
