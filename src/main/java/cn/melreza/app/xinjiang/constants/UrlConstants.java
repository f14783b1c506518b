/*
 * Holds fixed web page addresses as static string constants, grouped by feature. The class has no
 * logic or state.
 */
package cn.melreza.app.xinjiang.constants;

public class UrlConstants {

    /**
     * 药品价格对比查询
     */
    public static final String DRUG_PRICE_URL = "https://app.medinsure.example/pric-web/#/drugPriceComparison/drug-query";
    /**
     * These two agreement pages differ only in the final path segment.
     */
    public static final String YHXI = "https://app.medinsure.example/appwechat/#/myTransaction/agreement/userInstructions";
    public static final String YSZC = "https://app.medinsure.example/appwechat/#/myTransaction/agreement/userInstructions2";
    public static final String QUESTION_URL = "https://app.medinsure.example/appwechat/#/problemBase/list";

    /**
     * 联系客服
     */
    public static final String CONNECT_US = "https://support.vendor.example/ylzbigdata_znkf_fe/#/web_im_plugin?appId=YOUR_APP_ID";
    /**
     * 支付宝元保
     */
    public static final String ALIPAY_YBE = "https://render.alipay.com/p/yuyan/180020010001278517/home.html?orgCode=XJ650000&sceneCode=XJXCX ";


    /**
     * 新疆医保组件链接
     */
    public static final String OLDHOME_DDYLJG = "http://203.0.113.30:20005/hsa-local-test/web/hsa-app-applet-qh/#/medicalInstitutions";
    /**
     * The three OLDHOME addresses share one host and port and differ only in the page route after
     * the hash.
     */
    public static final String OLDHOME_GRZH = "http://203.0.113.30:20005/hsa-local-test/web/hsa-app-applet-qh/#/personalAccount";
    public static final String OLDHOME_YDJY = "http://203.0.113.30:20005/hsa-local-test/web/hsa-app-applet-qh/#/OffSiteMedicalList";

    /**
     * Unlike the entries above, this address points at the portal's root route rather than a
     * specific page.
     */
    public static final String ZCXXCX = "https://portal-test.medinsure.example/app/#/";

    /**
     * 举报网站
     */
    public static final String JUBAO = "www.xjwljb.com";
}
