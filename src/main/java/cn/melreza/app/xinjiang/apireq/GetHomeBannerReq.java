/*
 * Fetches carousel images of one type for the home screen and hands them to a subclass as a list
 * of BannerDataBean. A subclass implements the two callbacks and calls getHomeBanner with
 * BANNER_TOP or BANNER_XC. The request is skipped with a toast when offline. The response body is
 * parsed as a JSON array, and any outcome reached through onSuccess ends in onGetBannerSuc.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.BannerDataBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取首页轮播数据
 *
 */

public abstract class GetHomeBannerReq {

    public abstract void onGetBannerSuc(List<BannerDataBean> bannerBeans);

    public abstract void onGetBannerFail(String msg);

    /**
     * Values for the imgType argument of getHomeBanner, sent to the server as they are.
     */
    public static final int BANNER_TOP=0;
    public static final int BANNER_XC=1;
    public GetHomeBannerReq() {

    }
    public void getHomeBanner(int imgType){
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("imgType",imgType);
        // The current time in milliseconds is sent as a decimal string, for example 12345 becomes
        // "12345", with a fresh value on each call.
        jsonObject.put("timestamp",System.currentTimeMillis()+"");
        MyHttpUtil.httpPost("/app/acct/icbc/carousel/selectSwiperByType", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data= result.getData();
                // A null body and a parse failure are both reported as success with an empty list.
                // onGetBannerFail therefore only sees errors from the HTTP layer.
                if(data!=null){
                    try {
                        // GsonUtil.jsonToList expects the data string to be a JSON array of banner
                        // objects, and the list it returns is passed on without filtering.
                        List<BannerDataBean> bannerBeans= GsonUtil.jsonToList(data, BannerDataBean.class);
                        onGetBannerSuc(bannerBeans);
                    }catch (Exception e){
                        onGetBannerSuc(new ArrayList<BannerDataBean>());
                    }
                }else{
                    onGetBannerSuc(new ArrayList<BannerDataBean>());
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetBannerFail(msg);
            }
        });
    }
}
