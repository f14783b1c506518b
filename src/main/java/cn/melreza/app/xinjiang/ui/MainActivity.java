/*
 * Hosts the app's five-tab main screen: a non-swipeable pager of five fragments kept in step with
 * a bottom tab bar. The middle tab and the card button start the card-opening flow instead of
 * showing a page, and the last tab needs a login. Tab taps drive the pager, and the pager's page
 * listener moves the tab highlight and switches the status bar mode in return. String events on
 * EventBus switch pages, log the user out or reopen the screen; the subscription starts in
 * initView and ends in onDestroy. Each resume checks a maintenance page, and the back key exits
 * only on a second press within one second.
 */
package cn.melreza.app.xinjiang.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewFragment;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.commonlib.permission.PermissionManager;
import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.MainVPAdapter;
import cn.melreza.app.xinjiang.constants.UrlConstants;
import cn.melreza.app.xinjiang.fragment.EmptyFragment;
import cn.melreza.app.xinjiang.fragment.HomeFragment;
import cn.melreza.app.xinjiang.fragment.MeFragment;
import cn.melreza.app.xinjiang.fragment.NewsFragment;
import cn.melreza.app.xinjiang.fragment.ServiceFragment;
import cn.melreza.app.xinjiang.model.TabEntity;
import cn.melreza.app.xinjiang.util.FloatViewUtil;
import cn.melreza.app.xinjiang.util.Jump2LoginUtil;
import cn.melreza.app.xinjiang.util.Jump2Main;
import cn.melreza.app.xinjiang.util.MyCheckUpdateUtil;
import cn.melreza.app.xinjiang.util.OpenYssCardUtil;
import cn.melreza.app.xinjiang.views.NoScrollViewPager;
import cn.melreza.app.xinjiang.web.WebViewActivity;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaeger.library.StatusBarUtil;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static flag set to 1 in onResume and back to 0 in onDestroy, so other classes can read
     * whether this screen has been resumed and not yet destroyed.
     */
    public static int isMainAlive = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until the
     * first press.
     */
    private long lastClickBackTime = 0;
    /**
     * Filled in initView with one entry per title, in title order, and handed to the tab bar.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private NoScrollViewPager mMainVp;
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Both icon arrays are indexed by the loop in initView with the title index. They must keep five
     * entries, in the same order as mTitles and mFramentList, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.home_unselected, R.mipmap.service_unselected,
            R.mipmap.dot,
            R.mipmap.news_unselected, R.mipmap.me_unselected};
    private int[] mIconSelectIds = {
            R.mipmap.home_selected, R.mipmap.service_selected,
            R.mipmap.dot,
            R.mipmap.news_selected, R.mipmap.me_selected};
    private CommonTabLayout mTab;
    /**
     * Pages in tab order. Index 2 holds an EmptyFragment because a tap on that tab never selects
     * its page.
     */
    private List<Fragment> mFramentList;
    private MainVPAdapter mMainPagerAdapter;
    private WebViewFragment mWebNewsFragment;
    private ImageView mIvCard;
    IService mService;
    private ImageView ivCard;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentForImageViewInFragment(MainActivity.this, 1, null);
        StatusBarUtil.setLightMode(MainActivity.this);
        // Registering here pairs with the unregister in onDestroy, so onMessageEvent only receives
        // events between the two calls.
        EventBus.getDefault().register(this);
        mService = ServiceFactory.create(this).build();
        ivCard = findViewById(R.id.iv_card);
        ivCard.setOnClickListener(this);
        mTitles.add(getResources().getString(R.string.string_tab_sy));
        mTitles.add(getResources().getString(R.string.string_tab_fw));
        mTitles.add(getResources().getString(R.string.string_tab_ybdzpz));
        mTitles.add(getResources().getString(R.string.string_tab_zx));
        mTitles.add(getResources().getString(R.string.string_tab_wd));

        mMainVp = findViewById(R.id.vp_main);
        // Swiping is turned off, so the page changes only through setCurrentItem: from tab taps,
        // from events, or from setCureentPage and changeMainTab.
        mMainVp.setNoScroll(true);
        mFramentList=new ArrayList<>();
        mFramentList.add(HomeFragment.newInstance());
        mFramentList.add(ServiceFragment.newInstance());
        mFramentList.add(EmptyFragment.newInstance());
        mFramentList.add(NewsFragment.newInstance());
        mFramentList.add(MeFragment.newInstance());

        mMainPagerAdapter = new MainVPAdapter(getSupportFragmentManager(), mFramentList);
        mMainVp.setAdapter(mMainPagerAdapter);
        // With five pages, a limit of 5 keeps every fragment alive, so switching tabs does not
        // rebuild a page.
        mMainVp.setOffscreenPageLimit(5);
        mIvCard = findViewById(R.id.iv_card);

        mTab = findViewById(R.id.tab);
        for (int i = 0; i < mTitles.size(); i++) {
            mTabEntities.add(new TabEntity(mTitles.get(i), mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTab.setTabData(mTabEntities);
        mTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 4 opens only for a logged-in user; otherwise jump2Login opens login and puts
                // the highlight back. Tab 2 never becomes the current page, because it starts the
                // card flow and the pager stays where it was.
                if (position == 4) {
                    if (UserController.isLogin()) {
                        mMainVp.setCurrentItem(position);
                    } else {
                        jump2Login();
                    }
                } else if (position == 2) {
                    toMedicalCard();
                } else {
                    mMainVp.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page is changed by code, for example from
                // onMessageEvent or setCureentPage.
                mTab.setCurrentTab(position);
                // The me page gets a dark status bar; all other pages use light mode, matching the
                // default set at the start of initView.
                if (position == 4){
                    StatusBarUtil.setDarkMode(MainActivity.this);
                }else {
                    StatusBarUtil.setLightMode(MainActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 权限请求
     */
    private void requestPermission() {
        // Asks for coarse and fine location with a rationale message. The grant and deny callbacks
        // do nothing, and the request code is 0.
        PermissionManager permissionManager = new PermissionManager() {
            @Override
            protected void onGetAllPermissionSuc(List<String> grantedList) {

            }

            @Override
            protected int getRequestCode() {
                return 0;
            }

            @Override
            protected void onPermissDenied(List<String> deniedList) {

            }
        };
        permissionManager.getPermissionGroups(this,"应用需要获取当前位置，需要定理位置权限", Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * 跳转登录页
     */
    private void jump2Login() {
        // The tab bar has already moved its highlight to the tapped tab, so this sets it back to
        // the pager's current item before login opens. Example: on page 1 a logged-out user taps
        // tab 4, and the highlight returns to tab 1.
        mTab.setCurrentTab(mMainVp.getCurrentItem());
        new Jump2LoginUtil().jump2Login(MainActivity.this);
    }

    /**
     * 设置跳转页
     *
     * @param position 要跳转的页角标
     */
    public void setCureentPage(int position) {
        // The null check covers calls that arrive before initView has created the pager.
        if (mMainVp != null) {
            mMainVp.setCurrentItem(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so maintenance is checked each time the screen comes back to the
        // foreground.
        queryMaintain();
        isMainAlive = 1;
    }

    @Override
    protected void initData() {
        checkUpdate();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        new MyCheckUpdateUtil() {
            @Override
            public void onNoNewUpdate(String newAppVsersionName) {
                //没有新版本
            }

            @Override
            public void onBeforeUpdate() {
                // The loading indicator brackets the update step: onBeforeUpdate shows it and
                // onAfterUpdate hides it.
                showLoading();
            }

            @Override
            public void onAfterUpdate() {
                dismissLoading();
            }


        }.checkUpdate(this);
    }

    /**
     * 打开医社卡开通界面
     */
    private void toMedicalCard() {
        if (UserController.isLogin()) {
            // Resets the highlight for the same reason as jump2Login, since tab 2 has no page of
            // its own.
            mTab.setCurrentTab(mMainVp.getCurrentItem());
            showLoading();
            new OpenYssCardUtil() {
                @Override
                public void onYssCardActivedStatus(String errorMsg, boolean isActived) {
                    // Loading is dismissed whatever the outcome; errorMsg and isActived are not
                    // used here.
                    dismissLoading();
                }
            }.startYssCard(MainActivity.this);

        } else {
            //跳转登录页
            jump2Login();
        }
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_main;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_card:
                //医社卡
                toMedicalCard();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Events are plain strings handled on the main thread, and a string that matches none of
        // these branches is ignored.
        if (event.equals("login_suc_event")) {
            // A login success shows the me page at index 4, and a logout returns to home at index
            // 0.
            if (mMainVp != null) mMainVp.setCurrentItem(4);

        } else if (event.equals("logout_suc_event")) {
            if (mMainVp != null) mMainVp.setCurrentItem(0);

        } else if (event.equals("restart")) {
            // The screen finishes with no transition animation and is opened again through
            // Jump2Main.
            finish();
            overridePendingTransition(0, 0);
            new Jump2Main().jump2MainOrOldManMain(MainActivity.this);
        } else if (event.equals("token_time_out")) {
            // On token timeout the user is logged out at once, the main screen is reopened, and
            // the login screen is started on top of it.
            ToastUtils.showLongToast(getString(R.string.string_token_timeout));
            UserController.setLogoutSuc();
            new Jump2Main().jump2MainOrOldManMain(MainActivity.this);
            startActivity(new Intent(this, LoginActivity.class));
        } else if (event.equals("other_device_login")) {
            // This branch waits for the logout listener before navigating. The token timeout
            // branch navigates straight after setLogoutSuc.
            UserController.setLogoutSuc(new UserController.OnLogoutListenner() {
                @Override
                public void onLogoutSucListenner() {
                    new Jump2Main().jump2MainOrOldManMain(MainActivity.this);
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            });
        } else if (event.equals("change2oldman")) {
            this.finish();
        }
    }

    /**
     * 修改tab 以及跳转的页卡
     */
    public void changeMainTab(int position) {
        // mTab is null until initView runs. The tab and the pager are set together so they stay in
        // step.
        if (mTab != null) {
            mTab.setCurrentTab(position);
            mMainVp.setCurrentItem(position);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared and the subscription removed here, so no further events reach a
        // destroyed screen.
        isMainAlive = 0;
        EventBus.getDefault().unregister(this);
        FloatViewUtil.detach(this);

    }

    @Override
    public void onBackPressed() {
        doubleclickexitApp();
    }

    /**
     * 双击退出APP
     */
    private void doubleclickexitApp() {
        long curClickBackTime = System.currentTimeMillis();
        // A second press within 1000 ms exits; otherwise the press time is stored and a toast asks
        // for another press. Example: presses at 5000 and 5600 ms differ by 600, so the app exits.
        // A press at 6200 after one at 5000 differs by 1200, so it only starts a new window.
        if (curClickBackTime - lastClickBackTime < 1000) {
            super.onBackPressed();
            finish();
            if (!MainActivity.this.isFinishing()) {
                System.exit(0);
            }
        } else {
            lastClickBackTime = curClickBackTime;
            Toast.makeText(MainActivity.this, getResources().getString(R.string.string_main_zdyctcyy), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests a fixed maintenance page, and any response code except 404 is taken to mean that
     * maintenance is under way.
     */
    private void queryMaintain() {
        Request request = new Request.Builder()
                .get()
                .url("https://app.maintenance.example/sysupgrade/app/index.html")
                .build();
        // enqueue runs the request off the main thread. Failures such as having no network are
        // ignored, so the app keeps running.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                // Only the status code is used, so the body is closed first. Example: a 200 opens
                // the maintenance page in WebViewActivity and finishes this screen, while a 404
                // leaves the screen as it is.
                if (404 != response.code()) {
                    WebViewActivity.lunch(MainActivity.this, "维护", "https://app.maintenance.example/sysupgrade/app/index.html");

                    finish();
                }
            }
        });
    }

    private void openAliPay() {

        try {

            Intent intent = new Intent();


            // Builds an alipays scheme link whose url parameter is UrlConstants.ALIPAY_YBE,
            // URL-encoded so that its own query characters do not break the outer link.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067" +

                    "&url=" + URLEncoder.encode(UrlConstants.ALIPAY_YBE)));

            intent.setAction(Intent.ACTION_VIEW);

            // If no installed app handles the scheme, startActivity throws
            // ActivityNotFoundException, which the catch below turns into a toast.
            startActivity(intent);

        } catch (Exception e) {
            e. printStackTrace();
            ToastUtils.showShortToast("未安装支付宝APP");

        }

    }

}
