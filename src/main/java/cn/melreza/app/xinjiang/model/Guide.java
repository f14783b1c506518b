/*
 * Leaf row of the expandable guide list that holds only its text.
 */
package cn.melreza.app.xinjiang.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import cn.melreza.app.xinjiang.adapter.GuideLineAdapter;

/**
 * A content row under a GuideTitle.
 */
public class Guide implements MultiItemEntity {
    private String content;

    public Guide(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        // TYPE_GUIDE makes GuideLineAdapter treat this as a content row rather than as a title
        // row.
        return GuideLineAdapter.TYPE_GUIDE;
    }
}
