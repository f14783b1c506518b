/*
 * Starts MainActivity from the given activity on every call, with no extras or flags.
 */
package cn.melreza.app.xinjiang.util;

import android.app.Activity;
import android.content.Intent;

import cn.melreza.app.xinjiang.ui.MainActivity;

public class Jump2Main {

    public void jump2MainOrOldManMain(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
