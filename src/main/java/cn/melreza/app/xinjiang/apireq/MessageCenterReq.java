/*
 * Fetches one page of messages from one of two endpoints, chosen by the type argument, and passes
 * the parsed list to a subclass. The body is built from paging fields, a fixed message type and
 * extra fields added by OtherParmsUtil. Subclasses implement onMsgListSuc and onMsgListFail and
 * then call getMsgList; results arrive asynchronously. Nothing is sent while offline.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.MessageBean;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.OtherParmsUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.List;

public abstract class MessageCenterReq {

    /**
     * 消息
     */
    public MessageCenterReq(){}

    /**
     * 请求消息
     */
    public void getMsgList(int pageNumber,int pageSize,int type){
        // With no network a toast is shown and neither callback fires.
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }

        JSONObject object=new JSONObject();

        // The key here is pageNum, unlike the pageNo used in GetZongGuiReq, so each endpoint's own
        // naming must be kept.
        object.put("pageNum",pageNumber);
        object.put("pageSize",pageSize);
        // msgType is always 101, whatever value type has; type only selects the URL below.
        object.put("msgType",101);
        // OtherParmsUtil adds its fields to this same object, so it must run before the post to
        // have any effect.
        new OtherParmsUtil().setOtherParam(object);

        String requestUrl="";
        // A type of 1 selects getPwWbst; every other value, such as 0 or 2, selects getWbstMsg.
        if(type==1){
            requestUrl="/app/msg/forward/getPwWbst";
        }else {
            requestUrl="/app/msg/forward/getWbstMsg";
        }

        MyHttpUtil.httpPost(requestUrl, object,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Result response) {
                        String jsondata=response.getData();
                        if(jsondata!=null){
                            try {
                                // Only the bean's inner list reaches the subclass. Any exception
                                // in this block, including one caused by a null bean, ends in
                                // onMsgListFail.
                                MessageBean messageBean= GsonUtil.GsonToBean(jsondata,MessageBean.class);
                                onMsgListSuc(messageBean.getList());
                            }catch (Exception e){
                                onMsgListFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                            }
                        }else {
                            onMsgListFail(this.getClass().getName()+MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                        }
                    }

                    @Override
                    public void onError(Result baseBeen,String response) {
                        // The error text from the HTTP layer is forwarded unchanged.
                        onMsgListFail(response);
                    }
                });
    }

    /**
     * 详情
     */
    public abstract void onMsgListSuc(List<MessageBean.ListBean> messageBeans);

    /**
     * 失败
     */
    public abstract void onMsgListFail(String message);
}
