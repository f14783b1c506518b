/*
 * Shows a paged list of messages of one type, chosen by the type argument. onRefresh resets page
 * to 1 and calls getMsgList. getMsgList sends a MessageCenterReq for that page, with 10 items per
 * page and the type, and its callbacks replace, append or clear the adapter's data. The load-more
 * listener asks for later pages. The page field is shared by the refresh path, the load-more
 * lambda and the callbacks, and each callback compares its own page number against it to drop
 * stale answers. Login and logout events posted as strings on EventBus reload the list or clear
 * it.
 */
package cn.melreza.app.xinjiang.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.MessageCenterNewAdapter;
import cn.melreza.app.xinjiang.apireq.DelMsgReq;
import cn.melreza.app.xinjiang.apireq.MessageCenterReq;
import cn.melreza.app.xinjiang.model.MessageBean;
import cn.melreza.app.xinjiang.ui.MessageCenterDetailActivity;
import cn.melreza.app.xinjiang.util.PopDialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefersher;

    private MessageCenterNewAdapter mAdapter;
    private View mEmptyView;

    /**
     * The default is overwritten in initView from the arguments. The value is sent with every list
     * request and set on each clicked item.
     */
    int type = TYPE_YWXX;
    public static final int TYPE_YWXX = 1;
    public static final int TYPE_XTTZ = 2;

    private List<MessageBean.ListBean> msgLists = new ArrayList<>();

    public static MessageListFragment newInstance(int type) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        // The type is kept in the args Bundle too, so an instance the framework rebuilds reads it
        // back in initView.
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initOnceData() {

    }

    @Override
    protected void initView(View view) {
        // Registered in initView, which runs once per fragment, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        type = getArguments().getInt("type");
        mRefersher = findViewById(R.id.swipe);
        mRefersher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefersher.setOnRefreshListener(this);
        initRecyler();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // A login reloads page 1, and a logout empties the adapter so that its empty view shows.
        if (event.equals("login_suc_event")) {
            onRefresh();
        } else if (event.equals("logout_suc_event")) {
            mAdapter.setNewData(null);
        }
    }

    private void initRecyler() {
        mRecyclerView = findViewById(R.id.rv_msg);
        mAdapter = new MessageCenterNewAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // The page is incremented before the request, so page holds the last page asked for (a
        // failed page steps it back). Page 2 with size 10 covers items 11 to 20.
        mAdapter.setOnLoadMoreListener(() -> getMsgList(++page, 10));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean.ListBean listBean = mAdapter.getItem(position);
            // The item is given this list's type before it goes to the detail screen.
            listBean.setType(type);
            MessageCenterDetailActivity.actionStart(getActivity(), listBean);
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean.ListBean listBean = mAdapter.getItem(position);
                // only business messages can be deleted
                if(type == TYPE_YWXX){
                    showDelDialog(listBean);
                }
                // The long press is consumed only for TYPE_YWXX. For other types false is returned
                // and the press is left unconsumed.
                return type == TYPE_YWXX;
            }
        });

        // The empty view is inflated without a parent, and the adapter shows it whenever its data
        // is empty. Its retry button runs the same reload as pull-to-refresh.
        mEmptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        mEmptyView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mAdapter.setEmptyView(mEmptyView);
    }

    private void showDelDialog(MessageBean.ListBean data) {
        PopDialogUtil.showConfirmDialog(getActivity(), "提示", "确认删除？", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                new DelMsgReq() {
                    @Override
                    public void onDelSuc(boolean isFirstPage) {
                        // After a delete the list always restarts at page 1, whatever isFirstPage
                        // says.
                        onRefresh();
                    }

                    @Override
                    public void onDelFail(String err) {
                        ToastUtils.showShortToast(err);
                    }
                }.delMsg(data.getMsgId());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset to page 1 and turn off load more first, so no load-more request starts while page
        // 1 replaces the data; one already in flight is dropped when it answers.
        page = 1;
        mRefersher.setRefreshing(true);
        mAdapter.setEnableLoadMore(false);
        getMsgList(page, 10);
    }

    /**
     * This is the last page requested. The callbacks compare it with their own pageNum, and a
     * mismatch means the answer belongs to an older request.
     */
    private int page = 1;

    private void getMsgList(int pageNum, int pageSize) {
        // When no user is logged in, only the spinner is stopped: no request is sent and the list
        // keeps whatever it showed.
        if (!UserController.isLogin()) {
            mRefersher.setRefreshing(false);
            return;
        }
        new MessageCenterReq() {
            @Override
            public void onMsgListSuc(List<MessageBean.ListBean> listBeans) {
                // A later page that answers after a refresh has started over is dropped.
                if (pageNum != page) {
                    return;
                }
                mRefersher.setRefreshing(false);
                // Page 1 with items replaces the data. A later page is appended, and
                // loadMoreComplete lets the adapter ask for the next page. For example, page 2
                // with 10 items gives 20 rows.
                if (listBeans != null && listBeans.size() > 0) {
                    if (pageNum == 1) {
                        mAdapter.setNewData(listBeans);
                    } else {
                        mAdapter.addData(listBeans);
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    if (pageNum == 1) {
                        mAdapter.setNewData(null);
                    }
                    // An empty or null answer means no more pages. On page 1 it also clears the
                    // list, and on page 3 the 20 rows already shown stay.
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onMsgListFail(String err) {
                if (pageNum == 1) {
                    mAdapter.setNewData(null);
                    // After a failed page 1 the list is empty and its retry view shows, and load
                    // more, which onRefresh turned off, is enabled again.
                    mAdapter.setEnableLoadMore(true);
                } else {
                    // The page steps back so that the next load-more attempt asks for the same
                    // page again. If page 3 fails, page becomes 2, and ++page then requests 3.
                    page = pageNum - 1;
                    mAdapter.loadMoreFail();
                }
                mRefersher.setRefreshing(false);
            }
        }.getMsgList(pageNum, pageSize, type);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, which BaseFragment runs once per fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_message_list;
    }
}
