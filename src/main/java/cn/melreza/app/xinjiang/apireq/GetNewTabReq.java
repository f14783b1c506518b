/*
 * Fetches the list of news categories under one fixed column code and passes it to a subclass as
 * NewsTabBean objects. Subclasses implement both callbacks and call getTab, which takes no
 * arguments and only shows a toast when offline. Successful parsing goes to onGetNewsTabSuc, while
 * an absent body, a parse exception or an HTTP error goes to onGetNewsTabFail.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.NewsTabBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

/**
 * 获取新闻分类数据
 *
 */

public abstract class GetNewTabReq {

    public GetNewTabReq(){

    }
    public void getTab(){
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        // Both values are fixed: the column code CMS00001 and chnlCode 102, the latter sent as a
        // JSON string.
        jsonObject.put("colCodg","CMS00001");
        jsonObject.put("chnlCode","102");
        MyHttpUtil.httpPost("/cmc/selectCmsColBySearch", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data= result.getData();
                if(data!=null){
                    try {
                        List<NewsTabBean> newsTabBeans= GsonUtil.jsonToList(data, NewsTabBean.class);
                        onGetNewsTabSuc(newsTabBeans);
                    }catch (Exception e){
                        // The message is the anonymous callback's class name joined to the
                        // localized JSON-error text, and the same text is used for an absent body.
                        onGetNewsTabFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else{
                    onGetNewsTabFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetNewsTabFail(msg);
            }
        });
    }

    public abstract void onGetNewsTabSuc(List<NewsTabBean> newsTabBeans);
    /**
     * Receives every failure of the tab request.
     */
    public abstract void onGetNewsTabFail(String msg);

}
