/*
 * Keeps the application Context in a static field set in onCreate, so library code can read it;
 * before that it returns null.
 */
package com.dorleren.baseandroiddevlibrary;

import android.app.Application;
import android.content.Context;

/**
 * 库的 Application：保存应用 Context 供库内各类使用
 */
public class BaseAppliciation extends Application {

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
