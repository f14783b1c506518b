/*
 * Shows four BanJianFragment pages, one for each BJ_TYPE value, behind a sliding tab bar, together
 * with a business-type filter. The page to select first comes from the bjType extra that
 * actionStart sets. initData loads the business types first, and the pages are built only when
 * that load succeeds, with a local all-types entry placed ahead of the server list. The chosen
 * filter is kept under the Hawk key "XJYBYWLX": initView stores DEFAULT_YWLXBEAN, the type load
 * replaces it with the all-types entry, and each confirmed choice in the dialog overwrites it and
 * posts the "changebjlx" event.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.MsgVPAdapter;
import cn.melreza.app.xinjiang.apireq.GetBizTypeReq;
import cn.melreza.app.xinjiang.fragment.BanJianFragment;
import cn.melreza.app.xinjiang.model.BizTypeBean;
import cn.melreza.app.xinjiang.pop.ChooseYwlxPop;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：我的办件
 */
public class MyBanJianActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each value is both the type given to BanJianFragment.newInstance and that fragment's page
     * index, so a value can be used directly as the page to select.
     */
    public static int BJ_TYPE_ALL = 0;//全部
    public static int BJ_TYPE_DSH = 1;
    public static int BJ_TYPE_YBJ = 2;
    public static int BJ_TYPE_BTH = 3;

    private ViewPager mVpBanJian;
    private int bjType = BJ_TYPE_ALL;
    private TextView mTvType;
    private ArrayList<BizTypeBean> bizTypeBeans = new ArrayList<>();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This defaults to BJ_TYPE_ALL, the first page, when the extra is missing. It takes effect
        // only when initTab runs.
        bjType = getIntent().getIntExtra("bjType",BJ_TYPE_ALL);
        // This seeds the stored filter so showYwlxDialog has a selection to read even if it opens
        // before the types load.
        Hawk.put("XJYBYWLX", ChooseYwlxPop.DEFAULT_YWLXBEAN);
        setStatusBarTransparent();
        ((TextView)findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_me_my_banjian));
        findViewById(R.id.iv_back).setOnClickListener(this);//返回键
        findViewById(R.id.rl_ywlx).setOnClickListener(this);
        mTvType = findViewById(R.id.tv_type);
    }

    /**
     * Called only after the business types arrive. If that request fails, its reason is shown and
     * no tabs or pages are set up.
     */
    private void initTab() {
        SlidingTabLayout banjiantab = findViewById(R.id.banjiantab);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Pages are added in BJ_TYPE order from 0 to 3, matching the order of the titles array
        // below. The constants, the pages and the titles must stay aligned.
        fragments.add(BanJianFragment.newInstance(BJ_TYPE_ALL));
        fragments.add(BanJianFragment.newInstance(BJ_TYPE_DSH));
        fragments.add(BanJianFragment.newInstance(BJ_TYPE_YBJ));
        fragments.add(BanJianFragment.newInstance(BJ_TYPE_BTH));
        mVpBanJian = findViewById(R.id.vp_banjian);
        MsgVPAdapter vpAdapter = new MsgVPAdapter(getSupportFragmentManager(),fragments);
        mVpBanJian.setAdapter(vpAdapter);
        String[] titles = {getResources().getString(R.string.string_me_all),
                getResources().getString(R.string.string_me_dsh),
                getResources().getString(R.string.string_me_ybj),
                getResources().getString(R.string.string_me_bth)};
        banjiantab.setViewPager(mVpBanJian,titles);
        // For example, actionStart with BJ_TYPE_YBJ gives bjType 2, so the third page and its tab
        // are selected.
        mVpBanJian.setCurrentItem(bjType);
        banjiantab.setCurrentTab(bjType);

    }

    @Override
    protected void initData() {
        getBizType();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_my_banjian;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back){
            finish();
        }else if(v.getId()==R.id.rl_ywlx){
            showYwlxDialog();
        }
    }

    /**
     * 获取业务类型
     */
    private void getBizType(){
        new GetBizTypeReq(){
            @Override
            public void onGetBizTypeSuc(ArrayList<BizTypeBean> bizTypeSuc) {
                // The list is cleared first, so it never keeps entries from an earlier response.
                bizTypeBeans.clear();
                // The local entry has an empty code, which the dialog's listener treats specially
                // by showing the generic string_ywlx label.
                BizTypeBean bizTypeBean = new BizTypeBean();
                bizTypeBean.setDesc("全部类型");
                bizTypeBean.setCode("");
                bizTypeBeans.add(bizTypeBean);
                bizTypeBeans.addAll(bizTypeSuc);
                // The stored selection is the local all-types entry, as the wheel shows it first.
                Hawk.put("XJYBYWLX",bizTypeBean);
                initTab();
            }

            @Override
            public void onGetBizTypeFail(String failReason) {
                ToastUtils.showShortToast(failReason);
            }
        }.getBizType();
    }

    /**
     * 选择业务类型弹框
     */
    private void showYwlxDialog() {
        // Before the types load, this is DEFAULT_YWLXBEAN and bizTypeBeans is still empty.
        BizTypeBean bizTypeBean = Hawk.get("XJYBYWLX");
        ChooseYwlxPop ywlxDialog = new ChooseYwlxPop(this,bizTypeBean,bizTypeBeans);
        ywlxDialog.setOnSureClickedListenner(new ChooseYwlxPop.OnSureClickedListenner() {
            @Override
            public void onSureClicked(BizTypeBean bizTypeBeanSec) {
                // An empty code marks the local all-types entry, so the label shows string_ywlx
                // instead of that entry's desc.
                if(bizTypeBeanSec.getCode().equals("")){
                    mTvType.setText(getString(R.string.string_ywlx));
                }else {
                    mTvType.setText(bizTypeBeanSec.getDesc());
                }
                // The choice is stored before the event is posted, so a subscriber that reads Hawk
                // on "changebjlx" sees the new value.
                Hawk.put("XJYBYWLX",bizTypeBeanSec);
                EventBus.getDefault().post("changebjlx");
            }
        });
        new XPopup.Builder(this)
                .enableDrag(false)
                .asCustom(ywlxDialog)
                .show();
    }

    /**
     * 开启页面
     */
    public static void actionStart(Context context, int bjType){
        // The bjType passed here becomes the page initTab selects; the expected values are the
        // BJ_TYPE constants.
        Intent intent = new Intent(context, MyBanJianActivity.class);
        intent.putExtra("bjType",bjType);
        context.startActivity(intent);
    }

}
