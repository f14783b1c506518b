/*
 * Application subclass that, at process start, keeps the application context in a static field for
 * code without a Context at hand, then sets up Hawk storage and MyHttpUtil.
 */
package cn.melreza.app.xinjiang;

import android.content.Context;

import com.dorleren.baseandroiddevlibrary.BaseAppliciation;
import com.dorleren.baseandroiddevlibrary.http.MyHttpUtil;
import com.orhanobut.hawk.Hawk;

public class MyAppliciation extends BaseAppliciation {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup, so getAppliciationContext returns non-null for anything run
        // after onCreate; before onCreate it returns null.
        context = getApplicationContext();
        Hawk.init(context).build();
        MyHttpUtil.init(15000, 15000);
    }

    public static Context getAppliciationContext() {
        return context;
    }
}
