/*
 * Chooses the JumpTask for a menu entry; each call returns a fresh JumpWebTask whatever the entry
 * holds.
 */
package cn.melreza.app.xinjiang.jumptask;

import cn.melreza.app.xinjiang.jumptask.jumps.JumpWebTask;
import cn.melreza.app.xinjiang.model.MenuData;

public class JumpTaskFactory {
    public static JumpTask createJump(MenuData data){
        return new JumpWebTask();
    }
}
