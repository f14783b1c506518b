package cn.melreza.app.xinjiang;

import android.app.Application;
import android.content.Context;

public class MyAppliciation extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppliciationContext() {
        return context;
    }
}
