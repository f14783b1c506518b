/*
 * Maps numeric VPN authentication type codes to a Chinese dialog title and to the layout resource
 * of the matching dialog. getDialogTitle and getAuthTypeDescription return the same string for
 * every code, so either can label a type. Codes 18 and 20 share one title but get different
 * layouts.
 */
package cn.melreza.app.xinjiang.vpn;

import cn.melreza.app.xinjiang.R;

public class VpnUtils {
    public static String getDialogTitle(int type) {
        switch (type){
            case 0:
                return "证书认证";
            case 1:
                return "密码认证";
            case 2:
                return "短信认证";
            case 6:
                return "挑战认证";
            case 7:
                return "令牌认证";
            case 18:
            case 20:
                return "修改密码";
            case 22:
                return "图形校验码";
        }
        // Any code not listed above, including negative values, falls back to the generic VPN
        // title.
        return "VPN认证";
    }


    public static String getAuthTypeDescription(int type) {
        switch (type){
            case 0:
                return "证书认证";
            case 1:
                return "密码认证";
            case 2:
                return "短信认证";
            case 6:
                return "挑战认证";
            case 7:
                return "令牌认证";
            case 18:
            case 20:
                return "修改密码";
            case 22:
                return "图形校验码";
        }
        return "VPN认证";
    }


    public static int getAuthDialogViewId(int authType) {
        switch (authType) {
            case 0:
                return R.layout.vpn_dialog_certificate;
            case 1:
                return R.layout.vpn_dialog_pwd;
            case 2:
                return R.layout.vpn_dialog_sms;
            case 6:
                return R.layout.vpn_dialog_challenge;
            case 7:
                return R.layout.vpn_dialog_token;
            case 18:
                return R.layout.vpn_dialog_force_update_pwd;
            case 20:
                return R.layout.vpn_dialog_force_update_pwd_with_old_pwd;
            case 22:
                return R.layout.vpn_dialog_graph_check;
        }
        // Unlisted codes fall back to the update-password layout, so every int yields some layout;
        // for example, code 3 gets this one.
        return R.layout.vpn_dialog_update_pwd;
    }

}
