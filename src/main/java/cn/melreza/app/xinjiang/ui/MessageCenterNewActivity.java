/*
 * Lists messages in a pull-to-refresh RecyclerView, 10 per page, and loads more at the end of the
 * list. onRefresh resets to page 1, and getMsgList fetches one page: page 1 replaces the list and
 * later pages are appended. The page field is shared by refresh, load-more and the failure path.
 * Each resume refreshes the list, and tapping an item opens MessageCenterDetailActivity.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.MessageCenterNewAdapter;
import cn.melreza.app.xinjiang.apireq.MessageCenterReq;
import cn.melreza.app.xinjiang.model.MessageBean;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterNewActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    private List<MessageBean.ListBean> msgLists = new ArrayList<>();
    private SwipeRefreshLayout mRefersher;
    private MessageCenterNewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    /**
     * Number of the last page requested. Load-more increments it before the request and a failed
     * later page decrements it.
     */
    private int page = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTilte = findViewById(R.id.tv_centertitle);
        tvTilte.setText(getResources().getString(R.string.string_msg));
        mRefersher = findViewById(R.id.swipe);
        mRefersher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefersher.setOnRefreshListener(this);
        initRecyler();
    }

    //初始化recyleview
    private void initRecyler() {
        mRecyclerView = findViewById(R.id.rv_msg);
        mAdapter = new MessageCenterNewAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The prefix increment changes page before the call, so the request asks for the next
        // page.
        mAdapter.setOnLoadMoreListener(() -> getMsgList(++page, 10));

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageCenterDetailActivity.actionStart(this, mAdapter.getItem(position));
        });

        // The adapter shows this view when the list is empty, and its retry button reloads from
        // page 1.
        mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        mEmptyView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mAdapter.setEmptyView(mEmptyView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume reloads the list, for example after returning from the detail
        // screen.
        onRefresh();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_message_center_new;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Starting over at page 1 means the next load-more asks for page 2.
        page = 1;
        mRefersher.setRefreshing(true);
        //禁用滑动加载
        mAdapter.setEnableLoadMore(false);


        getMsgList(page, 10);
    }

    /**
     * 获取数据
     *
     * @param pageNum
     * @param pageSize
     */
    private void getMsgList(int pageNum, int pageSize) {
        new MessageCenterReq() {

            @Override
            public void onMsgListSuc(List<MessageBean.ListBean> dataBeanList) {
                mRefersher.setRefreshing(false);
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    // Example: page 1 with 10 items replaces the list, and page 2 with 3 items is
                    // appended before loadMoreComplete. Page 3 with no items calls loadMoreEnd,
                    // which marks the end of the list.
                    if (pageNum == 1) {
                        mAdapter.setNewData(dataBeanList);
                    } else {
                        mAdapter.addData(dataBeanList);
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    if (pageNum == 1) {
                        // An empty first page clears the list so that the empty view shows.
                        mAdapter.setNewData(null);
                    }
                    // 加载结束
                    mAdapter.loadMoreEnd();
                }
            }


            @Override
            public void onMsgListFail(String errorMsg) {
                // A later page that fails takes the page counter back and shows the retry
                // footer, so the retry asks for that page again.
                mRefersher.setRefreshing(false);
                if (pageNum > 1) {
                    // Example: page 3 fails, page goes back to 2, and the next load-more asks for
                    // page 3 again.
                    page--;
                    mAdapter.loadMoreFail();
                }
                ToastUtils.showShortToast(errorMsg);
            }
        }.getMsgList(pageNum, pageSize, 1);
    }
}
