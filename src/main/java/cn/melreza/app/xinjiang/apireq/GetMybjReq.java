/*
 * Loads one page of the current user's business records, optionally filtered by status, and hands
 * the parsed WdbjBean to a subclass. The request combines the certificate number from
 * UserController, the business type stored in Hawk under XJYBYWLX, the page number, and a status
 * code chosen from the bjType constants in MyBanJianActivity. Subclasses implement both callbacks
 * and call getBj.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.BizTypeBean;
import cn.melreza.app.xinjiang.model.WdbjBean;
import cn.melreza.app.xinjiang.ui.MyBanJianActivity;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 获取我的办件列表
 *
 */

public abstract class GetMybjReq {
    public GetMybjReq(){

    }
    public void getBj(int pageNo,int bjType){
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        try {
            // If reading the user fails with UserException, the stack trace is printed and the
            // request still goes out without certno.
            jsonObject.put("certno", UserController.getUserInfo().getCertNo());
        } catch (UserException e) {
            e.printStackTrace();
        }
        BizTypeBean typeBean= Hawk.get("XJYBYWLX");
        jsonObject.put("bizType",typeBean.getCode());
        jsonObject.put("pageNum",pageNo);
        // Pages hold 10 records, and pageNum is the caller's pageNo as given.
        jsonObject.put("pageSize",10);
        // BJ_TYPE_ALL sends no chkStas key. BJ_TYPE_DSH maps to 0, BJ_TYPE_YBJ to 5 and any other
        // value to 4; for example, bjType equal to BJ_TYPE_YBJ adds chkStas 5 to the body.
        if(bjType!= MyBanJianActivity.BJ_TYPE_ALL){
            if(bjType==MyBanJianActivity.BJ_TYPE_DSH){
                jsonObject.put("chkStas",0);
            }else if(bjType==MyBanJianActivity.BJ_TYPE_YBJ){
                jsonObject.put("chkStas",5);
            }else{
                jsonObject.put("chkStas",4);
            }
        }
        MyHttpUtil.httpPost("/app/perBizStus/forward/queryUserPsnBizLogByPage", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data= result.getData();
                if(data!=null){
                    try {
                        WdbjBean wdbjBean= GsonUtil.GsonToBean(data, WdbjBean.class);
                        if(wdbjBean!=null){
                            onGetBjListSuc(wdbjBean);
                        }
                    }catch (Exception e){
                        onGetBjListFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                    }
                }else{
                    // An absent body is reported with the same JSON-error message as a parse
                    // failure.
                    onGetBjListFail(this.getClass().getName()+ MyAppliciation.getAppliciationContext().getString(R.string.string_json_exception));
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetBjListFail(msg);
            }
        });
    }

    public abstract void onGetBjListSuc(WdbjBean wdbjBean);
    public abstract void onGetBjListFail(String msg);

}
