/*
 * Lists news entries by title and sends a tap on a row's container to an optional
 * OnItemClickedListenner, along with that row's item. The listener field is read only when a tap
 * happens, so setting or replacing it after rows are bound still takes effect.
 */
package cn.melreza.app.xinjiang.adapter;

import android.view.View;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.NewsDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean, BaseViewHolder> {
    OnItemClickedListenner onItemClickedListenner;

    public OnItemClickedListenner getOnItemClickedListenner() {
        return onItemClickedListenner;
    }

    public void setOnItemClickedListenner(OnItemClickedListenner onItemClickedListenner) {
        this.onItemClickedListenner = onItemClickedListenner;
    }

    public NewsListAdapter(List<NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean> data) {
        super(R.layout.list_item_news, data);
    }

    //item键值绑定
    @Override
    protected void convert(BaseViewHolder helper, final NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean item) {
        helper.setText(R.id.tv_title, item.getContTtl());
        // Each bind attaches a new click listener that replaces the old one, so a recycled row
        // reports the item it currently shows.
        helper.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListenner != null) {
                    onItemClickedListenner.onItemClick(item);
                }
            }
        });

    }

    /**
     * Callback that receives the bound item of the tapped row; without one set, taps do nothing.
     */
    public interface OnItemClickedListenner {
        void onItemClick(NewsDataBean.ChildrenBean.KnolbSbjContDDTOListBean item);
    }
}
