/*
 * Groups an int item type with four lists of strings as private fields.
 */
package cn.melreza.app.xinjiang.model;

import java.util.List;

public class HomeBean {
    private int itemType;
    private List<String> bannerlist;
    private List<String> ybxxlist;
    private List<String> ywjblist;
    private List<String> dingdianlist;
}
