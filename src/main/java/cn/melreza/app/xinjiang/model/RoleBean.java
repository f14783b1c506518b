package cn.melreza.app.xinjiang.model;

/**
 * A role of the user (getUsrAuthRoles / getUsrAcRoles); roleAc 1 = already certified.
 */
public class RoleBean {
    private String roleId;
    private String roleCodg;
    private String roleName;
    private int roleAc;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleCodg() {
        return roleCodg;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleAc() {
        return roleAc;
    }
}
