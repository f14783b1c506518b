/*
 * Fetches the full content of one news or policy item by id and hands it to a subclass as a
 * NewsDetailBean. Subclasses implement both callbacks and call getNewsDetail with the item id,
 * which is sent unchanged under the key id. When offline only a toast is shown.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.NewsDetailBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 获取新闻/政策详情
 *
 */

public abstract class GetNewsDetailReq {

    public abstract void onGetNewsDetailSuc(NewsDetailBean newsDetailBean);

    public abstract void onGetNewsDetailFail(String msg);

    public GetNewsDetailReq() {

    }

    public void getNewsDetail(String id) {
        if (!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())) {
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        MyHttpUtil.httpPost("/app/knolb/getKnolbSbjCont", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data = result.getData();
                if (data != null) {
                    try {
                        // GsonUtil.GsonToBean maps the data string to one NewsDetailBean, and only
                        // a non-null bean is passed to onGetNewsDetailSuc.
                        NewsDetailBean newsDetailResultBean = GsonUtil.GsonToBean(data, NewsDetailBean.class);
                        if (newsDetailResultBean != null) {
                            onGetNewsDetailSuc(newsDetailResultBean);
                        }
                    } catch (Exception e) {
                        // Parse exceptions and an absent body both produce this message: the
                        // anonymous callback's class name plus the localized JSON-error text.
                        onGetNewsDetailFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                } else {
                    onGetNewsDetailFail(this.getClass().getName() + MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String msg) {
                // HTTP-level errors pass the library's message through unchanged.
                onGetNewsDetailFail(msg);
            }
        });
    }


}
