/*
 * Requests one page of getHisNodeList records within a date range and parses the reply's data into
 * a single ZongGuiBean. Subclasses implement onGetZGListSuc and onGetZGListFail and then call
 * getZGList once per page. The page size is fixed, so callers page forward by raising pageNumber
 * only. Results arrive asynchronously, and nothing is posted when offline.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.ZongGuiBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public abstract class GetZongGuiReq {

    /**
     * 构造
     */
    public GetZongGuiReq(){}

    /**
     * 请求列表
     */
    public void getZGList(String beginDate,String endDate,int pageNumber){
        // When offline, only a toast is shown and neither callback runs.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        // The date strings are sent in whatever format the caller passes in; this class does not
        // parse or validate them.
        JSONObject object=new JSONObject();
        object.put("beginDate",beginDate);
        object.put("endDate",endDate);
        // Each page always holds at most 10 records; for example, getZGList(b, e, 3) sends pageNo
        // 3 with pageSize 10.
        object.put("pageSize",10);
        object.put("pageNo",pageNumber);
        MyHttpUtil.httpPost("/app/perBizStus/forward/getHisNodeList", object,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Result response) {
                        String jsondata=response.getData();
                        // Three separate paths lead to the same failure text: null data, a null
                        // parsed bean and a thrown parse exception. A caller therefore cannot tell
                        // which of them happened.
                        if(jsondata!=null){
                            try {
                                ZongGuiBean zongGuiBean=GsonUtil.GsonToBean(jsondata,ZongGuiBean.class);
                                // A null bean is reported as the parse failure below.
                                if(zongGuiBean!=null){
                                    onGetZGListSuc(zongGuiBean);
                                }else {
                                    // The prefix is the anonymous callback's class name, because
                                    // this refers to the callback here.
                                    onGetZGListFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                                }
                            }catch (Exception e){
                                onGetZGListFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        }else {
                            onGetZGListFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    }

                    @Override
                    public void onError(Result baseBeen,String response) {
                        // Transport and server errors carry the HTTP layer's message unchanged.
                        onGetZGListFail(response);
                    }
                });

    }

    /**
     * 列表返回
     */
    public abstract void onGetZGListSuc(ZongGuiBean zongGuiBean);

    /**
     * 列表失败
     * @param message
     */
    public abstract void onGetZGListFail(String message);
}
