package cn.melreza.app.xinjiang.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.QueryActiveStatusReq;
import cn.melreza.app.xinjiang.model.LinkUrlBean;
import cn.melreza.app.xinjiang.ui.OpenYssCardActivity;
import cn.melreza.app.xinjiang.web.WebViewActivity;

import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * The medical e-card: asks the server for the logged-in user's card status. An active card
 * comes with the link of its page, which opens; otherwise the activation screen opens.
 */
public abstract class OpenYssCardUtil {

    public abstract void onYssCardActivedStatus(String errorMsg, boolean isActived);

    public void startYssCard(Activity activity) {
        new QueryActiveStatusReq() {
            @Override
            public void onGetActiveStatusSuc(LinkUrlBean bean) {
                boolean isActived = !TextUtils.isEmpty(bean.getLinkUrl());
                onYssCardActivedStatus("", isActived);
                if (isActived) {
                    jump2Ybdzpz(activity, bean.getLinkUrl());
                } else {
                    activity.startActivity(new Intent(activity, OpenYssCardActivity.class));
                }
            }

            @Override
            public void onGetActiveStatusFail(String error) {
                ToastUtils.showShortToast(error);
                onYssCardActivedStatus(error, false);
            }
        }.queryStatus("");
    }

    /**
     * Opens the card page at the link the server gave.
     */
    public static void jump2Ybdzpz(Activity activity, String linkUrl) {
        WebViewActivity.lunch(activity, activity.getString(R.string.string_tab_ybdzpz), linkUrl);
    }
}
