/*
 * Starts and clears a rotating animation on an ImageView, loading it from a resource each time and
 * giving it an accelerating interpolator.
 */
package cn.melreza.app.xinjiang.util;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.melreza.app.xinjiang.R;

public class AnimaUtil {

    public static void startAni(Context context, ImageView img) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_refresh_anim);
        // The Animation is loaded fresh on every call, so the interpolator is set on every call
        // too.
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        if (null != rotateAnimation) {
            img.startAnimation(rotateAnimation);
        } else {
            img.setAnimation(rotateAnimation);
            img.startAnimation(rotateAnimation);
        }
    }
    public static void clearAni(ImageView img){
        img.clearAnimation();
    }
}
