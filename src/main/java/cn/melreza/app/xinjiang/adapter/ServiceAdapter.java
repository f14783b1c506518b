/*
 * Builds a grouped service menu. Each ServiceBean row shows its group title and fills rv_subitem
 * with a ServiceSubItemAdapter over the group's MenuData list, laid out by
 * NoScrollerGridLayoutManager. The outer listener is looked up only when a sub-item is tapped, so
 * it may be set after binding.
 */
package cn.melreza.app.xinjiang.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.decoration.NoScrollerGridLayoutManager;
import cn.melreza.app.xinjiang.model.MenuData;
import cn.melreza.app.xinjiang.model.ServiceBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Each group row holds a nested two-column grid of its menu entries. Sub-item taps are forwarded
 * to onSerClickedListener.
 */
public class ServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {
    /**
     * Context passed to each nested layout manager and sub-adapter built during binding.
     */
    Context context;
    public OnSerClickedListener onSerClickedListener;

    public void setOnSerClickedListener(OnSerClickedListener onSerClickedListener) {
        this.onSerClickedListener = onSerClickedListener;
    }

    public ServiceAdapter(Context context, List<ServiceBean> data) {
        super(R.layout.list_item_service, data);
        this.context = context;
    }

    //item键值绑定
    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {
        RecyclerView recyclerView = helper.getView(R.id.rv_subitem);
        helper.setText(R.id.tv_grouptitle, item.getTitle());
        // Each bind builds a new layout manager and sub-adapter, so a recycled row drops the
        // previous group's entries instead of mixing them.
        recyclerView.setLayoutManager(new NoScrollerGridLayoutManager(context, 2));
        ServiceSubItemAdapter adapter = new ServiceSubItemAdapter(context, item.getServicedata());
        recyclerView.setAdapter(adapter);
        adapter.setOnSubItemClickListenner(new ServiceSubItemAdapter.OnSubItemClickListenner() {
            @Override
            public void onSubItemClicked(MenuData menu) {
                if (onSerClickedListener != null) {
                    onSerClickedListener.onSerClicked(menu);
                }
            }
        });
    }

    public interface OnSerClickedListener {
        void onSerClicked(MenuData menu);
    }
}
