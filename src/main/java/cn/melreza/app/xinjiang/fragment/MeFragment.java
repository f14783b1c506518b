/*
 * Fills the personal-centre screen from the logged-in user's data and routes its rows to other
 * activities and web pages. refreshUI redraws everything. It runs from initView and on login and
 * logout events, and when logged in it sets names, ID code, avatar and real-person state directly,
 * then starts the status-count and role requests, whose callbacks fill their badges later. A
 * role-save event reloads only the roles, using the userId field that refreshUI keeps. The
 * person-type label comes from a value stored in Hawk, and onClick sends every tap to login while
 * logged out.
 */
package cn.melreza.app.xinjiang.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.BjStatusNumReq;
import cn.melreza.app.xinjiang.apireq.GetUserAuthRolesReq;
import cn.melreza.app.xinjiang.model.BjStatusBean;
import cn.melreza.app.xinjiang.model.RoleBean;
import cn.melreza.app.xinjiang.pop.ChooseCharacterPop;
import cn.melreza.app.xinjiang.ui.AccountInfoActivity;
import cn.melreza.app.xinjiang.ui.ChooseCityActivity;
import cn.melreza.app.xinjiang.ui.MessageCenterActivity;
import cn.melreza.app.xinjiang.ui.MyBankCardActivity;
import cn.melreza.app.xinjiang.ui.RoleActivity;
import cn.melreza.app.xinjiang.ui.SettingActivity;
import cn.melreza.app.xinjiang.ui.ShareActivity;
import cn.melreza.app.xinjiang.ui.ZongGuiActivity;
import cn.melreza.app.xinjiang.util.Jump2LoginUtil;
import cn.melreza.app.xinjiang.util.PopDialogUtil;
import cn.melreza.app.xinjiang.util.SensitiveInfoUtils;
import cn.melreza.app.xinjiang.util.StartWebviewUtil;
import cn.melreza.app.xinjiang.web.WebViewActivity;

import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.http.Api;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment implements View.OnClickListener{
    private TextView mTvPhone;
    private TextView mTvCer;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvId;
    private String userId;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_me;
    }

    /**
     * The arguments bundle stays empty; everything shown comes from UserController, Hawk and the
     * requests.
     */
    public static Fragment newInstance() {
        MeFragment meFragment = new MeFragment();
        Bundle args = new Bundle();
        meFragment.setArguments(args);
        return meFragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initOnceData() {

    }

    @Override
    protected void initView(View rootView) {
        // Registered for the fragment's life and released in onDestroy; onMessageEvent redraws on
        // login, logout and role-save events.
        EventBus.getDefault().register(this);
        mIvHead = findViewById(R.id.iv_head);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvCer = findViewById(R.id.tv_cer);
        mTvName = findViewById(R.id.tv_name);
        mTvId = findViewById(R.id.tv_id);
        // Every row goes to onClick, which sends logged-out taps to login before checking which
        // row was tapped.
        findViewById(R.id.rl_setting).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_bank).setOnClickListener(this);
        findViewById(R.id.rl_info).setOnClickListener(this);
        findViewById(R.id.rl_msg).setOnClickListener(this);
        findViewById(R.id.rl_grjbxx).setOnClickListener(this);
        findViewById(R.id.rl_share).setOnClickListener(this);
        findViewById(R.id.rl_changeoldman).setOnClickListener(this);
        findViewById(R.id.rl_qqzh).setOnClickListener(this);
        findViewById(R.id.rl_bj_all).setOnClickListener(this);
        findViewById(R.id.rl_bj_dsh).setOnClickListener(this);
        findViewById(R.id.rl_bj_ysh).setOnClickListener(this);
        findViewById(R.id.rl_bj_bth).setOnClickListener(this);
        findViewById(R.id.rl_bj_zgjd).setOnClickListener(this);
        findViewById(R.id.rl_changecity).setOnClickListener(this);
        findViewById(R.id.rl_jtgj).setOnClickListener(this);
        findViewById(R.id.rl_jsrz).setOnClickListener(this);

        mTvNumAll = findViewById(R.id.tv_num_all);
        mTvNumDsh = findViewById(R.id.tv_num_dsh);
        mTvNumYbj = findViewById(R.id.tv_num_ybj);
        mTvNumBth = findViewById(R.id.tv_num_bth);
        mRlRylx = findViewById(R.id.rl_rylx);
        mRlRylx.setOnClickListener(this);
        mTvCbry = findViewById(R.id.tv_cbry);
        // refreshUI comes after all the lookups because both of its branches write to the views
        // found above, including the count badges and mTvCbry, which are declared lower in the
        // class.
        refreshUI();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Login and logout both redraw through refreshUI, which picks its branch from
        // UserController.isLogin.
        if (event.equals("login_suc_event")) {
            refreshUI();
        } else if (event.equals("logout_suc_event")) {
            refreshUI();
        }else if(event.equals("role_save_suc")){
            // Reloads only the roles, using the userId kept by the last logged-in refreshUI. That
            // id is null if no such refresh has run, or after a logout.
            getRoles(userId);
        }
    }

    private void refreshUI() {
        // Logged in: every value comes from UserController.getUserInfo, and a UserException at any
        // step is caught below, leaving earlier views set and skipping the count and role
        // requests.
        if (UserController.isLogin()) {
            try {
                String userInfoName = UserController.getUserInfo().getUserNknm();

                userId = UserController.getUserInfo().getPsnId();

                // A nickname is preferred; otherwise the mobile number is shown through
                // SensitiveInfoUtils.mobile, and with neither the text is cleared.
                if (!TextUtils.isEmpty(userInfoName)) {
                    mTvPhone.setText(userInfoName);
                } else {
                    String mobile = UserController.getUserInfo().getMobile();
                    if(!TextUtils.isEmpty(mobile)){
                        mTvPhone.setText(SensitiveInfoUtils.mobile(mobile));
                    }else{
                        mTvPhone.setText("");
                    }
                }
                String name = UserController.getUserInfo().getName();
                if(!TextUtils.isEmpty(name)){
                    mTvName.setText(SensitiveInfoUtils.username(name));
                }else{
                    mTvName.setText("");
                }
                String cretAuth = UserController.getUserInfo().getCretAuth();
                // Any non-empty cretAuth, "true" included, lets a non-empty auth code fill mTvId.
                if ("true".equals(cretAuth) || !TextUtils.isEmpty(cretAuth)) {
                    String authCode = UserController.getUserInfo().getAuthCode();
                    if (!TextUtils.isEmpty(authCode)) {
                        mTvId.setText(UserController.getUserInfo().getAuthCode());
                    }
                }
                String icon = UserController.getUserInfo().getIcon();
                String gend = UserController.getUserInfo().getGend();
                // Without an icon address, gend "2" picks the girl default head and any other
                // value picks the plain one; with an address, Glide draws it as a circle.
                if (TextUtils.isEmpty(icon)) {
                    if ("2".equals(gend)) {
                        mIvHead.setImageResource(R.mipmap.girl_default_head);
                    } else {
                        mIvHead.setImageResource(R.mipmap.default_head);
                    }
                } else {
                    GlideUtil.showCircle(getActivity(), icon, mIvHead);
                }
                // Only crtfState "1" counts as checked; every other value gets the same unchecked
                // badge as the logged-out branch.
                if ("1".equals(UserController.getUserInfo().getCrtfState())) {
                    mTvCer.setText("已实人");
                    mTvCer.setTextColor(Color.parseColor("#333333"));
                    mTvCer.setBackgroundResource(R.drawable.orange_alph_corner_bg);
                } else {
                    mTvCer.setText("未实人");
                    mTvCer.setTextColor(Color.WHITE);
                    mTvCer.setBackgroundResource(R.drawable.white_alph_corner_bg);
                }
                // The label is set at once, while the count and role requests fill their views
                // when they answer.
                refreshChacter();
                getBjNum();
                getRoles(userId);
            } catch (UserException e) {
                e.printStackTrace();
            }

        } else {
            // Logged out: userId is cleared, texts and badges go back to defaults, counts are
            // hidden and roles are shown as unauthenticated without any request.
            userId = null;
            mTvPhone.setText("");
            mTvName.setText("");
            mTvId.setText("");
            mTvCer.setText("未实人");
            mTvCer.setTextColor(Color.WHITE);
            mTvCer.setBackgroundResource(R.drawable.white_alph_corner_bg);
            mIvHead.setImageResource(R.mipmap.default_head);
            mTvNumAll.setVisibility(View.GONE);
            mTvNumDsh.setVisibility(View.GONE);
            mTvNumYbj.setVisibility(View.GONE);
            mTvNumBth.setVisibility(View.GONE);
            showNoRoles();
        }
    }

    private void refreshChacter() {
        // Reads the stored person type, defaulting to TYPE_CBGR; a stored value matching none of
        // the four types leaves the label unchanged.
        int lastCharacter = Hawk.get("XJYBLOGIN_CHARACTER", ChooseCharacterPop.TYPE_CBGR);

        if(lastCharacter == ChooseCharacterPop.TYPE_ALL){
            mTvCbry.setText("参保人员");
        }else if(lastCharacter == ChooseCharacterPop.TYPE_CBGR){
            mTvCbry.setText("参保个人");
        }else if(lastCharacter == ChooseCharacterPop.TYPE_YBJCRY){
            mTvCbry.setText("医保稽查人员");
        }else if(lastCharacter == ChooseCharacterPop.TYPE_YLJGRY){
            mTvCbry.setText("医疗机构工作");
        }
    }

    private TextView mTvNumAll, mTvNumDsh, mTvNumYbj, mTvNumBth;
    private RelativeLayout mRlRylx;
    private TextView mTvCbry;

    /**
     * Fills the three status badges, then the total; for example, counts "3", "5" and "1" give 9.
     */
    private void getBjNum() {
        new BjStatusNumReq() {
            @Override
            public void onGetBjNumSuc(BjStatusBean bean) {
                try {
                    showNumString(mTvNumDsh, bean.getWaitCount());
                    showNumString(mTvNumYbj, bean.getAlreadyCount());
                    showNumString(mTvNumBth, bean.getBackCount());
                    // A count that is not an integer throws here and is caught after the three
                    // separate badges are already set, so only the total stays as it was.
                    int all = Integer.parseInt(bean.getWaitCount()) + Integer.parseInt(bean.getAlreadyCount()) + Integer.parseInt(bean.getBackCount());
                    showNumString(mTvNumAll, all + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the badges as they were.
            @Override
            public void onGetBjNumFail(String failMsg) {
            }
        }.getBjNum();
    }

    /**
     * Only the exact string "0" hides the badge and any other value is shown as given, so a
     * computed total of 0 is hidden too.
     */
    public void showNumString(TextView tvNum, String num) {
        if ("0".equals(num)) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(num);
        }
    }

    /**
     * Hides both role badges and shows the role status as "未认证".
     */
    private void showNoRoles() {
        findViewById(R.id.tv_jcry).setVisibility(View.GONE);
        findViewById(R.id.tv_jcry_1).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_jsrz_statue)).setText("未认证");
        findViewById(R.id.iv_jsrz_statue).setVisibility(View.GONE);
    }

    /**
     * Resets the role views first so earlier badges vanish while waiting; the parameter shadows
     * the field and is passed to the request as it is.
     */
    private void getRoles(String userId){
        showNoRoles();
        TextView tvJcry = findViewById(R.id.tv_jcry);
        TextView tvJcry1 = findViewById(R.id.tv_jcry_1);

        TextView tvStatus = findViewById(R.id.tv_jsrz_statue);
        ImageView ivStatus = findViewById(R.id.iv_jsrz_statue);

        new GetUserAuthRolesReq(){
            @Override
            public void onGetUserAuthRolesSuc(List<RoleBean> roles) {
                // Role code "110" shows tv_jcry and "201" shows tv_jcry_1; any non-empty list
                // marks the status as authenticated, even when neither code is present.
                if(roles.size() >0){
                    for(RoleBean role:roles){
                        if("110".equals(role.getRoleCodg())){
                            tvJcry.setVisibility(View.VISIBLE);
                        }
                        if("201".equals(role.getRoleCodg())){
                            tvJcry1.setVisibility(View.VISIBLE);
                        }
                    }
                    tvStatus.setText("已认证");
                    ivStatus.setVisibility(View.VISIBLE);
                }else{
                    // An empty list repeats the reset that showNoRoles already did.
                    tvJcry.setVisibility(View.GONE);
                    tvStatus.setText("未认证");
                    ivStatus.setVisibility(View.GONE);

                }

            }

            // On failure, the reset state from showNoRoles stays.
            @Override
            public void onGetUserAuthRolesFail(String msg) {

            }
        }.GetUserAuthRoles(userId);
    }


    @Override
    public void onClick(View view) {
        // Every tap is gated on login; logged-out taps open the login flow whichever row was
        // tapped.
        if (UserController.isLogin()) {
            if (view.getId() == R.id.rl_setting) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            } else if (view.getId() == R.id.rl_feedback) {
                // The feedback row opens a web page with a fixed title and address through
                // WebViewActivity, not through StartWebviewUtil.
                WebViewActivity.lunch(getActivity(),"新疆互联网违法和不良信息举报中心","www.xjwljb.com",true);
            } else if (view.getId() == R.id.rl_bank) {
                startActivity(new Intent(getActivity(), MyBankCardActivity.class));
            } else if (view.getId() == R.id.rl_info) {
                startActivity(new Intent(getActivity(), AccountInfoActivity.class));
            } else if (view.getId() == R.id.rl_msg) {
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            } else if (view.getId() == R.id.rl_grjbxx) {
                // rl_info and rl_grjbxx both open AccountInfoActivity.
                startActivity(new Intent(getActivity(), AccountInfoActivity.class));
            } else if (view.getId() == R.id.rl_qqzh) {
                showNoticeDialog();
            } else if (view.getId() == R.id.rl_share) {
                startActivity(new Intent(getActivity(), ShareActivity.class));
            } else if (view.getId() == R.id.rl_bj_all) {
                // The four status rows open web pages titled by status, with addresses taken from
                // Api constants.
                StartWebviewUtil.startWebview(getActivity(),"全部", Api.BANJIAN_ALL_H5_URL);
            } else if (view.getId() == R.id.rl_bj_dsh) {
                StartWebviewUtil.startWebview(getActivity(),"待审核",Api.BANJIAN_WAIT_H5_URL);
            } else if (view.getId() == R.id.rl_bj_ysh) {
                StartWebviewUtil.startWebview(getActivity(),"已办结",Api.BANJIAN_FINISH_H5_URL);
            } else if (view.getId() == R.id.rl_bj_bth) {
                StartWebviewUtil.startWebview(getActivity(),"被退回",Api.BANJIAN_CANCEL_H5_URL);
            } else if (view.getId() == R.id.rl_bj_zgjd) {
                startActivity(new Intent(getActivity(), ZongGuiActivity.class));
            } else if (view.getId() == R.id.rl_changecity) {
                // Started for a result with HomeFragment's CHOOSE_CITY request code.
                startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class),HomeFragment.CHOOSE_CITY);
            }else if (view.getId() == R.id.rl_rylx) {
                new XPopup.Builder(getActivity())
                        .asCustom(new ChooseCharacterPop(getActivity()){
                    @Override
                    public void onChoosedType(int type) {
                        // Posted as sticky so subscribers that register later still receive it;
                        // the label is then re-read from Hawk by refreshChacter rather than taken
                        // from type.
                        EventBus.getDefault().postSticky("change_rylx");
                        refreshChacter();
                    }
                }).show();
            }else if (view.getId() == R.id.rl_jsrz) {
                startActivity(new Intent(getActivity(), RoleActivity.class));
            }
            else if (view.getId() == R.id.rl_jtgj) {
                // Opens the family page at a fixed address through StartWebviewUtil.
                StartWebviewUtil.startWebview(getActivity(),"我的家庭共济","https://app-test.example/family/#/family/index");
            }

        } else {
            new Jump2LoginUtil().jump2Login(getActivity());
        }
    }

    /**
     * Shows the not-published notice, and confirming runs nothing.
     */
    private void showNoticeDialog() {
        PopDialogUtil.showConfirmDialog(getActivity(), "", getString(R.string.string_not_publish),
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
