/*
 * JumpTask subclass whose startJump forwards the context, menu entry and condition to a private
 * method once the base class's network and login checks have passed.
 */
package cn.melreza.app.xinjiang.jumptask.jumps;

import android.app.Activity;

import cn.melreza.app.xinjiang.jumptask.JumpTask;
import cn.melreza.app.xinjiang.model.MenuData;

public class JumpYDJGTask extends JumpTask {
    @Override
    public void startJump(Activity context, MenuData data, int condition) {
        startDRYDJGSdk(context, data, condition);
    }

    private void startDRYDJGSdk(Activity context, MenuData data, int condition) {
    }
}
