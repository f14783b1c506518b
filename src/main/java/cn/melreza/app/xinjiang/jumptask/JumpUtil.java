/*
 * Runs a menu entry's whole jump flow in one call by building its task through JumpTaskFactory and
 * invoking checkJump.
 */
package cn.melreza.app.xinjiang.jumptask;

import android.app.Activity;

import cn.melreza.app.xinjiang.model.MenuData;

public class JumpUtil {
    public void fliterJump(Activity activity, MenuData data){
        JumpTaskFactory.createJump(data).checkJump(activity, data);
    }
}
