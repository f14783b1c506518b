/*
 * Shows guide entries as colored tiles. Each tile has a remote icon named after the entry, the
 * entry name wrapped every four characters, and a background taken from a three-color table by
 * position. A tap passes the bound entry to the optional click listener.
 */
package cn.melreza.app.xinjiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.WorkGuideBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorleren.baseandroiddevlibrary.utils.GlideUtil;

import java.util.List;

public class BsznAdapter extends BaseQuickAdapter<WorkGuideBean.Guides, BaseViewHolder> {

    Context context;
    /**
     * This table has only indexes 0 to 2, so the adapter supports at most three rows.
     */
    private int[] colors = {R.drawable.shape_fffaf3_radius_8, R.drawable.shape_fff5f5_radius_8, R.drawable.shape_f2faff_radius_8};

    public BsznAdapter(Context context, List<WorkGuideBean.Guides> data) {
        super(R.layout.list_item_bszn, data);
        this.context = context;
    }

    public void setOnBsznClickListenner(OnBsznClickListenner onBsznClickListenner) {
        this.onBsznClickListenner = onBsznClickListenner;
    }

    OnBsznClickListenner onBsznClickListenner;

    public interface OnBsznClickListenner {
        void onBsznClicked(WorkGuideBean.Guides item);
    }


    @Override
    protected void convert(BaseViewHolder helper, WorkGuideBean.Guides item) {
        ImageView icon = helper.getView(R.id.iv_menu);
        // The icon URL is the entry name plus ".png" under a fixed image path. The generic image
        // URL is given as the fallback.
        GlideUtil.showFitCenter(context, "https://app.service-portal.example/xjybAppLoad/appImg/" + item.getAmMattName() + ".png", icon, "https://app.service-portal.example/xjybAppLoad/appImg//通用.png");
        // The regex adds a newline after each full group of four characters. For example,
        // "ABCDEFGHIJ" becomes "ABCD\nEFGH\nIJ", and an eight-character name ends with a trailing
        // newline.
        helper.setText(R.id.tv_content, item.getAmMattName().replaceAll("(.{4})", "$1\n"));
        int index = helper.getAbsoluteAdapterPosition();
        helper.setBackgroundRes(R.id.rl_all, colors[index]);
        // The listener is replaced on every bind, so a recycled tile always reports the item it
        // currently shows.
        helper.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBsznClickListenner != null) {
                    onBsznClickListenner.onBsznClicked(item);
                }
            }
        });

    }
}
