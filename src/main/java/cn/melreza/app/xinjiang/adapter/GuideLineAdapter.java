/*
 * Shows a two-level expandable guide list in which GuideTitle rows and Guide rows use separate
 * layouts chosen by item type. Tapping a title collapses it if expanded or expands it otherwise,
 * through the base adapter's expand and collapse. Taps on a guide's content view go through the
 * base adapter's child-click mechanism, so whoever sets that listener handles them.
 */
package cn.melreza.app.xinjiang.adapter;

import android.util.Log;
import android.view.View;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.Guide;
import cn.melreza.app.xinjiang.model.GuideTitle;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GuideLineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * 存放item 类型
     */
    public static final int TYPE_TITLE =0;
    public static final int TYPE_GUIDE =1;

    public GuideLineAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.list_item_title);
        addItemType(TYPE_GUIDE, R.layout.list_item_guide);
    }

    //item键值绑定

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Type 0 items must be GuideTitle and type 1 items must be Guide, or the casts below throw
        // ClassCastException.
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                final GuideTitle guideTitle = (GuideTitle) item;
                helper.setText(R.id.title, guideTitle.getTitle());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing earlier titles shifts every later row.
                        int pos = helper.getAdapterPosition();
                        Log.e("collsp", "Level 0 item pos: " + pos);
                        if (guideTitle.isExpanded()) {
                            collapse(pos, false);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_GUIDE:
                Guide guide = (Guide) item;
                helper.setText(R.id.content, guide.getContent());
                helper.addOnClickListener(R.id.content);
                break;
        }
    }
}
