/*
 * Plain data holder for one menu entry: identifiers, display name, icon, per-platform URLs and
 * display flags, a permission type, a sort value and several descriptive strings. In the jump
 * flow, JumpTask reads permitType to choose the verification level, and JumpWebTask reads
 * androidUrl and itemName to open a web page. Unset strings are null, the booleans default to
 * false and srt defaults to 0.
 */
package cn.melreza.app.xinjiang.model;

public class MenuData {
    /**
     * 项ID
     */
    private String itemId;
    /**
     * 项名称
     */
    private String itemName;
    /**
     * 角色类型
     */
    private String roleType;
    /**
     * 图标
     */
    private String icon;
    /**
     * 安卓展示地址
     */
    private String androidUrl;
    /**
     * ios展示地址
     */
    private String iosUrl;
    /**
     * 微信展示地址
     */
    private String wechatUrl;
    /**
     * 支付宝展示地址
     */
    private String aliUrl;

    /**
     * 安卓端是否展示
     */
    private boolean ardDispFlag;
    /**
     * ios端是否展示
     */
    private boolean iosDispFlag;
    /**
     * 微信端是否展示
     */
    private boolean wechatDispFlag;
    /**
     * 支付宝端是否展示
     */
    private boolean aliDispFlag;

    /**
     * 门户权限
     * 0:未登录可用
     * 1:已登录已实名
     * 2:已登录未实名
     */
    private String permitType;

    /**
     * 排序
     */
    private int srt;

    /**
     * 片区编号
     */
    private String poolareaNo;

    /**
     * 菜单详细描述
     */
    private String menuDscr;

    /**
     * 功能状态
     */
    private String functionStatus;
    /**
     * 功能使用级别
     */
    private String functionUseLevel;

    /**
     * 功能名称
     */
    private String functionName;


    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Used by JumpWebTask as the title of the opened web page.
     */
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * JumpWebTask passes this value unchanged to both of its web launch paths.
     */
    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    public String getAliUrl() {
        return aliUrl;
    }

    public void setAliUrl(String aliUrl) {
        this.aliUrl = aliUrl;
    }

    /**
     * The four display flags are primitives, so a flag that was never set reads as false.
     */
    public boolean isArdDispFlag() {
        return ardDispFlag;
    }

    public void setArdDispFlag(boolean ardDispFlag) {
        this.ardDispFlag = ardDispFlag;
    }

    public boolean isIosDispFlag() {
        return iosDispFlag;
    }

    public void setIosDispFlag(boolean iosDispFlag) {
        this.iosDispFlag = iosDispFlag;
    }

    public boolean isWechatDispFlag() {
        return wechatDispFlag;
    }

    public void setWechatDispFlag(boolean wechatDispFlag) {
        this.wechatDispFlag = wechatDispFlag;
    }

    public boolean isAliDispFlag() {
        return aliDispFlag;
    }

    public void setAliDispFlag(boolean aliDispFlag) {
        this.aliDispFlag = aliDispFlag;
    }

    /**
     * JumpTask maps "1" and "2" alike to verification level 1, so in the jump flow those two
     * values lead to the same login check.
     */
    public String getPermitType() {
        return permitType;
    }

    /**
     * Stores the string unchanged; values other than "0", "1" and "2" are accepted here.
     */
    public void setPermitType(String permitType) {
        this.permitType = permitType;
    }

    /**
     * Primitive int, so an entry without a sort value reads as 0.
     */
    public int getSrt() {
        return srt;
    }

    public void setSrt(int srt) {
        this.srt = srt;
    }

    public String getPoolareaNo() {
        return poolareaNo;
    }

    public void setPoolareaNo(String poolareaNo) {
        this.poolareaNo = poolareaNo;
    }

    public String getMenuDscr() {
        return menuDscr;
    }

    public void setMenuDscr(String menuDscr) {
        this.menuDscr = menuDscr;
    }

    /**
     * functionStatus and functionUseLevel are free strings; this class sets no allowed values for
     * them.
     */
    public String getFunctionStatus() {
        return functionStatus;
    }

    public void setFunctionStatus(String functionStatus) {
        this.functionStatus = functionStatus;
    }

    public String getFunctionUseLevel() {
        return functionUseLevel;
    }

    public void setFunctionUseLevel(String functionUseLevel) {
        this.functionUseLevel = functionUseLevel;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
}
