/*
 * Shows a paged list from GetZongGuiReq, narrowed by a date range picked in CalendarPop, with
 * pull-to-refresh, load-more and an empty view whose retry acts as a refresh. The page, beginDate
 * and endDate fields are shared by every path. A date pick or a refresh resets page to 1 and
 * reloads. Load-more increments page first, and a failed load-more decrements it again so the
 * retry asks for the same page. Tapping an item fetches its detail entries and shows them in a
 * ZongGuiPop, with a locally built accept-status entry placed first.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.ZongGuiAdapter;
import cn.melreza.app.xinjiang.apireq.GetZongGuiDetailReq;
import cn.melreza.app.xinjiang.apireq.GetZongGuiReq;
import cn.melreza.app.xinjiang.constants.StatusEnum;
import cn.melreza.app.xinjiang.model.ZongGuiBean;
import cn.melreza.app.xinjiang.model.ZongGuiDetailBean;
import cn.melreza.app.xinjiang.pop.CalendarPop;
import cn.melreza.app.xinjiang.pop.ZongGuiPop;

import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.Logutil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class ZongGuiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView tvBLTime;
    private RecyclerView rvZongGui;
    private TimePickerView timePickerView;

    /**
     * 1-based page number. Each request gets a copy of this value, and only the failure handler
     * changes the field from inside a callback.
     */
    private int page = 1;

    private ZongGuiAdapter mAdapter;
    private View mEmptyView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Both fields are null until a range is picked, so the first load sends them as null.
     */
    private String beginDate;
    private String endDate;


    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_zonggui_progress;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleBar();
        tvBLTime = findViewById(R.id.tv_zg_time);
        rvZongGui = findViewById(R.id.rv_zg);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        findViewById(R.id.rl_zg_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarPop pop = new CalendarPop(ZongGuiActivity.this);
                new XPopup.Builder(ZongGuiActivity.this)
                        .enableDrag(false)
                        .asCustom(pop)
                        .show();
                // The listener is attached after show(). Picking a range resets paging to page 1
                // and reloads with the new bounds.
                pop.setClick(new CalendarPop.OnSelectDate() {
                    @Override
                    public void fetchDate(String start_date, String end_date) {
                        Logutil.e("time", start_date + "    " + end_date);
                        page = 1;
                        beginDate = start_date;
                        endDate = end_date;
                        getListData(page);

                        tvBLTime.setText(start_date + "  -  " + end_date);
                    }
                });
            }
        });

        initRecycleView();
        getListData(page);
    }

    private void initRecycleView() {
        rvZongGui.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ZongGuiAdapter();
        rvZongGui.setAdapter(mAdapter);
        // The field is advanced before the request. The failure path in getListData steps it back.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getListData(page);
            }
        });

        mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        mEmptyView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the empty view behaves exactly like a pull-to-refresh.
                onRefresh();
            }
        });

        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setClick(new ZongGuiAdapter.OnItemDetailClick() {
            @Override
            public void onItemClick(ZongGuiBean.DataBean item) {
                getZongGuiDetail(item.getServMattNo());
            }
        });
    }


    /**
     * The parameter shadows the field, so the callbacks branch on the page that was requested, not
     * on the field's current value. Page 1 replaces the adapter data, and later pages append.
     */
    private void getListData(int page) {
        showLoading();
        new GetZongGuiReq() {
            @Override
            public void onGetZGListSuc(ZongGuiBean bean) {
                refreshLayout.setRefreshing(false);
                dismissLoading();
                List<ZongGuiBean.DataBean> list = bean.getData();
                if (null != list && list.size() > 0) {
                    if (page == 1) {
                        mAdapter.setNewData(list);
                    } else {
                        // The list is non-empty but past the last page, for example pages is 3 and
                        // page 4 is requested, so paging ends without appending.
                        if (bean.getPages() < page) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    // An empty first page clears the data so the adapter shows the empty view. An
                    // empty later page ends paging.
                    if (page == 1) {
                        mAdapter.setNewData(null);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onGetZGListFail(String mess) {
                if (page == 1) {
                    mAdapter.setNewData(null);
                    // onRefresh disables load-more, so a failed first page turns it back on here.
                    mAdapter.setEnableLoadMore(true);
                } else {
                    // The retry asks for the failed page again.
                    ZongGuiActivity.this.page--;
                    mAdapter.loadMoreFail();
                }
                refreshLayout.setRefreshing(false);
                dismissLoading();
                ToastUtils.showShortToast(mess);
            }
        }.getZGList(beginDate, endDate, page);
    }

    /**
     * Fetches the detail entries for one item by its number and shows them in a popup. Failure
     * only shows a toast.
     */
    private void getZongGuiDetail(String mattNo) {
        showLoading();
        new GetZongGuiDetailReq() {
            @Override
            public void onGetZGDetailSuc(ArrayList<ZongGuiDetailBean.DataBean> list) {
                dismissLoading();

                ArrayList<ZongGuiDetailBean.DataBean> listALL = new ArrayList<>();
                // Both branches put the same synthetic accept-status entry first, so the popup
                // always gets at least one element. For example, two server entries become a list
                // of three.
                if (list.isEmpty()) {
                    ZongGuiDetailBean.DataBean dataBean = new ZongGuiDetailBean.DataBean();
                    dataBean.setCrtProsstas(StatusEnum.IS_ACCEPT_STATUS.getStatue());
                    listALL.add(dataBean);
                } else {
                    ZongGuiDetailBean.DataBean dataBean = new ZongGuiDetailBean.DataBean();
                    dataBean.setCrtProsstas(StatusEnum.IS_ACCEPT_STATUS.getStatue());
                    listALL.add(dataBean);
                    listALL.addAll(list);
                }


                ZongGuiPop pop = new ZongGuiPop(ZongGuiActivity.this, listALL);
                new XPopup.Builder(ZongGuiActivity.this)
                        .enableDrag(false)
                        .asCustom(pop)
                        .show();
            }

            @Override
            public void onGetZGDetailFail(String mess) {
                dismissLoading();
                ToastUtils.showShortToast(mess);
            }
        }.getZGDetail(mattNo);
    }

    private void initTitleBar() {
        setStatusBarTransparent();
        TextView tvCenterTitle = findViewById(R.id.tv_centertitle);
        tvCenterTitle.setText(getResources().getString(R.string.string_me_my_zonggui));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshLayout.setRefreshing(true);
        mAdapter.setEnableLoadMore(false);
        getListData(page);
    }
}
