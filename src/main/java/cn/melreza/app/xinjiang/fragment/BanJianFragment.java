/*
 * Shows a paged, pull-to-refresh list of one type of the user's handled business, fetched through
 * GetMybjReq. The swipe gesture, the empty view's retry button and three EventBus string events
 * all go through onRefresh, which starts over at page 1; scrolling to the end asks for the next
 * page. Answers arrive in getBjList's callbacks, which replace or append rows and set the
 * adapter's load-more state. Item buttons open an evaluation screen or, after confirmation, revoke
 * the business and post an event that reloads the list.
 */
package cn.melreza.app.xinjiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.BanJianAdapter;
import cn.melreza.app.xinjiang.apireq.GetMybjReq;
import cn.melreza.app.xinjiang.apireq.GetReBackReq;
import cn.melreza.app.xinjiang.model.WdbjBean;
import cn.melreza.app.xinjiang.ui.EvalActivity;
import cn.melreza.app.xinjiang.util.PopDialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BanJianFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRvSysMsg;
    private SwipeRefreshLayout mRefersher;
    private BanJianAdapter mAdapter;
    /**
     * Page of the latest request; getBjList's callbacks compare their own page against this field.
     */
    private int page = 1;
    private int pageSize = 10;
    private View mEmptyView;
    private int bjType;

    public static Fragment newInstance(int type) {
        BanJianFragment banJianFragment = new BanJianFragment();
        Bundle args = new Bundle();
        args.putInt("bjType",type);
        // bjType is set on the instance as well as in the arguments, and only the field is passed
        // to the request.
        banJianFragment.bjType = type;
        banJianFragment.setArguments(args);
        return banJianFragment;
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_sys_msg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initOnceData() {

    }

    @Override
    protected void initView(View rootView) {
        // Paired with the unregister in onDestroy; while registered, onMessageEvent reloads the
        // list on its three event strings.
        EventBus.getDefault().register(this);
        mRefersher = findViewById(R.id.swipe);
        mRefersher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefersher.setOnRefreshListener(this);
        initRecycler();
        // Either callback of the first request dismisses the loading indicator shown here.
        showLoading();
        onRefresh();
    }


    private void initRecycler() {
        mRvSysMsg = findViewById(R.id.rv_sysmsg);
        mRvSysMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BanJianAdapter();
        mRvSysMsg.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number moves forward before the request is made; onRefresh sets it back
                // to 1, and a failed page steps it back so that the retry asks for it again.
                page = page + 1;
                getBjList(page, pageSize);
            }
        });

        // Inflated with no parent and handed to the adapter at the end of initRecycler, so it
        // shows while the adapter holds no rows, such as after an empty or failed page 1.
        mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        mEmptyView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { showLoading();
                onRefresh();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if(view.getId() == R.id.btn_view_detail){
                    // position indexes the adapter's data, and the item's evaluation state, log id
                    // and service code go to EvalActivity as extras.
                    WdbjBean.ListBean listBean = mAdapter.getData().get(position);
                    Intent intent = new Intent(getActivity(), EvalActivity.class);
                    intent.putExtra("bizEvalStas",listBean.getBizEvalStas());
                    intent.putExtra("psnBizLogId",listBean.getLogId());
                    intent.putExtra("servCode",listBean.getServCode());
                    startActivity(intent);
                }

                if(view.getId() == R.id.tv_revoke){
                    // Confirmation dialog with an empty title and no cancel callback; the revoke
                    // request starts only from onConfirm.
                    PopDialogUtil.showConfirmCusDialog(getContext(), "", "是否撤销当前业务？", "确认", "取消", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            WdbjBean.ListBean listBean = mAdapter.getData().get(position);
                            showLoading();
                            new GetReBackReq() {
                                @Override
                                public void reqReBackSuc(String msg) {
                                    dismissLoading();
                                    ToastUtils.showShortToast(msg);
                                    // This event reaches onMessageEvent of every registered
                                    // BanJianFragment, this one included, so each reloads from
                                    // page 1.
                                    EventBus.getDefault().post("submit_eval_success");
                                }

                                @Override
                                public void reqReBackFail(String msg) {
                                    dismissLoading();
                                    ToastUtils.showShortToast(msg);
                                }
                            }.reqReBack(listBean.getLogId(),listBean.getServMattInstId(),listBean.getPsnBizType());
                        }
                    }, null);
                }
            }
        });

        mAdapter.setEmptyView(mEmptyView);

    }


    /**
     * The page parameter shadows the field, which lets the callbacks see which page they answer.
     */
    private void getBjList(int page, int pageSize) {
        new GetMybjReq() {
            @Override
            public void onGetBjListSuc(final WdbjBean bean) {
                // A later page that answers after a refresh has started over is dropped.
                if (page != BanJianFragment.this.page) {
                    return;
                }
                // Only answers for the current page get this far, so they are the ones that stop
                // the swipe spinner and the loading indicator.
                mRefersher.setRefreshing(false);
                dismissLoading();
                List<WdbjBean.ListBean> list = bean.getList();
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the list; later pages append, then either allow another
                    // load-more when hasNextPage is set or show the end.
                    if (page == 1) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                        if (bean.isHasNextPage()) {
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    // No rows: on page 1 the list is cleared so the empty view shows, and on a
                    // later page the end is shown so no further page is requested.
                    if (page == 1) {
                        mAdapter.setNewData(null);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onGetBjListFail(String msg) {
                // A failed first page clears the list so the empty view and its retry button show,
                // and it turns load-more back on after onRefresh turned it off.
                if (page == 1) {
                    mAdapter.setNewData(null);
                    mAdapter.setEnableLoadMore(true);
                } else {
                    // Example: page 3 fails, the field drops to 2, and the next load-more asks for
                    // 3 again.
                    BanJianFragment.this.page = page - 1;
                    mAdapter.loadMoreFail();
                }
                mRefersher.setRefreshing(false);
                dismissLoading();
                ToastUtils.showShortToast(msg);
            }
        }.getBj(page,bjType);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Any of these three strings reloads from page 1 with the loading indicator shown; other
        // strings are ignored.
        if (event.equals("changebjlx")||event.equals("submit_eval_success")||event.equals("submit_reback_success")) {
            showLoading();
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture, initView, the retry button and onMessageEvent.
        page = 1;
        // Load-more stays off while page 1 is in flight; a page already in flight is dropped when it
        // answers, so an append cannot race the replacement.
        mAdapter.setEnableLoadMore(false);
        getBjList(page, pageSize);
    }
}
