/*
 * Builds fixed lists of key and label pairs for languages, evaluation items and ID card types, and
 * offers lookups between card labels and codes. Every method builds a new ArrayList on each call,
 * so callers can change a result without affecting later calls. The card lookups scan
 * getCardTypeList in order and return the first match, falling back to the first entry's code or
 * label.
 */
package cn.melreza.app.xinjiang.model;

import java.util.ArrayList;
import java.util.List;

public class LocalData {
    public static List<LocalDataBean> getLanguageList() {
        List<LocalDataBean> list = new ArrayList<>();
        list.add(new LocalDataBean("0", "中文"));
        list.add(new LocalDataBean("1", "\u0f56\u0f7c\u0f51\u0f0b\u0f61\u0f72\u0f42"));
        return list;
    }

    /**
     * Returns eight entries for types 1 to 5 and an empty list for any other type. Each key starts
     * with the type digit, and keys fall by one through each group; for example, type 2 gives 214
     * down to 207.
     */
    public static List<LocalDataBean> getEvalItemList(int type) {
        List<LocalDataBean> list = new ArrayList<LocalDataBean>();
        if (1 == type) {
            list.add(new LocalDataBean("115", "服务态度差效率低"));
            list.add(new LocalDataBean("114", "跑动次数与承诺的不一致"));
            list.add(new LocalDataBean("113", "多头跑窗口和部门"));
            list.add(new LocalDataBean("112", "承诺在线收取申报材料实际无法收取"));
            list.add(new LocalDataBean("111", "办事指南提供样本有错"));
            list.add(new LocalDataBean("110", "无理由超过法定办理时间"));
            list.add(new LocalDataBean("109", "需提供办事指南之外的申报材料"));
            list.add(new LocalDataBean("108", "在办事指南之外增加新的审批条件"));
        }
        if (2 == type) {
            list.add(new LocalDataBean("214", "服务态度生硬"));
            list.add(new LocalDataBean("213", "窗口人员业务不熟练"));
            list.add(new LocalDataBean("212", "在线预约办理后到实体大厅重复取号排队"));
            list.add(new LocalDataBean("211", "承诺网办但无法在线办理"));
            list.add(new LocalDataBean("210", "同样内容的证明材料被要求多次提交"));
            list.add(new LocalDataBean("209", "未在承诺时间内办结"));
            list.add(new LocalDataBean("208", "没有提供材料清单"));
            list.add(new LocalDataBean("207", "没有提供材料样本"));
        }
        if (3 == type) {
            list.add(new LocalDataBean("314", "服务态度一般"));
            list.add(new LocalDataBean("313", "跑动次数与承诺的一致"));
            list.add(new LocalDataBean("312", "可以快递送达"));
            list.add(new LocalDataBean("311", "按办事指南要求的材料即可办理"));
            list.add(new LocalDataBean("310", "办事指南指引准确"));
            list.add(new LocalDataBean("309", "在承诺的时间内办结"));
            list.add(new LocalDataBean("308", "提供申报材料样本"));
            list.add(new LocalDataBean("307", "一次性告知需要补正的材料"));
        }
        if (4 == type) {
            list.add(new LocalDataBean("413", "服务态度较好"));
            list.add(new LocalDataBean("412", "可以使用自助机办理"));
            list.add(new LocalDataBean("411", "跑大厅一次办完"));
            list.add(new LocalDataBean("410", "可以在线预约办理"));
            list.add(new LocalDataBean("409", "用告知承诺减免申报材料"));
            list.add(new LocalDataBean("408", "一张清单告知全部申报材料"));
            list.add(new LocalDataBean("407", "在线提交材料窗口核验"));
            list.add(new LocalDataBean("406", "填写一张表单就可完成申报"));
        }
        if (5 == type) {
            list.add(new LocalDataBean("517", "服务热情效率高"));
            list.add(new LocalDataBean("516", "无需材料直接办理"));
            list.add(new LocalDataBean("515", "可以就近办理"));
            list.add(new LocalDataBean("514", "可以使用手机办理"));
            list.add(new LocalDataBean("513", "可以全程网上办理"));
            list.add(new LocalDataBean("512", "不用提交证明"));
            list.add(new LocalDataBean("511", "可以先受理后补材料"));
            list.add(new LocalDataBean("510", "一窗受理一次办结"));
        }
        return list;
    }

    public static List<LocalDataBean> getCardTypeList() {
        List<LocalDataBean> list = new ArrayList<>();
        list.add(new LocalDataBean("01", "居民身份证（户口簿）"));
        list.add(new LocalDataBean("04", "香港特区护照/港澳居民来往内地通行证"));
        list.add(new LocalDataBean("05", "澳门特区护照/港澳居民来往内地通行证"));
        list.add(new LocalDataBean("17", "港澳/港澳台居民居住证"));
        // This entry shares key "17" with the one above, so getCertType maps both labels to "17".
        list.add(new LocalDataBean("17", "台湾/港澳台居民居住证"));
        list.add(new LocalDataBean("07", "外国人永久居留身份证"));
        return list;
    }

    /**
     * Labels come out in getCardTypeList order, so position i in this list matches entry i there.
     */
    public static List<String> getCertTypeName() {
        List<String> list = new ArrayList<>();
        for (LocalDataBean bean : getCardTypeList()) {
            list.add(bean.getValue());
        }
        return list;
    }

    /**
     * Maps a label back to its code by exact equals. A null or unknown label gives "01"; for
     * example, "外国人永久居留身份证" gives "07".
     */
    public static String getCertType(String value) {
        for (LocalDataBean bean : getCardTypeList()) {
            if (bean.getValue().equals(value)) {
                return bean.getKey();
            }
        }
        return "01";
    }

    /**
     * Maps a code to its label. An unknown or null key returns the "01" label, and "17" always
     * returns the first of its two labels.
     */
    public static String getCertTypeLabel(String key) {
        for (LocalDataBean bean : getCardTypeList()) {
            if (bean.getKey().equals(key)) {
                return bean.getValue();
            }
        }
        return "居民身份证（户口簿）";
    }
}
