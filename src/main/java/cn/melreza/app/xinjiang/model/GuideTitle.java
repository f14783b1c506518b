/*
 * Expandable header row; AbstractExpandableItem keeps its Guide children and expanded state, so
 * the list can show the children under it when expanded.
 */
package cn.melreza.app.xinjiang.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import cn.melreza.app.xinjiang.adapter.GuideLineAdapter;

/**
 * A title row that expands to its Guide rows.
 */
public class GuideTitle extends AbstractExpandableItem<Guide> implements MultiItemEntity {
    private String title;

    public GuideTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        // TYPE_TITLE sets header rows apart from Guide rows in GuideLineAdapter.
        return GuideLineAdapter.TYPE_TITLE;
    }
}
