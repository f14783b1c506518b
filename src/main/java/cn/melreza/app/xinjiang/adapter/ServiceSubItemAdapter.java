/*
 * Binds each MenuData entry as a labelled icon. The label shows the item name, the icon loads
 * through GlideUtil with menu_default passed along, and a tap on rl_contain goes to an optional
 * OnSubItemClickListenner with that entry. ServiceAdapter creates one of these per group and sets
 * this listener to pass taps outward.
 */
package cn.melreza.app.xinjiang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.MenuData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;

import java.util.List;

public class ServiceSubItemAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {
    Context context;
    OnSubItemClickListenner onSubItemClickListenner;

    public void setOnSubItemClickListenner(OnSubItemClickListenner onSubItemClickListenner) {
        this.onSubItemClickListenner = onSubItemClickListenner;
    }

    public ServiceSubItemAdapter(Context context, List<MenuData> data) {
        super(R.layout.list_item_subservice, data);
        this.context = context;
    }

    //item键值绑定
    @Override
    protected void convert(BaseViewHolder helper, final MenuData item) {
        TextView label = helper.getView(R.id.tv_lable);
        label.setText(item.getItemName());
        // Entries without an Android URL get the qhyb_909399 label color and all others get
        // qhyb_303133. Both cases set a color, so recycled labels keep no stale styling. The entry
        // stays tappable either way.
        if (TextUtils.isEmpty(item.getAndroidUrl())) {
            label.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.qhyb_909399));
        } else {
            label.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.qhyb_303133));
        }
        ImageView iv = helper.getView(R.id.iv_lab);
        GlideUtil.show(context, item.getIcon(), iv, R.mipmap.menu_default);
        helper.getView(R.id.rl_contain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubItemClickListenner != null) {
                    onSubItemClickListenner.onSubItemClicked(item);
                }
            }
        });
    }

    public interface OnSubItemClickListenner {
        void onSubItemClicked(MenuData item);
    }

}
