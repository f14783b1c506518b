/*
 * Loads news items for the currently selected area and returns them to a subclass as a list of
 * NewsDataBean. The area code comes from the city stored in Hawk under XJYBSELECTED_CITY, falling
 * back to ChooseCityActivity.DEFAULT_CITY. Subclasses implement both callbacks and call getData.
 * onGetNewsDataSuc may receive null, so implementations need to handle it.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.CityBean;
import cn.melreza.app.xinjiang.model.NewsDataBean;
import cn.melreza.app.xinjiang.ui.ChooseCityActivity;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * 获取资讯数据
 *
 */

public abstract class GetNewsDataReq {
    public GetNewsDataReq(){

    }
    public void getData(){
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        // The city code is read at call time, so a change to the stored city affects the next
        // call; it is sent as admdvs.
        jsonObject.put("admdvs",Hawk.<CityBean>get("XJYBSELECTED_CITY", ChooseCityActivity.DEFAULT_CITY).getCityCode());
        MyHttpUtil.httpPost("/app/knolb/getKnolbSbjDNode", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data= result.getData();
                if(data!=null) {
                    try {
                        List<NewsDataBean> newsDataBeans = GsonUtil.jsonToList(data, NewsDataBean.class);
                        onGetNewsDataSuc(newsDataBeans);
                    } catch (Exception e) {
                        // A parse exception is treated as a failure, not an empty result, and the
                        // message starts with the anonymous callback's class name.
                        onGetNewsDataFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else{
                    // An absent body counts as success with a null list rather than an empty one.
                    onGetNewsDataSuc(null);
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetNewsDataFail(msg);
            }
        });
    }

    public abstract void onGetNewsDataSuc(List<NewsDataBean> newsDataBeans);
    public abstract void onGetNewsDataFail(String msg);

}
