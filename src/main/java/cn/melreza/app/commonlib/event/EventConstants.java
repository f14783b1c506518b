/*
 * Fixed string names for events such as login and logout success, city change, another device
 * logging in, restart, token timeout and submission success. Each value is a distinct lowercase
 * string, so a sender and a receiver of an event must use the same constant to match.
 */
package cn.melreza.app.commonlib.event;

public class EventConstants {
    public static final String LOGIN_SUC_EVENT = "login_suc_event";
    public static final String LOGOUT_SUC_EVENT = "logout_suc_event";
    public static final String CHANGECITY = "change_city";
    public static final String CHANGE_RYLX = "change_rylx";
    public static final String OTHER_DEVICE_LOGIN = "other_device_login";
    public static final String RESTART = "restart";
    public static final String TOKEN_TIME_OUT = "token_time_out";
    public static final String CHANGEBJLX = "changebjlx";
    public static final String CHANGE2YWXX = "change2ywxx";
    public static final String CHANGE2OLDMAN = "change2oldman";
    public static final String CHANGE2STANDARD = "change2standard";
    public static final String SUBMIT_EVAL_SUCCESS = "submit_eval_success";
    public static final String SUBMIT_REBACK_SUCCESS = "submit_reback_success";
    public static final String ROLE_SAVE_SUC = "role_save_suc";
}
