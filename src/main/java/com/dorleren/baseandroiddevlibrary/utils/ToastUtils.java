package com.dorleren.baseandroiddevlibrary.utils;

import android.widget.Toast;

import com.dorleren.baseandroiddevlibrary.BaseAppliciation;

/**
 * Toast 工具类，使用应用的 Context，须在主线程调用
 */
public class ToastUtils {

    public static void showShortToast(CharSequence msg) {
        Toast.makeText(BaseAppliciation.getAppliciationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int resId) {
        showShortToast(BaseAppliciation.getAppliciationContext().getString(resId));
    }

    public static void showLongToast(CharSequence msg) {
        Toast.makeText(BaseAppliciation.getAppliciationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
