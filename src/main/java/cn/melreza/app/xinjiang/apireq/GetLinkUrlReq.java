/*
 * Asks the server for a signing link tied to a certification id and passes it on as a LinkUrlBean.
 * Subclasses implement both callbacks and call getLinkUrl with the id, and offline calls show a
 * toast and return. The response is parsed into one bean, while an absent body, a parse exception
 * or an HTTP error goes to onGetLinkUrlFail.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.LinkUrlBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 跳转签名地址
 *
 */

public abstract class GetLinkUrlReq {

    public abstract void onGetLinkUrlFail(String msg);

    public abstract void onGetLinkUrlSuc(LinkUrlBean linkUrlBean);

    public GetLinkUrlReq() {

    }
    public void getLinkUrl(String certiId){
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        // The parameter certiId is sent under the key certifyId, and actiChnl always carries the
        // fixed value app.
        jsonObject.put("certifyId",certiId);
        jsonObject.put("actiChnl","app");
        MyHttpUtil.httpPost("/app/cfc/getEcAuthUrl", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data= result.getData();
                if(data!=null){
                    try {
                        LinkUrlBean linkUrlBean= GsonUtil.GsonToBean(data, LinkUrlBean.class);
                        if(linkUrlBean!=null){
                            onGetLinkUrlSuc(linkUrlBean);
                        }
                    }catch (Exception e){
                        // The message names the anonymous callback class, since this is that
                        // object, followed by the localized JSON-error string.
                        onGetLinkUrlFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else{
                    // Unlike a parse failure, an absent body yields an empty message.
                    onGetLinkUrlFail("");
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetLinkUrlFail(msg);
            }
        });
    }
}
