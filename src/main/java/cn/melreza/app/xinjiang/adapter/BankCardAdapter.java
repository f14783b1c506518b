/*
 * Inflates list_item_bank for each string in the given list. convert binds nothing, so each row
 * shows the layout exactly as inflated.
 */
package cn.melreza.app.xinjiang.adapter;

import cn.melreza.app.xinjiang.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BankCardAdapter(List<String> data) {
        super(R.layout.list_item_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
