package cn.melreza.app.xinjiang.model;

import java.util.List;

/**
 * A menu section of a page: its name and items.
 */
public class MenuListBean {
    private String menuTypeName;
    private List<MenuData> childList;

    public String getMenuTypeName() {
        return menuTypeName;
    }

    public List<MenuData> getChildList() {
        return childList;
    }
}
