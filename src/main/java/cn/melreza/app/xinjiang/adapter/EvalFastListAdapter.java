/*
 * Renders each LocalDataBean as a tag-style TextView showing its value, styled by status. Status 1
 * gets the blue stroke background and color_3B71E8 text, and any other status gets the gray stroke
 * background and qhyb_909399 text.
 */
package cn.melreza.app.xinjiang.adapter;

import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.LocalDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EvalFastListAdapter extends BaseQuickAdapter<LocalDataBean, BaseViewHolder> {
    public EvalFastListAdapter( List<LocalDataBean> data) {
        super(R.layout.rv_eval_fast_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocalDataBean localDataBean) {
        final TextView tv = baseViewHolder.getView(R.id.tv_eval_item);
        tv.setText(localDataBean.getValue());
        // Both branches set a background and a text color, so a recycled row never keeps the
        // previous item's styling.
        if (localDataBean.getStatus()==1){
            tv.setBackgroundResource(R.drawable.shape_storke_blue_2);
            tv.setTextColor(mContext.getResources().getColor(R.color.color_3B71E8));
            baseViewHolder.setText(R.id.tv_eval_item,localDataBean.getValue());
        }else{
            tv.setBackgroundResource(R.drawable.shape_storke_gray_2);
            tv.setTextColor(mContext.getResources().getColor(R.color.qhyb_909399));
        }
    }
}
