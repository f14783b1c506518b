/*
 * Multi-type adapter for system messages that maps item type 0 and item type 1 to separate
 * layouts. convert reads the view type but binds no data, so rows show only their layouts' own
 * content.
 */
package cn.melreza.app.xinjiang.adapter;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.SysMsgBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SysMsgAdapter extends BaseMultiItemQuickAdapter<SysMsgBean, BaseViewHolder> {
    public SysMsgAdapter(List<SysMsgBean> data) {
        super(data);
        addItemType(0, R.layout.list_item_msg_type_zero);
        addItemType(1, R.layout.list_item_msg_type_one);
    }

    //item键值绑定
    @Override
    protected void convert(BaseViewHolder helper, SysMsgBean item) {
        helper.getItemViewType();
    }
}
