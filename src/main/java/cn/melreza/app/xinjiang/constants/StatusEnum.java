/*
 * Maps each two-character status code used for records to its display label; the codes fall into
 * groups starting with 0, 1 and 2.
 */
package cn.melreza.app.xinjiang.constants;

public enum StatusEnum {
    IS_ACCEPT_STATUS("00","已受理"),
    WAIT_DETAIL_STATUS("01","待办理"),
    IS_DETAIL_STATUS("02","已办结"),
    IS_RETURN_STATUS("03","已回退"),
    WAIT_APPLY_STATUS("11","待审批"),
    IS_APPLY_STATUS("12","审批通过"),
    UNPASS_APPLY_STATUS("13","审批不通过"),
    IS_WITHDRAWN_STATUS("21","已撤销");

    private final String name;
    private final String statue;

    /**
     * The code comes first and the label second, the reverse of the field order.
     */
    StatusEnum(String statue, String name) {
        this.name = name;
        this.statue = statue;
    }

    public String getStatue() {
        return statue;
    }

    public String getName() {
        return name;
    }

}
