/*
 * Shows one news tab's items, which are handed in when the fragment is built, in a vertical
 * RecyclerView. Tapping an item opens the news detail screen with that item's content id. Nothing
 * is fetched here: the list travels through the arguments Bundle and is read back in initData.
 */
package cn.melreza.app.xinjiang.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.NewsListAdapter;
import cn.melreza.app.xinjiang.model.NewsDataBean;
import cn.melreza.app.xinjiang.ui.NewsDetailActivity;

import com.dorleren.baseandroiddevlibrary.fragment.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class NewsListFragment extends BaseFragment {
    private View mEmptyView;
    private RecyclerView mRvNews;
    private NewsListAdapter mAdapter;

    public int page = 1;
    public int PAGE_SIZE = 10;
    public List<NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean> list;

    /**
     * The framework uses this constructor when it rebuilds the fragment; the list then comes from
     * the arguments.
     */
    public NewsListFragment() {

    }

    /**
     * The list is also stored in the arguments, and the cast requires its runtime type to
     * implement Serializable, for example ArrayList. Otherwise it throws ClassCastException here.
     */
    public NewsListFragment(List<NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean> list) {
        this.list = list;
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) list);
        setArguments(args);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is taken from the arguments, not from the field, so an instance built with this
        // constructor and one rebuilt with the empty constructor take the same path.
        list = (List<NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean>) getArguments().getSerializable("list");
        mRvNews = findViewById(R.id.rv_news_list);
        mRvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsListAdapter(list);
        mRvNews.setAdapter(mAdapter);
        mAdapter.setOnItemClickedListenner(new NewsListAdapter.OnItemClickedListenner() {
            @Override
            public void onItemClick(NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean itemData) {
                // Only the content id is passed on, and the detail screen works from that id.
                NewsDetailActivity.actionStart(getActivity(), itemData.getContId());
            }
        });
    }

    @Override
    protected void initOnceData() {

    }


    @Override
    protected void initView(View view) {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment_news_list;
    }
}
