/*
 * Draws a vertical timeline, one row per string item, by toggling the connector lines above and
 * below each dot. The first row hides its top line and the last row hides its bottom line. The row
 * at position 2 is drawn in blue, and every other row in dark gray.
 */
package cn.melreza.app.xinjiang.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.widget.MsgView;

public class BanJianDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BanJianDetailAdapter() {
        super(R.layout.list_item_bid_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        View line_top = helper.getView(R.id.line_top);
        View line_bottom = helper.getView(R.id.line_bottom);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_status = helper.getView(R.id.tv_status);
        MsgView mv_dot = helper.getView(R.id.mv_dot);
        // With three items, row 0 hides the top line, row 2 hides the bottom line, and row 1 shows
        // both. A single item matches position 0 first, so its bottom line stays visible.
        if (helper.getLayoutPosition() == 0) {
            line_top.setVisibility(View.INVISIBLE);
            line_bottom.setVisibility(View.VISIBLE);
        } else if (helper.getLayoutPosition() == mData.size() - 1) {
            line_top.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.INVISIBLE);
        } else {
            line_top.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.VISIBLE);
        }
        // The highlight is tied to position 2, not to the data, so a list shorter than three items
        // has no blue row.
        if (helper.getLayoutPosition() == 2) {
            tv_date.setTextColor(Color.parseColor("#3B71E8"));
            tv_time.setTextColor(Color.parseColor("#3B71E8"));
            tv_status.setTextColor(Color.parseColor("#3B71E8"));
            mv_dot.setBackgroundColor(Color.parseColor("#3B71E8"));
        } else {
            tv_date.setTextColor(Color.parseColor("#303133"));
            tv_time.setTextColor(Color.parseColor("#303133"));
            tv_status.setTextColor(Color.parseColor("#303133"));
            mv_dot.setBackgroundColor(Color.parseColor("#303133"));
        }
    }
}
