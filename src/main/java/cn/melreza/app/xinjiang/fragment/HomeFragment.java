/*
 * Builds the home screen: a RecyclerView whose header is an inflated view holding a banner, a
 * paged menu grid, a news marquee, a three-column guide list, a two-column service list and a row
 * of feature images. getHomeData fires four independent requests (menu, news, guides, banner), and
 * their callbacks fill those sections; only the menu and news callbacks stop the pull-to-refresh
 * spinner. Loading runs on first data load, on pull-down, and on EventBus strings for city,
 * person-type and login changes. The selected city lives in Hawk and is mirrored in cityCode,
 * which the guide request sends. Clicks go to other activities, web views or JumpUtil, most of
 * them behind a UserController login check.
 */
package cn.melreza.app.xinjiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.BsznAdapter;
import cn.melreza.app.xinjiang.adapter.CyfwAdapter;
import cn.melreza.app.xinjiang.adapter.HomeAdapter;
import cn.melreza.app.xinjiang.apireq.GetCZXXCXReq;
import cn.melreza.app.xinjiang.apireq.GetCropsReq;
import cn.melreza.app.xinjiang.apireq.GetHomeBannerReq;
import cn.melreza.app.xinjiang.apireq.GetMenuDataReq;
import cn.melreza.app.xinjiang.apireq.GetNewsDataReq;
import cn.melreza.app.xinjiang.apireq.GetPersonInfoReq;
import cn.melreza.app.xinjiang.apireq.GetUnReanCountReq;
import cn.melreza.app.xinjiang.apireq.WorkGuideReq;
import cn.melreza.app.xinjiang.decoration.GridSpacingItemDecoration;
import cn.melreza.app.xinjiang.decoration.NoScrollerGridLayoutManager;
import cn.melreza.app.xinjiang.jumptask.JumpUtil;
import cn.melreza.app.xinjiang.model.BannerDataBean;
import cn.melreza.app.xinjiang.model.CityBean;
import cn.melreza.app.xinjiang.model.MenuData;
import cn.melreza.app.xinjiang.model.MenuListBean;
import cn.melreza.app.xinjiang.model.NewsDataBean;
import cn.melreza.app.xinjiang.model.PersonInfoBean;
import cn.melreza.app.xinjiang.model.WorkGuideBean;
import cn.melreza.app.xinjiang.ui.ChooseCityActivity;
import cn.melreza.app.xinjiang.ui.MainActivity;
import cn.melreza.app.xinjiang.ui.MessageCenterActivity;
import cn.melreza.app.xinjiang.ui.NewsDetailActivity;
import cn.melreza.app.xinjiang.ui.WorkGuideActivity;
import cn.melreza.app.xinjiang.ui.WorkGuideDetailActivity;
import cn.melreza.app.xinjiang.util.FastClickUtil;
import cn.melreza.app.xinjiang.util.Jump2LoginUtil;
import cn.melreza.app.xinjiang.util.OpenYssCardUtil;
import cn.melreza.app.xinjiang.util.SensitiveInfoUtils;
import cn.melreza.app.xinjiang.util.StartWebviewUtil;
import cn.melreza.app.xinjiang.views.marqueeview.MarqueeView;
import cn.melreza.app.xinjiang.web.WebViewActivity;
import cn.mtjsoft.www.gridviewpager_recycleview.GridViewPager;

import com.dorleren.baseandroiddevlibrary.AppConstant;
import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserException;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the toolbar and head-view icons and as the refresh listener; it
 * also subscribes to EventBus string events between initView and onDestroy.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRvHome;
    private View mHeadView;
    private TextView mTvCity;

    private Banner mBanner;
    private TextView mTvRedPoint;
    private GridViewPager mGridPager;
    private LinearLayout mLLBsznContainer;
    private RecyclerView mRvBszn;
    private BsznAdapter mBsznAdapter;
    private LinearLayout mLLCyfwContainer;
    private RecyclerView mRvCyfw;
    private CyfwAdapter mCyfwAdapter;

    private MarqueeView mMarqueeView;
    private LinearLayout mLlTzgg;
    private ImageView ivMoreNews;

    /**
     * Feature-image views set up by initChuFang; their clicks are handled in onClick by view id.
     */
    private ImageView ivZCXXCX;
    private ImageView ivYPBJ;
    /**
     * Two alternative containers for the feature images; showTeSe shows exactly one of them,
     * depending on how many items the menu group has.
     */
    private View constraintImgs;
    private View constraintImgs_1;
    /**
     * 下拉刷新控件
     */
    private SwipeRefreshLayout mRefersher;

    /**
     * Request code used whenever the city chooser is started for a result, both from the city
     * label and from getPersonInfo.
     */
    public static final int CHOOSE_CITY = 100;
    private ImageView mIvBg;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_home;
    }

    public static Fragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registers with EventBus here, and onDestroy unregisters, so string events reach
     * onMessageEvent only while the fragment exists.
     */
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);

        TextView tvCenterTitle = findViewById(R.id.tv_centertitle);
        tvCenterTitle.setText(getActivity().getResources().getString(R.string.string_service_qhybfwpt));
        mRvHome = findViewById(R.id.rv_home);
        mRvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefersher = findViewById(R.id.swipe);
        mRefersher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefersher.setOnRefreshListener(this);
        mTvRedPoint = findViewById(R.id.tv_red);
        // initHead must run before the adapter is built, because addHeaderView needs the inflated
        // mHeadView and every section field it fills.
        initHead();
        HomeAdapter homeAdapter = new HomeAdapter();
        homeAdapter.addHeaderView(mHeadView);
        mRvHome.setAdapter(homeAdapter);
        mTvCity = findViewById(R.id.tv_city);
        mTvCity.setOnClickListener(this);
        // Caps the city label width by the saved font size: with FONT_SIZE_SMALL the label takes
        // up to 4 ems, and every other size (middle or large) gets 3, so larger text still fits
        // the toolbar.
        int mSelectFontSize = Hawk.get("XJYBFONT_SIZE", AppConstant.FONT_SIZE_MIDDLE);
        if (mSelectFontSize == AppConstant.FONT_SIZE_SMALL) {
            mTvCity.setMaxEms(4);
        } else if (mSelectFontSize == AppConstant.FONT_SIZE_MIDDLE) {
            mTvCity.setMaxEms(3);
        } else {
            mTvCity.setMaxEms(3);
        }
        // Fills the city label and cityCode from Hawk, so workGuide has a city code to send.
        initCity();
        findViewById(R.id.iv_msg).setOnClickListener(this);
        findViewById(R.id.iv_connect).setOnClickListener(this);
    }

    /**
     * Inflates the header once and looks up each section's views on it; the show* methods later
     * change only visibility and data on these views.
     */
    private void initHead() {
        mHeadView = getLayoutInflater().inflate(R.layout.home_head, null);
        initBanner();
        initType();
        initMarquee();
        initBszn();
        initChangYong();
        initChuFang();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread badge is only queried for a logged-in user; otherwise the badge keeps its
        // last visibility.
        if (UserController.isLogin()) {
            getUnreadCount();
        }
    }

    /**
     * Skips the request when FastClickUtil.isFastClick reports true, which limits repeated badge
     * queries when onResume fires in quick succession.
     */
    private void getUnreadCount() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        new GetUnReanCountReq() {
            @Override
            public void onGetCountSuc(String unReadCount) {
                // Any count other than the exact string "0" shows the red point, so "3" shows it
                // and "0" hides it; a failed request leaves the badge unchanged.
                if (!"0".equals(unReadCount)) {
                    mTvRedPoint.setVisibility(View.VISIBLE);
                } else {
                    mTvRedPoint.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onGetCountFail(String msg) {

            }
        }.getUnread();
    }

    /**
     * Sets up the guide section: a non-scrolling three-column grid inside the header, a header
     * link to the full guide list, and item clicks that open the detail page with the item's id as
     * GUIDE_ID.
     */
    private void initBszn() {
        mLLBsznContainer = mHeadView.findViewById(R.id.ll_bszn);

        mRvBszn = mHeadView.findViewById(R.id.rv_bszn);
        // The adapter starts with null data and is filled later by showBszn.
        mRvBszn.setLayoutManager(new NoScrollerGridLayoutManager(getActivity(), 3));
        mRvBszn.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 3, 9, false));
        mBsznAdapter = new BsznAdapter(getActivity(), null);
        mRvBszn.setAdapter(mBsznAdapter);
        mHeadView.findViewById(R.id.rl_bszn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), WorkGuideActivity.class));
            }
        });
        mBsznAdapter.setOnBsznClickListenner(guides -> {
            Intent intent = new Intent(getActivity(), WorkGuideDetailActivity.class);
            intent.putExtra("GUIDE_ID", guides.getAmMattId());
            startActivity(intent);
        });

    }

    private void initChuFang() {
        constraintImgs = mHeadView.findViewById(R.id.constraint_imgs);
        constraintImgs_1 = mHeadView.findViewById(R.id.constraint_imgs_1);
        ivZCXXCX = mHeadView.findViewById(R.id.iv_zcxxcx);
        ivZCXXCX.setOnClickListener(this);
        ivYPBJ = mHeadView.findViewById(R.id.iv_ypbj);
        ivYPBJ.setOnClickListener(this);


    }

    /**
     * Shows the loading dialog, fetches an access token and then opens the menu item's page in a
     * WebViewActivity; both the success and failure callbacks dismiss the dialog.
     */
    private void getCropsToken(MenuData menuData) {
        showLoading();
        new GetCropsReq() {
            @Override
            public void onGetCropsSuc(String accesstoken) {
                dismissLoading();
                // Appends the token and a fixed channel parameter with '&', so the item's Android
                // URL is expected to already carry a query string.
                String url = menuData.getAndroidUrl() + "&accessToken=" + accesstoken + "&optChnl=10";
                WebViewActivity.lunch(getActivity(), menuData.getItemName(), url, false);
            }

            @Override
            public void onGetCropsFail(String msg) {
                dismissLoading();
                ToastUtils.showShortToast(msg);
            }
        }.getCrops();
    }

    private void initType() {
        mGridPager = mHeadView.findViewById(R.id.gridviewpager);
    }

    private void initCity() {
        showCity();
    }

    /**
     * Sets up the common-service section as a non-scrolling two-column grid; every item click is
     * passed to JumpUtil.fliterJump with the clicked MenuData.
     */
    private void initChangYong() {
        mLLCyfwContainer = mHeadView.findViewById(R.id.ll_cyfw);

        mRvCyfw = mHeadView.findViewById(R.id.rv_cyfw);
        mRvCyfw.setLayoutManager(new NoScrollerGridLayoutManager(getActivity(), 2));
        mRvCyfw.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 2, 9, false));
        mCyfwAdapter = new CyfwAdapter(getActivity(), null);
        mRvCyfw.setAdapter(mCyfwAdapter);
        mCyfwAdapter.setOnCyfwClickListenner(new CyfwAdapter.OnCyfwClickListenner() {
            @Override
            public void onCyfwClicked(MenuData cyfwBean) {
                new JumpUtil().fliterJump(getActivity(), cyfwBean);
            }
        });

    }

    /**
     * 初始化资讯滚动条
     */
    private void initMarquee() {

        mMarqueeView = mHeadView.findViewById(R.id.marqueen);
        mLlTzgg = mHeadView.findViewById(R.id.ll_ybxx);
        ivMoreNews = mHeadView.findViewById(R.id.ivMoreNews);
        // Looks up the content id stored in maps under the clicked marquee position and opens that
        // news detail; a position with no stored key, or an empty map, does nothing.
        mMarqueeView.setOnItemClickListener((position, textView) -> {
            if (!maps.isEmpty()) {
                for (int key : maps.keySet()) {
                    if (key == position) {
                        NewsDetailActivity.actionStart(getActivity(), maps.get(key));
                    }
                }
            }
        });
        ivMoreNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same string as the ll_ybxx branch of onClick before switching
                // MainActivity to tab index 3, but without that branch's login check.
                EventBus.getDefault().post("change2ywxx");
                ((MainActivity) getActivity()).changeMainTab(3);
            }
        });
    }

    private void initBanner() {
        mBanner = mHeadView.findViewById(R.id.iv_banner);
        mIvBg = mHeadView.findViewById(R.id.iv_default);
    }

    /**
     * First data load after the views exist; later reloads come from onRefresh and onMessageEvent.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        getHomeData();

    }

    @Override
    protected void initOnceData() {

    }

    /**
     * Turns the spinner on before firing the four requests. The menu and news callbacks turn it
     * off, so whichever of those two answers first ends the spinner, while the guide and banner
     * requests never touch it.
     */
    private void getHomeData() {
        mRefersher.setRefreshing(true);
        getMenuData();
        getInfomation();
        workGuide();
        getBannerData();
    }

    /**
     * 获取首页菜单
     */
    private void getMenuData() {

        // Requests the menu groups with -1 and "首页" as arguments, then routes each group by its
        // exact type name to the section that displays it.
        new GetMenuDataReq() {
            @Override
            public void onGetMenuDataSuc(List<MenuListBean> menuListBeans) {


                mRefersher.setRefreshing(false);
                // A group whose name matches none of the three strings is ignored, and a matched
                // section is refreshed only if its group is present in the answer.
                if (menuListBeans != null && menuListBeans.size() > 0) {
                    for (int i = 0; i < menuListBeans.size(); i++) {
                        String menuTypeName = menuListBeans.get(i).getMenuTypeName();
                        List<MenuData> childlist = menuListBeans.get(i).getChildList();
                        if (menuTypeName.equals("热点查询")) {
                            showType(childlist);
                        }
                        if (menuTypeName.equals("特色服务")) {
                            showTeSe(childlist);
                        }
                        if (menuTypeName.equals("常用服务")) {
                            showChangyong(childlist);
                        }
                    }

                } else {
                    // With an empty or null answer, the grid, guide and common-service sections
                    // are all hidden; the feature images are left as they were.
                    showType(null);
                    showBszn(null);
                    showChangyong(null);
                }

            }

            @Override
            public void onGetMenuDataFail(String msg) {

                ToastUtils.showLongToast(msg);
                mRefersher.setRefreshing(false);
            }
        }.getMenuData(-1, "首页");
    }

    /**
     * 获取Banner数据
     */
    private void getBannerData() {
        // Requests the top banner list; a failed request leaves the banner as it was.
        new GetHomeBannerReq() {
            @Override
            public void onGetBannerSuc(List<BannerDataBean> bannerDataBeans) {
                showBanner(bannerDataBeans);
            }

            @Override
            public void onGetBannerFail(String msg) {

            }
        }.getHomeBanner(GetHomeBannerReq.BANNER_TOP);
    }

    /**
     * Marquee position to content id, filled anew by each getInfomation answer with keys 0 to 2.
     */
    Map<Integer, String> maps = new HashMap<>();

    /**
     * 获取资讯数据
     */
    private void getInfomation() {
        // Titles for the marquee, filled in the same order in which maps receives positions.
        List<String> news = new ArrayList<>();
        new GetNewsDataReq() {
            @Override
            public void onGetNewsDataSuc(List<NewsDataBean> newsDataBeans) {

                mRefersher.setRefreshing(false);
                maps.clear();
                if (newsDataBeans != null && newsDataBeans.size() > 0) {
                    // Reads only the first child of the first news group.
                    List<NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean> lists = newsDataBeans.get(0).getChildren().get(0).getKnolbSbjContDDTOList();
                    // Keeps at most three entries: five entries become the first three, which take
                    // positions 0, 1 and 2.
                    if (lists.size() > 3) {
                        lists = lists.subList(0, 3);
                    }
                    for (NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean bean : lists) {
                        news.add(bean.getContTtl());
                        // Keys come from indexOf on the trimmed list, so they match the marquee
                        // positions used by the click listener.
                        maps.put(lists.indexOf(bean), bean.getContId());
                    }
                    // When the list yields no titles, the marquee shows a single placeholder line
                    // instead.
                    if (news != null && news.size() > 0) {
                        mMarqueeView.startWithList(news);
                    } else {
                        mMarqueeView.startWithList(Arrays.asList("暂无消息"));
                    }
                } else {
                    mMarqueeView.startWithList(Arrays.asList("暂无消息"));
                }

            }

            @Override
            public void onGetNewsDataFail(String msg) {
                mRefersher.setRefreshing(false);
                ToastUtils.showShortToast(msg);
            }
        }.getData();
    }

    /**
     * 获取办事指南列表数据
     */
    private void workGuide() {
        // Requests page 1 of the guide list with an empty first argument and the current cityCode;
        // showBszn then shows at most three items.
        new WorkGuideReq() {
            @Override
            public void onGetGuideListSuc(WorkGuideBean workGuideBean) {

                showBszn(workGuideBean.getList());
            }

            @Override
            public void onGetGuideListFail(String msg) {
                dismissLoading();
            }
        }.getGuideList("", 1, cityCode);
    }

    /**
     * 展示首页菜单
     *
     */
    private void showType(List<MenuData> result) {
        // A null or empty list hides the whole grid pager.
        if (result != null && result.size() > 0) {
            mGridPager.setVisibility(View.VISIBLE);
            // More than 4 items use two rows, so 6 items give 2 rows and 3 items give 1; the total
            // count lets the pager work out its pages.
            mGridPager.setRowCount(result.size() > 4 ? 2 : 1); // 需要设置行数
            mGridPager.setDataAllCount(result.size()) // 需要设置数据总数量
                    .setImageTextLoaderInterface((imageView, textView, i) -> {
                        GlideUtil.showFitCenter(getActivity(), result.get(i).getIcon(), imageView, R.drawable.cb_bg);
                        textView.setText(result.get(i).getItemName());
                    }).setGridItemClickListener(i -> {
                //一般菜单点击事件
                MenuData bean = result.get(i);
                // An item whose Android or WeChat URL contains "viewMoreData" switches
                // MainActivity to tab index 1 instead of opening the item.
                if (bean.getAndroidUrl().contains("viewMoreData") || bean.getWechatUrl().contains("viewMoreData")) {
                    ((MainActivity) getActivity()).changeMainTab(1);
                } else {
                    new JumpUtil().fliterJump(getActivity(), result.get(i));
                }            }).show();
        } else {
            mGridPager.setVisibility(View.GONE);
        }

    }

    /**
     * 展示首页常用服务
     *
     */
    private void showChangyong(List<MenuData> result) {
        // A null or empty list hides the common-service container; otherwise the adapter's data is
        // replaced.
        if (result != null && result.size() > 0) {
            mLLCyfwContainer.setVisibility(View.VISIBLE);
            mCyfwAdapter.setNewData(result);
        } else {
            mLLCyfwContainer.setVisibility(View.GONE);
        }

    }

    private void showTeSe(List<MenuData> result) {
        // Three or more items show constraintImgs_1 and hide constraintImgs; two or fewer do the
        // reverse. For example, 3 items show the second layout.
        constraintImgs.setVisibility(result.size() > 2 ? View.GONE : View.VISIBLE);
        constraintImgs_1.setVisibility(result.size() > 2 ? View.VISIBLE : View.GONE);
        ImageView ivHomeChufang = mHeadView.findViewById(R.id.iv_home_chufang);
        ImageView ivHomeChufang1 = mHeadView.findViewById(R.id.iv_home_chufang_1);
        ImageView ivHomeBdtb = mHeadView.findViewById(R.id.iv_home_bdtb);
        ImageView ivHomeBdtb1 = mHeadView.findViewById(R.id.iv_home_bdtb_1);
        ImageView ivHomeCqhl = mHeadView.findViewById(R.id.iv_home_cqhl);
        // Matches each item by a substring of its name; both image copies get the item's icon and
        // the same click action, so either layout behaves the same.
        for (MenuData data : result) {
            if (data.getItemName().contains("电子处方")) {
                GlideUtil.show(getActivity(), data.getIcon(), ivHomeChufang, R.mipmap.icon_home_chufang);
                GlideUtil.show(getActivity(), data.getIcon(), ivHomeChufang1, R.mipmap.icon_home_chufang);
                ivHomeChufang.setOnClickListener(v -> {
                    new JumpUtil().fliterJump(getActivity(), data);
                });
                ivHomeChufang1.setOnClickListener(v -> {
                    new JumpUtil().fliterJump(getActivity(), data);
                });
            } else if (data.getItemName().contains("兵地通办")) {
                GlideUtil.show(getActivity(), data.getIcon(), ivHomeBdtb, R.mipmap.icon_home_bdtb);
                GlideUtil.show(getActivity(), data.getIcon(), ivHomeBdtb1, R.mipmap.icon_home_bdtb);
                // This feature needs a login: a logged-in user gets a token through getCropsToken,
                // and anyone else is sent to the login screen.
                ivHomeBdtb.setOnClickListener(v -> {
                    if (UserController.isLogin()) {
                        getCropsToken(data);
                    } else {
                        new Jump2LoginUtil().jump2Login(getActivity());
                    }
                });
                ivHomeBdtb1.setOnClickListener(v -> {
                    if (UserController.isLogin()) {
                        getCropsToken(data);
                    } else {
                        new Jump2LoginUtil().jump2Login(getActivity());
                    }
                });

            } else if (data.getItemName().contains("长期护理")) {
                GlideUtil.show(getActivity(), data.getIcon(), ivHomeCqhl, R.mipmap.icon_home_cqhl);
                ivHomeCqhl.setOnClickListener(v -> {
                    new JumpUtil().fliterJump(getActivity(), data);
                });

            }
        }
    }

    /**
     * 展示办事指南
     *
     */
    private void showBszn(List<WorkGuideBean.Guides> result) {
        // Shows at most the first three guides: five guides become a three-element sublist, and
        // two are shown as given.
        if (result != null && result.size() > 0) {
            mLLBsznContainer.setVisibility(View.VISIBLE);
            mBsznAdapter.setNewData(result.size() > 3 ? result.subList(0, 3) : result);
        } else {
            mLLBsznContainer.setVisibility(View.GONE);
        }

    }

    /**
     * 展示首页Banner
     *
     */
    private void showBanner(List<BannerDataBean> finalCarouselPicture) {
        // Prepends a type "1" entry, which ImageAdapter draws as the personal card instead of an
        // image. An empty list gets only that card, and a list whose first entry is not type "1"
        // gets it in front, so [image] becomes [card, image].
        BannerDataBean bannerDataBean = new BannerDataBean();
        bannerDataBean.setType("1");
        if (finalCarouselPicture.size() == 0) {
            finalCarouselPicture.add(0, bannerDataBean);
        }
        if (!finalCarouselPicture.get(0).getType().equals("1")) {
            finalCarouselPicture.add(0, bannerDataBean);
        }

        ImageAdapter imageAdapter = new ImageAdapter(finalCarouselPicture);
        imageAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The position indexes the list after the card was prepended, so position 0 is the
                // card whenever one was added.
                BannerDataBean bannerDataBean = finalCarouselPicture.get(position);
                if (bannerDataBean != null) {
                    if ("1".equals(bannerDataBean.getType())) {
                        if (UserController.isLogin()) {
                            showLoading();
                            new OpenYssCardUtil() {
                                @Override
                                public void onYssCardActivedStatus(String msg, boolean isActived) {
                                    dismissLoading();
                                }
                            }.startYssCard(getActivity());
                        } else {
                            new Jump2LoginUtil().jump2Login(getActivity());
                        }
                    } else {
                        // Other entries are wrapped in a MenuData carrying the jump URL,
                        // functionStatus "3", the banner's use level and the app title, and are
                        // passed to JumpUtil only when the URL is not empty.
                        MenuData menuData = new MenuData();
                        menuData.setAndroidUrl(bannerDataBean.getJumpUrl());
                        menuData.setFunctionStatus("3");
                        menuData.setFunctionUseLevel(bannerDataBean.getFunctionUseLevel());
                        menuData.setFunctionName(getString(R.string.string_service_qhybfwpt));
                        if (!TextUtils.isEmpty(menuData.getAndroidUrl())) {

                            new JumpUtil().fliterJump(getActivity(), menuData);
                        }

                    }

                }

            }
        });
        // The lifecycle observer ties the banner's autoplay to this fragment; the adapter and
        // indicator are replaced on every banner answer.
        mBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
                //设置数据
                .setAdapter(imageAdapter)
                .setIndicator(new CircleIndicator(getActivity()));
    }

    /**
     * Routes clicks by view id; every branch except the city label and the customer-service icon
     * requires a login and sends a logged-out user to the login screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_city) {
            startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class), CHOOSE_CITY);
        } else if (v.getId() == R.id.iv_msg) {
            if (UserController.isLogin()) {
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
            } else {
                new Jump2LoginUtil().jump2Login(getActivity());
            }

        } else if (v.getId() == R.id.ll_ybxx) {
            if (UserController.isLogin()) {
                EventBus.getDefault().post("change2ywxx");
                ((MainActivity) getActivity()).changeMainTab(3);

            } else {
                new Jump2LoginUtil().jump2Login(getActivity());
            }
        } else if (v.getId() == R.id.iv_connect) {
            // Opens the customer-service web page with a fixed title and no login check.
            StartWebviewUtil.startWebview(getActivity(), "智能客服", "https://support.example/znkf_fe/#/web_im_plugin?appId=YOUR_APP_ID");
        } else if (v.getId() == R.id.iv_zcxxcx) {
            if (UserController.isLogin()) {
                showLoading();
                // The success callback only gates opening the page: the token appended to the URL
                // is read from Hawk under XJYBACCESSTOKEN, not from the callback.
                new GetCZXXCXReq() {
                    @Override
                    public void onCZXXCXSuc(boolean data) {
                        dismissLoading();
                        String url = "https://tpshz-test.medinsurance.example/app/#/?accessToken=" + Hawk.get("XJYBACCESSTOKEN");
                        WebViewActivity.lunch(getActivity(), "招采信息查询", url, true);
                    }

                    @Override
                    public void onCZXXCXFail(String msg) {
                        dismissLoading();
                        ToastUtils.showLongToast(msg);
                    }
                }.getCZXXCX();

            } else {
                new Jump2LoginUtil().jump2Login(getActivity());
            }
        } else if (v.getId() == R.id.iv_ypbj) {
            if (UserController.isLogin()) {
                StartWebviewUtil.startWebViewWithLatLng(
                        getActivity(), "药品比价", "https://app.medinsurance.example/pric-web/#/drugPriceComparison/drug-query");
            } else {
                new Jump2LoginUtil().jump2Login(getActivity());
            }
        }


    }

    /**
     * Runs on the main thread, so each branch may touch views directly. Every event is a plain
     * string compared exactly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String messageEvent) {
        if (messageEvent.equals("change_city")) {
            showCity();
            getHomeData();
        } else if (messageEvent.equals("change_rylx")) {
            //人员类型发生改变时，获取首页菜单
            getHomeData();
        } else if (messageEvent.equals("login_suc_event")) {
            // 登陆成功之后,获取首页菜单
            getHomeData();
            // 登陆成功之后更新用户信息
            getPersonInfo();
        } else if (messageEvent.equals("logout_suc_event")) {
            // 用户退出登录后将所选城市置空，显示为默认城市
            Hawk.put("USER_RID", "");
            // Clearing the stored city and then posting change_city makes this same subscriber
            // re-read the city through showCity and reload the home data.
            Hawk.put("XJYBSELECTED_CITY", null);
            EventBus.getDefault().post("change_city");
        }
    }

    /**
     * 获取个人信息基本信息（参保信息）
     */
    private void getPersonInfo() {
        // After login, takes the insured region from the person records and either stores it as
        // the selected city or asks the user to choose one.
        new GetPersonInfoReq() {
            @Override
            public void onGetPersonInfoSuc(List<PersonInfoBean> result) {
                if (result == null || result.size() == 0) {
                    return;
                }
                // Picks the first record whose status is "1"; when none matches, bean stays the
                // freshly built object.
                PersonInfoBean bean = new PersonInfoBean();
                for (PersonInfoBean infoBean : result) {
                    if ("1".equals(infoBean.getPsnInsuStas())) {
                        bean = infoBean;
                        break;
                    }
                }
                // A missing status or area name opens the city chooser; otherwise the rid and a
                // CityBean built from the area name and pool number are saved, and change_city
                // reloads the screen.
                if (TextUtils.isEmpty(bean.getPsnInsuStas()) || TextUtils.isEmpty(bean.getInsuAdmdvsName())) {
                    startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class), CHOOSE_CITY);
                } else {
                    Hawk.put("USER_RID", bean.getRid());
                    Hawk.put("XJYBSELECTED_CITY", new CityBean(bean.getInsuAdmdvsName(), bean.getPoolareaNo()));
                    EventBus.getDefault().post("change_city");
                }


            }

            @Override
            public void onGetPersonInfoFail(String msg) {
                // Only a failure message containing this text opens the city chooser; any other
                // failure is ignored.
                if (msg.contains("此地暂未参保")) {
                    startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class), CHOOSE_CITY);
                }
            }
        }.getInfo();
    }

    /**
     * City code last read by showCity; workGuide sends it, so change_city calls showCity before
     * getHomeData.
     */
    private String cityCode;
    /**
     * 展示城市
     */
    private void showCity() {
        // Falls back to ChooseCityActivity.DEFAULT_CITY when Hawk holds no selection under this
        // key.
        CityBean city = Hawk.get("XJYBSELECTED_CITY", ChooseCityActivity.DEFAULT_CITY);
        mTvCity.setText(city.getCityName());
        cityCode = city.getCityCode();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getHomeData();
    }

    /**
     * Draws each banner entry either as a personal card (type "1") or as a remote image, toggling
     * the visibility of both parts on every bind because holders are reused.
     */
    public class ImageAdapter extends BannerAdapter<BannerDataBean, ImageAdapter.BannerViewHolder> {

        public ImageAdapter(List<BannerDataBean> imageResList) {
            super(imageResList);
        }


        //创建ViewHolder
        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // The inflated item is given MATCH_PARENT in both directions so every page fills the
            // banner.
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.cus_banner_layout, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BannerViewHolder(view);
        }

        //绑定数据
        @Override
        public void onBindView(BannerViewHolder holder, BannerDataBean data, int position, int size) {
            // A type "1" entry hides the image and shows the card and its badge view.
            if (data.getType().equals("1")) {
                holder.imageView.setVisibility(View.GONE);
                holder.rl_content.setVisibility(View.VISIBLE);
                holder.iv_ybdzpz.setVisibility(View.VISIBLE);
                if (UserController.isLogin()) {


                    String name = null;
                    try {
                        // Name and certificate number are shown only in the masked forms returned
                        // by SensitiveInfoUtils; an empty name clears the name line.
                        name = UserController.getUserInfo().getName();

                        String certNo = UserController.getUserInfo().getCertNo();
                        if (!TextUtils.isEmpty(name)) {
                            holder.tv_name.setText(SensitiveInfoUtils.username(name));
                        } else {
                            holder.tv_name.setText("");
                        }

                        holder.tv_certno.setVisibility(View.VISIBLE);
                        holder.tv_certno.setText(SensitiveInfoUtils.idEncrypt(certNo));

                    } catch (UserException e) {
                        // If UserController.getUserInfo throws, the exception is printed and the
                        // card keeps whatever text the reused holder already held.
                        e.printStackTrace();
                    }

                } else {
                    // A logged-out user sees the "未登录" label, and the certificate line is hidden.
                    holder.tv_name.setText("未登录");
                    holder.tv_certno.setVisibility(View.GONE);
                }
            } else {

                // Image entries hide the card and badge and load the image URL with a resource id
                // of 0.
                holder.rl_content.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.iv_ybdzpz.setVisibility(View.GONE);
                GlideUtil.showFitCenter(getActivity(), data.getImgUrl(), holder.imageView, 0);
            }

        }

        /**
         * Holds the five views of one banner page, looked up once when the holder is created.
         */
        class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView tv_name;
            TextView tv_certno;
            ImageView iv_ybdzpz;
            RelativeLayout rl_content;

            public BannerViewHolder(View view) {
                super(view);
                imageView = itemView.findViewById(R.id.iv_banner);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_certno = itemView.findViewById(R.id.tv_certno);
                iv_ybdzpz = itemView.findViewById(R.id.iv_ybdzpz);
                rl_content = itemView.findViewById(R.id.rl_content);
            }
        }
    }

    /**
     * 销毁时取消订阅(反注册)
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus no longer delivers events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
