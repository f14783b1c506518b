/*
 * Static helpers around the FloatingView singleton. attach and detach bind it to an activity.
 * showFloatView sets the icon, a 70dp square size anchored bottom-end and a custom layout, then
 * adds the view and forwards its clicks to the caller's callback. removeFloatView takes it away
 * again.
 */
package cn.melreza.app.xinjiang.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.melreza.app.xinjiang.MyAppliciation;
import cn.melreza.app.xinjiang.R;

import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.dorleren.baseandroiddevlibrary.utils.ScreenUtils;

public class FloatViewUtil {

    public static void attach(Activity activity) {
        FloatingView.get().attach(activity);
    }

    public static void detach(Activity activity) {
        FloatingView.get().detach(activity);
    }


    public static void showFloatView(onFlotviewClickListenner clickListener) {
        FloatingView.get().icon(R.mipmap.icon_ybe);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.dp2px(MyAppliciation.getAppliciationContext(), 70), ScreenUtils.dp2px(MyAppliciation.getAppliciationContext(), 70));
        params.gravity = Gravity.END | Gravity.BOTTOM;
        // Unlike the dp-based size, these margins are raw pixels: 13 on the left and 500 at the
        // bottom. Top and right keep the values the params already had.
        params.setMargins(13, params.topMargin, params.rightMargin, 500);
        FloatingView.get().layoutParams(params);
        FloatingView.get().customView(R.layout.floating_layout);
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                // A null callback is allowed, and clicks are then ignored.
                if (null != clickListener) {
                    clickListener.onClicked();
                }
            }
        });
    }

    public static void removeFloatView() {
        FloatingView.get().remove();
    }


    public interface onFlotviewClickListenner {
        void onClicked();
    }
}
