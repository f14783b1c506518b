/*
 * Renders menu entries as an icon and a label loaded from MenuData. A tap on a row passes that
 * entry to the optional click listener.
 */
package cn.melreza.app.xinjiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.MenuData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;

import java.util.List;

public class CyfwAdapter extends BaseQuickAdapter<MenuData, BaseViewHolder> {

    Context context;

    public void setOnCyfwClickListenner(OnCyfwClickListenner onCyfwClickListenner) {
        this.onCyfwClickListenner = onCyfwClickListenner;
    }

    OnCyfwClickListenner onCyfwClickListenner;
    public interface OnCyfwClickListenner{
        void onCyfwClicked(MenuData item);
    }


    public CyfwAdapter(Context context ,List<MenuData> data) {
        super(R.layout.list_item_cyfw,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuData item) {
        ImageView icon = helper.getView(R.id.iv_lable);
        // The item's icon URL is loaded fit-center, with the local menu_default image as the
        // fallback.
        GlideUtil.showFitCenter(context,item.getIcon(),icon,R.mipmap.menu_default);
        helper.setText(R.id.tv_name,item.getItemName());
        // The listener is set again on every bind, so a recycled row reports its current item and
        // not one shown earlier.
        helper.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCyfwClickListenner != null){
                    onCyfwClickListenner.onCyfwClicked(item);
                }
            }
        });

    }

}
