/*
 * Builds the service menu screen under a fixed header view. getRoles first fetches the logged-in
 * user's authorised roles and saves them with Hawk, then calls getServiceData in every branch: on
 * success, on failure, on a UserException and when nobody is logged in. getServiceData requests
 * the menu for the character type stored in Hawk and turns each menu group into one ServiceBean
 * section. Pull-to-refresh and the city, personnel-type, role-save, login and logout events all
 * rerun getRoles. Tapping an item navigates through JumpUtil only when it has an Android URL.
 */
package cn.melreza.app.xinjiang.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.ServiceAdapter;
import cn.melreza.app.xinjiang.apireq.GetMenuDataReq;
import cn.melreza.app.xinjiang.apireq.GetUserAuthRolesReq;
import cn.melreza.app.xinjiang.jumptask.JumpUtil;
import cn.melreza.app.xinjiang.model.MenuData;
import cn.melreza.app.xinjiang.model.MenuListBean;
import cn.melreza.app.xinjiang.model.RoleBean;
import cn.melreza.app.xinjiang.model.ServiceBean;
import cn.melreza.app.xinjiang.pop.ChooseCharacterPop;

import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRvSer;
    private View mHeadView;
    private SwipeRefreshLayout mRefersher;

    private ServiceAdapter mServiceAdapter;

    public static Fragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initOnceData() {

    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getActivity().getResources().getString(R.string.string_service_qhybfwpt));
        mRvSer = findViewById(R.id.rv_service);
        mRvSer.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefersher = findViewById(R.id.swipe);
        mRefersher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefersher.setOnRefreshListener(this);

        // The adapter starts with no data. The header is attached before the adapter is set, so it
        // sits above every section.
        mServiceAdapter = new ServiceAdapter(getActivity(), null);
        mHeadView = getLayoutInflater().inflate(R.layout.service_head, null);
        mServiceAdapter.addHeaderView(mHeadView);
        mRvSer.setAdapter(mServiceAdapter);
        mServiceAdapter.setOnSerClickedListener(new ServiceAdapter.OnSerClickedListener() {
            @Override
            public void onSerClicked(MenuData itemData) {
                // An item with a null or empty Android URL shows a toast instead of navigating.
                if (!TextUtils.isEmpty(itemData.getAndroidUrl())) {
                    new JumpUtil().fliterJump(getActivity(), itemData);
                } else {
                    ToastUtils.showShortToast("功能暂未开发，待升级");
                }
            }
        });
        getRoles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {

        // Every handled event ends in the same full reload through getRoles.
        if (event.equals("change_city")) {//地区选择发生变化
            getRoles();
        } else if (event.equals("change_rylx")) {
            getRoles();
        } else if (event.equals("role_save_suc") || event.equals("login_suc_event") || event.equals("logout_suc_event")) {//登录成功以后也要刷新
            getRoles();
        }
    }

    @Override
    public void onRefresh() {
        getRoles();
    }

    public void getRoles() {
        // A new list is made on each call and captured by the callbacks. It stays empty when
        // nobody is logged in or when the role request fails, so the menu still loads in those
        // cases.
        List<RoleBean> roleBeanList = new ArrayList<>();
        if (UserController.isLogin()) {
            try {
                String psnId = UserController.getUserInfo().getPsnId();
                // The roles are requested by the user's psnId. getServiceData runs from whichever
                // callback answers.
                new GetUserAuthRolesReq() {
                    @Override
                    public void onGetUserAuthRolesSuc(List<RoleBean> list) {
                        roleBeanList.addAll(list);
                        // The stored roles are replaced only on success, and a failure leaves the
                        // previously saved value as it is.
                        Hawk.put("ROLES_INFO", roleBeanList);
                        getServiceData(roleBeanList);
                    }

                    @Override
                    public void onGetUserAuthRolesFail(String err) {
                        getServiceData(roleBeanList);
                    }
                }.GetUserAuthRoles(psnId);
            } catch (UserException e) {
                // If the user info cannot be read, the menu is still loaded, with an empty role
                // list.
                getServiceData(roleBeanList);
                e.printStackTrace();
            }
        } else {
            getServiceData(roleBeanList);
        }
    }

    private void getServiceData(List<RoleBean> roleBeanList) {
        // The character type is read from Hawk under "XJYBLOGIN_CHARACTER" and falls back to
        // ChooseCharacterPop.TYPE_CBGR when nothing is stored. The second argument is a fixed menu
        // name.
        new GetMenuDataReq() {
            @Override
            public void onGetMenuDataSuc(List<MenuListBean> menuListBeans) {
                mRefersher.setRefreshing(false);
                List<ServiceBean> serviceBeans = new ArrayList<>();
                // Each menu group becomes one section made of its type name and its child items,
                // so 2 groups give 2 sections. A null or empty answer gives an empty list, which
                // clears the old sections, while the header stays.
                if (menuListBeans != null && menuListBeans.size() > 0) {
                    for (int i = 0; i < menuListBeans.size(); i++) {
                        serviceBeans.add(new ServiceBean(menuListBeans.get(i).getMenuTypeName(), menuListBeans.get(i).getChildList()));
                    }
                }
                mServiceAdapter.setNewData(serviceBeans);
            }

            @Override
            public void onGetMenuDataFail(String err) {
                // A failure stops the spinner and keeps the current sections.
                mRefersher.setRefreshing(false);
                ToastUtils.showLongToast(err);
            }
        }.getMenuData(Hawk.get("XJYBLOGIN_CHARACTER", ChooseCharacterPop.TYPE_CBGR), "服务");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, which BaseFragment runs once per fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_service;
    }
}
