/*
 * Lists the signed-in user's roles and lets the user start certification for a role not yet
 * certified. initData reads psnId from UserController, loads the list and keeps the id for later
 * saves. Tapping a row whose roleAc is not 1 opens a confirmation. Confirming sends
 * SaveUserRoleReq, and on success posts the "role_save_suc" string on the default EventBus and
 * reloads the list so the row shows as certified.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.GetUserRolesReq;
import cn.melreza.app.xinjiang.apireq.SaveUserRoleReq;
import cn.melreza.app.xinjiang.model.RoleBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 角色认证
 */
public class RoleActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvRole;
    private RoleAdapter adapter;
    /**
     * Set only when the stored user has a non-empty psnId; both the save request and the reload
     * after saving use it.
     */
    private String userId;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_for_role;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvCenterTitle = findViewById(R.id.tv_centertitle);
        tvCenterTitle.setText(getResources().getString(R.string.string_me_my_jsrz));
        findViewById(R.id.iv_back).setOnClickListener(this);

        rvRole = findViewById(R.id.rv_role);
        rvRole.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoleAdapter(R.layout.item_role);
        rvRole.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed to the listener is cast back to RoleBean rows, which holds
                // because RoleAdapter is typed on RoleBean.
                RoleBean bean = (RoleBean) adapter.getData().get(position);
                // Rows with roleAc 1 are already certified, so tapping them does nothing.
                if (bean.getRoleAc() != 1) {
                    saveRoleAuth(bean);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // When UserController throws UserException, the trace is printed, the list stays empty and
        // userId stays null.
        try {
            UserInfo info = UserController.getUserInfo();
            if (!TextUtils.isEmpty(info.getPsnId())) {
                getRoles(info.getPsnId());
                userId = info.getPsnId();
            }
        } catch (UserException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 获取角色认证列表
     */
    public void getRoles(String psnId) {
        new GetUserRolesReq() {
            @Override
            public void onGetUserRolesSuc(List<RoleBean> roleBeans) {
                // setNewData replaces the whole list, so a reload after saving redraws every row.
                adapter.setNewData(roleBeans);
            }

            @Override
            public void onGetUserRolesFail(String msg) {

            }
        }.getUserRoles(psnId);
    }

    public void saveRoleAuth(RoleBean roleBean) {
        // No cancel listener is given, so cancelling only closes the dialog and sends nothing.
        new XPopup.Builder(this)
                .asConfirm("提示", "您正在发起【" + roleBean.getRoleName() +
                                "】角色认证，是否确认操作？", "取消", "确认",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                new SaveUserRoleReq() {
                                    @Override
                                    public void onSaveUserRoleSuc(String msg) {
                                        ToastUtils.showShortToast("认证成功");
                                        // Other components subscribed to the default EventBus
                                        // learn of the change through this plain string.
                                        EventBus.getDefault().post("role_save_suc");
                                        // Reloading fetches fresh roleAc values, so the saved role
                                        // now renders as certified.
                                        getRoles(userId);
                                    }

                                    @Override
                                    public void onSaveUserRoleFail(String msg) {
                                        // The server message is not shown; the user sees only a
                                        // generic failure toast.
                                        ToastUtils.showShortToast("认证失败");
                                    }
                                }.saveRole(userId,  roleBean.getRoleId());
                            }
                        }, null, false).show();
    }

    /**
     * Static, so it holds no reference to the activity and reads resources through the adapter's
     * mContext.
     */
    static class RoleAdapter extends BaseQuickAdapter<RoleBean, BaseViewHolder> {

        public RoleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, RoleBean item) {
            helper.setText(R.id.tv_role_name, item.getRoleName());
            // The status icon is visible only for roleAc 1.
            helper.setVisible(R.id.iv_role_status, item.getRoleAc() == 1);
            TextView tvStatus = helper.getView(R.id.tv_role_status);
            // Certified rows use the grey label and any other roleAc value uses the blue
            // call-to-action label.
            if (item.getRoleAc() == 1) {
                tvStatus.setText("已认证");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.qhyb_303133));
            } else {
                tvStatus.setText("去认证");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_3B71E8));
            }
        }
    }
}
