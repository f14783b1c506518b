/*
 * Centered popup with two buttons, laid out from pop_account_tips. Each button reports which one
 * was tapped through the registered OnItemClickedListenner and then closes the popup. The listener
 * must be set with setOnItemClickedListenner before the user taps, because the click handlers read
 * the field at tap time.
 */
package cn.melreza.app.xinjiang.pop;

import android.content.Context;
import android.view.View;

import cn.melreza.app.xinjiang.R;

import com.lxj.xpopup.core.CenterPopupView;

public class AccountTipsPop extends CenterPopupView {

    OnItemClickedListenner onItemClickedListenner;
    
    public AccountTipsPop(Context context) {
        super(context);
    }

    public void setOnItemClickedListenner(OnItemClickedListenner onItemClickedListenner) {
        this.onItemClickedListenner = onItemClickedListenner;
    }

    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the popup stays open.
                if (onItemClickedListenner != null) {
                    onItemClickedListenner.onItemClick(true);

                    dismiss();
                }
            }
        });

        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListenner != null) {
                    onItemClickedListenner.onItemClick(false);

                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_account_tips;
    }

    public interface OnItemClickedListenner {
        /**
         * Receives true from the tv_login button and false from the tv_register button.
         */
        void onItemClick(boolean login);
    }
}
