/*
 * Builds a menu query from the caller's menu type and from the roles and selected city kept in
 * Hawk storage, posts it, and hands the result to a subclass as a list of MenuListBean. Subclasses
 * implement both callbacks and call getMenuData with a menu type such as MENU_TYPE_HOME or
 * MENU_TYPE_SER. As with the banner request, a missing or unparsable body ends in onGetMenuDataSuc
 * with an empty list, so only HTTP errors reach onGetMenuDataFail.
 */
package cn.melreza.app.xinjiang.apireq;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.CityBean;
import cn.melreza.app.xinjiang.model.MenuListBean;
import cn.melreza.app.xinjiang.model.RoleBean;
import cn.melreza.app.xinjiang.ui.ChooseCityActivity;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.dorleren.baseandroiddevlibrary.http.Result;
import com.dorleren.baseandroiddevlibrary.http.ResultCallback;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.NetWorkUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取菜单数据列表
 *
 */

public abstract class GetMenuDataReq {

    public abstract void onGetMenuDataSuc(List<MenuListBean> menuBeans);

    public abstract void onGetMenuDataFail(String msg);

    /**
     * Values for menuType, sent verbatim under the key menuTypeName.
     */
    public static final String MENU_TYPE_HOME="首页";
    public static final String MENU_TYPE_SER="服务";
    public GetMenuDataReq() {

    }
    public void getMenuData(int roleType,String menuType){
        if(!NetWorkUtil.isNetworkConnected(MyAppliciation.getAppliciationContext())){
            ToastUtils.showShortToast(R.string.string_network_error);
            return;
        }
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("menuTypeName",menuType);
        // roleType acts only as a switch: -1 leaves out the role list and any other value sends
        // the stored roles. The number itself is never sent.
        if(roleType!=-1){
            List<RoleBean> roleBeans=Hawk.get("ROLES_INFO",null);
            if(roleBeans!=null&&roleBeans.size()>0){
                String roleTypes="";
                for (RoleBean bean:roleBeans) {
                    // Every code is followed by a comma, so stored roles with codes A and B
                    // produce "A,B," with a trailing comma. With no stored roles the key is left
                    // out.
                    roleTypes+=bean.getRoleCodg()+",";
                }
                jsonObject.put("roleType",roleTypes);
            }
        }
        jsonObject.put("chnlType",0);
        // When no city has been stored, Hawk returns ChooseCityActivity.DEFAULT_CITY, and its city
        // code is sent as poolareaNo.
        CityBean cityBean=Hawk.get("XJYBSELECTED_CITY", ChooseCityActivity.DEFAULT_CITY);
        if(cityBean!=null){
            jsonObject.put("poolareaNo",cityBean.getCityCode());
        }
        jsonObject.put("timestamp",System.currentTimeMillis()+"");
        MyHttpUtil.httpPost("/app/acct/icbc/menuItem/selectAllType", jsonObject, new ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                String data= result.getData();
                if(data!=null){
                    try {
                        List<MenuListBean> menuListBeans= GsonUtil.jsonToList(data, MenuListBean.class);
                        onGetMenuDataSuc(menuListBeans);
                    }catch (Exception e){
                        onGetMenuDataSuc(new ArrayList<MenuListBean>());
                    }
                }else{
                    onGetMenuDataSuc(new ArrayList<MenuListBean>());
                }
            }

            @Override
            public void onError(Result result, String msg) {
                onGetMenuDataFail(msg);
            }
        });
    }

}
