package cn.melreza.app.xinjiang.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A system-message row; its item type (0 or 1) picks the row layout.
 */
public class SysMsgBean implements MultiItemEntity {
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
