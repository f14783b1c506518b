/*
 * String adapter for test_brvah_layout that starts with a null data list and binds nothing, so
 * rows show only the layout's own content.
 */
package cn.melreza.app.xinjiang.adapter;

import cn.melreza.app.xinjiang.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HomeAdapter() {
        super(R.layout.test_brvah_layout,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
