/*
 * Loads one page of news articles for a given column id and passes the parsed NewsBean to a
 * subclass. Subclasses implement both callbacks and call getNews with a column id, such as
 * TYPE_ZCFG or TYPE_YBDT, and a page number. Parsed responses go to onGetNewsDataSuc, while an
 * absent body, a parse exception or an HTTP error goes to onGetNewsDataFail.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.NewsBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 获取新闻
 *
 */

public abstract class GetNewsReq {
    /**
     * Column codes a caller can pass as colId to getNews.
     */
    public static final String TYPE_ZCFG ="CMS00002";
    public static final String TYPE_YBDT ="CMS00003";

    public GetNewsReq(){

    }
    public void getNews(String colId,int pageNo){
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("colId",colId);
        // chnlCode is put as the integer 102, so it is serialized as a JSON number, while
        // GetNewTabReq sends the same code as a string.
        jsonObject.put("chnlCode",102);
        jsonObject.put("pageNum",pageNo);
        // Pages hold 10 items, and pageNum is sent as given, with no check on its range.
        jsonObject.put("pageSize",10);
        MyHttpUtil.httpPost("cmc/selectContBySearchPage", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data= result.getData();
                if(data!=null){
                    try {
                        NewsBean newsBean= GsonUtil.GsonToBean(data, NewsBean.class);
                        if(newsBean!=null){
                            onGetNewsDataSuc(newsBean);
                        }
                    }catch (Exception e){
                        onGetNewsDataFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else{
                    onGetNewsDataFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetNewsDataFail(msg);
            }
        });
    }

    public abstract void onGetNewsDataSuc(NewsBean newsBean);
    public abstract void onGetNewsDataFail(String msg);

}
