/*
 * Opens a menu entry's Android URL in a web view once JumpTask's checks have passed, using the
 * entry's item name as the title.
 */
package cn.melreza.app.xinjiang.jumptask.jumps;

import android.app.Activity;

import cn.melreza.app.xinjiang.jumptask.JumpTask;
import cn.melreza.app.xinjiang.model.MenuData;
import cn.melreza.app.xinjiang.util.StartWebviewUtil;
import cn.melreza.app.xinjiang.web.WebViewActivity;

public class JumpWebTask extends JumpTask {
    @Override
    public void startJump(Activity context, MenuData data, int condition) {
        jump2Web(context, data, condition);
    }

    private void jump2Web(Activity context, MenuData data, int condition) {
        String url = data.getAndroidUrl();
        // Condition 0, the path that needs no login, goes to WebViewActivity.lunch with false; any
        // other condition goes through StartWebviewUtil.
        if (condition == 0){
            WebViewActivity.lunch(context, data.getItemName(), url, false);
        } else {
            StartWebviewUtil.startWebview(context, data.getItemName(), url);
        }
    }
}
