/*
 * Shows news as swipeable tabs. getData fetches the news tree once, takes the children of its
 * first top-level entry, and builds one NewsListFragment per child from that child's item list. It
 * hands them to the ViewPager and labels the tabs from the children's names. Pull-to-refresh, a
 * login event and a city change fetch everything again, and a "change2ywxx" event jumps to the
 * first tab.
 */
package cn.melreza.app.xinjiang.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.NewsVPAdapter;
import cn.melreza.app.xinjiang.apireq.GetNewsDataReq;
import cn.melreza.app.xinjiang.model.NewsDataBean;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefersher;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager mVpNews;

    /**
     * The arguments Bundle is left empty.
     */
    public static Fragment newInstance() {
        NewsFragment fragment = new NewsFragment();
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
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getActivity().getResources().getString(R.string.string_news));
        slidingTabLayout = findViewById(R.id.newstab);
        mVpNews = findViewById(R.id.vp_news);

        mRefersher = findViewById(R.id.swipe);
        mRefersher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefersher.setOnRefreshListener(this);
        refreshTab();
    }


    /**
     * Only delegates, so a login event and the first load both go through getData.
     */
    private void refreshTab() {
        getData();
    }


    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_news;
    }


    private void getData() {
        new GetNewsDataReq() {
            @Override
            public void onGetNewsDataSuc(List<NewsDataBean> newsDataBeans) {
                // The spinner is stopped on both outcomes.
                mRefersher.setRefreshing(false);
                // Only the first top-level entry is used, and any further entries are ignored. A
                // null or empty answer leaves the current tabs in place. For example, a first
                // entry with 3 children gives 3 titles and 3 pages.
                if (newsDataBeans != null && newsDataBeans.size() > 0) {
                    List<NewsDataBean.ChildrenBean> children = newsDataBeans.get(0).getChildren();
                    List<Fragment> fragments = new ArrayList<Fragment>();
                    String[] mTitles = new String[children.size()];
                    for (int index = 0; index < children.size(); index++) {
                        mTitles[index] = children.get(index).getName();
                        fragments.add(new NewsListFragment(children.get(index).getKnolbSbjContDDTOList()));
                    }
                    // Each successful fetch installs a new adapter, so the pages built by the
                    // previous fetch are replaced. The pages live in the child fragment manager,
                    // so they are nested in this fragment.
                    mVpNews.setAdapter(new NewsVPAdapter(getChildFragmentManager(), fragments));
                    slidingTabLayout.setViewPager(mVpNews, mTitles);
                    // ViewPager keeps this many pages on each side of the current one, so with one
                    // limit per tab every page stays loaded. Values under 1 are raised to 1 by
                    // ViewPager.
                    mVpNews.setOffscreenPageLimit(children.size());
                }
            }

            @Override
            public void onGetNewsDataFail(String err) {
                // A failure keeps the existing tabs and shows the error text.
                mRefersher.setRefreshing(false);
                ToastUtils.showShortToast(err);
            }
        }.getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals("change2ywxx")) {
            // Selects the first tab.
            mVpNews.setCurrentItem(0);
        } else if (event.equals("login_suc_event")) {
            refreshTab();
        } else if (event.equals("change_city")) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
