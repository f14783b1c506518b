/*
 * Constants only. The H5 addresses are joined with BuildConfig.WEB_H5_URL when the class loads, so
 * each build points at its own host; the four handleList pages differ only in the status value
 * after the hash route: all, wait, finish or cancel.
 */
package com.dorleren.baseandroiddevlibrary.http;

import cn.melreza.app.xinjiang.BuildConfig;

/**
 * 接口路径（拼在 ApiConfig.BASE_SERVICE_URL 之后）与 H5 页面地址
 */
public class Api {
    // 图形验证码
    public static final String CODEIMAGE = "/app/forward/acct/getImgCode";
    // 短信验证码登录的短信
    public static final String LOGIN_MSG = "/app/forward/sms/sendLoginSms";
    // 注销账号
    public static final String DEL_ACCOUNT = "/app/acct/forward/userAccount/delAccount";
    // 证件类型
    public static final String GET_CARD_TYPE = "/app/base/queryDicByType";
    // 药品比价
    public static final String GET_YPBJ = "/app/cfc/getYpbjUrl";
    // 设备信息查询、保存
    public static final String QUERY_DEV_INFO = "/app/acct/forward/userDevice/queryDevInfo";
    /**
     * Same userDevice prefix as the query path above; this one writes the device record.
     */
    public static final String SAVE_DEV_INFO = "/app/acct/forward/userDevice/saveDevInfo";
    // 政策信息查询权限
    public static final String GET_ZCXXCX_PERMISSION = "/app/acct/forward/userPerson/checkZcxxcxPermission";
    // 兵地通办 token
    public static final String GET_CROPS_TOKEN = "/app/acct/forward/crops/getToken";

    // 我的办件 H5 页面
    public static final String BANJIAN_ALL_H5_URL = BuildConfig.WEB_H5_URL + "/appwechat/#/myTransaction/handleList?status=all";
    public static final String BANJIAN_WAIT_H5_URL = BuildConfig.WEB_H5_URL + "/appwechat/#/myTransaction/handleList?status=wait";
    public static final String BANJIAN_FINISH_H5_URL = BuildConfig.WEB_H5_URL + "/appwechat/#/myTransaction/handleList?status=finish";
    public static final String BANJIAN_CANCEL_H5_URL = BuildConfig.WEB_H5_URL + "/appwechat/#/myTransaction/handleList?status=cancel";
}
