/*
 * Static helpers that build and show this library's dialogs from inflated layouts. The two-button
 * and one-button message dialogs cannot be cancelled, and the back key dismisses them and ends the
 * process. Loading and download dialogs share the progressDialog field. Each show method first
 * dismisses the previous progress dialog through DismissProgressDialog, which acts only while the
 * last context passed in belongs to an Activity that is not finishing. The download variants
 * return the dialog's ProgressBar so the caller can drive it and later close the dialog with
 * hideProgressDialog.
 */
package com.dorleren.baseandroiddevlibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorleren.baseandroiddevlibrary.R;

public class DialogUtils {

    /**
     * Holds the last dialog built by showDialog, showForceDialog or showConfirmDialog. Each
     * dialog's buttons dismiss that dialog, not whatever this field holds when they are clicked.
     */
    public static AlertDialog dialog;
    /**
     * Holds the one current loading or download dialog. Every progress and download show method
     * tries to dismiss the dialog held here before replacing it, so an old dialog does not stay on
     * screen without a reference.
     */
    public static Dialog progressDialog;
    /**
     * Last context passed to any show method. DismissProgressDialog casts it to Activity, so every
     * caller must pass an Activity context.
     */
    private static Context sContext;

    // 按返回键时关闭当前对话框并退出程序
    private static DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            // Checking ACTION_DOWN makes one back press act once, not again on its key-up. Other
            // keys are not consumed because the method returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialogInterface.dismiss();
                // Ends the whole process, not just the activity, so no further app code runs after
                // a back press on a message dialog.
                System.exit(0);
            }
            return false;
        }
    };


    /**
     * @param context            上下文
     * @param title              标题
     * @param message            提示内容
     * @param leftText           左边按钮
     * @param rightText          右边按钮
     * @param myDialogOnClickListener 按钮点击事件
     */
    public static void showDialog(Context context, String title, String message, String leftText, String rightText, final MyDialogOnClickListener myDialogOnClickListener) {
        sContext = context;
        // The inflated layout must contain all four ids below; a missing view makes findViewById
        // return null and the setText call fail.
        View view = View.inflate(context, R.layout.dailog, null);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
        TextView dialog_left_btn = (TextView) view.findViewById(R.id.dialog_left_btn);
        TextView dialog_right_btn = (TextView) view.findViewById(R.id.dialog_right_btn);

        // 为文本赋值
        dialog_title.setText(title);
        dialog_message.setText(message);
        dialog_left_btn.setText(leftText);
        dialog_right_btn.setText(rightText);
        // 创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        // A one-element array lets the click listeners, which are created before the dialog
        // exists, reach that dialog once create() fills the slot, because anonymous classes can
        // only capture effectively final locals.
        final AlertDialog[] own = new AlertDialog[1];
        dialog_left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses the dialog this button belongs to, even when a newer one has replaced
                // the static field, then calls back. A null listener only closes the dialog.
                if (own[0] != null) {
                    own[0].dismiss();
                }
                if (myDialogOnClickListener != null) {
                    myDialogOnClickListener.onClickLeft();
                }

            }
        });
        dialog_right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (own[0] != null) {
                    own[0].dismiss();
                }
                if (myDialogOnClickListener != null) {
                    myDialogOnClickListener.onClickRight();
                }
            }
        });
        builder.setView(view);
        // Non-cancelable on both the builder and the dialog, so back and outside touches never
        // cancel it. Back is handled only by onKeyListener, and the buttons are the only other way
        // out.
        builder.setCancelable(false);

        dialog = own[0] = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Attached after show(); the listener still receives key events from then on.
        dialog.setOnKeyListener(onKeyListener);
    }


    /**
     * hide() keeps the dialog attached so it could be shown again, unlike dismiss(). It acts only
     * on the last message dialog, never on progressDialog.
     */
    public static void hideDialog() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    /**
     * showDialog calls only onClickLeft or onClickRight, while showForceDialog and
     * showConfirmDialog call only onClickCenter. Implementers still have to provide all three.
     */
    public interface MyDialogOnClickListener {
        void onClickLeft();

        void onClickRight();

        void onClickCenter();
    }

    /**
     * 显示加载-----不带等到字样
     */
    public static Dialog showProgressDialog(Context context) {
        // Dismisses the previous loading dialog before the field is overwritten.
        DismissProgressDialog();
        sContext = context;
        progressDialog = new Dialog(context, R.style.DialogStyle);
        View view = View.inflate(context, R.layout.progress_dialog, null);
        ImageView iv_loading = view.findViewById(R.id.iv_loading);
        // The cast requires the image's drawable to be an AnimationDrawable; start() begins its
        // frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
        // Not cancelable, so back and outside touches leave it open until DismissProgressDialog or
        // hideProgressDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(view);
        progressDialog.show();
        return progressDialog;

    }

    /**
     * 显示加载-----带数据加载的字样
     */
    public static Dialog showProgressDialog(Context context, String text) {
        DismissProgressDialog();
        sContext = context;
        progressDialog = new Dialog(context, R.style.DialogStyle);
        View view = View.inflate(context, R.layout.progress_dialog, null);
        TextView tv_pro = (TextView) view.findViewById(R.id.tv_progress_dialog);
        // Unlike the overload without text, this fills tv_progress_dialog with the caller's label.
        tv_pro.setText(text);
        ImageView iv_loading = view.findViewById(R.id.iv_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
        progressDialog.setCancelable(false);
        progressDialog.setContentView(view);
        progressDialog.show();
        return progressDialog;

    }

    /**
     * 显示加载-----带数据加载的字样
     *
     * @return dialog
     */
    public static Dialog showProgressDialog(Context context, String text, boolean iscancel) {
        // Like the other progress overloads, this closes an existing progress dialog before
        // replacing the field.
        DismissProgressDialog();
        sContext = context;
        progressDialog = new Dialog(context, R.style.DialogStyle);
        View view = View.inflate(context, R.layout.progress_dialog, null);
        TextView tv_pro = (TextView) view.findViewById(R.id.tv_progress_dialog);
        tv_pro.setText(text);
        ImageView iv_loading = view.findViewById(R.id.iv_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
        // With iscancel true, the back key or an outside touch can close the dialog; with false it
        // behaves like the other loading overloads.
        progressDialog.setCancelable(iscancel);
        progressDialog.setContentView(view);
        progressDialog.show();
        return progressDialog;

    }

    /**
     * 隐藏加载框
     */
    public static void hideProgressDialog() {
        DismissProgressDialog();
    }

    public static void DismissProgressDialog() {
        // Does nothing before any show call (sContext null) or while that Activity is finishing.
        // Otherwise it dismisses progressDialog if it is showing.
        if (null != sContext && !((Activity) sContext).isFinishing()) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * 显示进度加载条
     */
    public static ProgressBar showDialogDownload(Context context) {
        // Null title and message leave the layout's own texts in place.
        return showDialogDownload(context, null, null);
    }

    /**
     * 显示进度加载条
     */
    public static ProgressBar showDialogDownloadApk(Context context) {
        return showDialogDownloadApk(context, null, null);
    }

    /**
     * 显示进度加载条
     */
    public static ProgressBar showDialogDownload(Context context, String title, String message) {
        // Here sContext is replaced before DismissProgressDialog runs, so its finishing check uses
        // the new context rather than the previous one.
        sContext = context;
        DismissProgressDialog();
        progressDialog = new Dialog(context, R.style.DialogStyle);
        View view = View.inflate(context, R.layout.progressbar_dialog_download, null);
        // Null, empty or whitespace-only text such as "  " keeps the layout's default title; the
        // same rule applies to message below.
        if (title != null && !title.trim().equals("")) {
            ((TextView) view.findViewById(R.id.title)).setText(title);
        }
        if (message != null && !message.trim().equals("")) {
            ((TextView) view.findViewById(R.id.message)).setText(message);
        }
        ProgressBar pb_download = view.findViewById(R.id.pb_download);
        progressDialog.setContentView(view);
        // Cancelable, so the user can close the download dialog. showDialogDownloadApk is
        // identical except that it sets this to false.
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Returns the bar, not the dialog. The dialog stays in progressDialog and is closed
        // through hideProgressDialog.
        return pb_download;

    }

    /**
     * 显示进度加载条
     */
    public static ProgressBar showDialogDownloadApk(Context context, String title, String message) {
        sContext = context;
        DismissProgressDialog();
        progressDialog = new Dialog(context, R.style.DialogStyle);
        View view = View.inflate(context, R.layout.progressbar_dialog_download, null);
        if (title != null && !title.trim().equals("")) {
            ((TextView) view.findViewById(R.id.title)).setText(title);
        }
        if (message != null && !message.trim().equals("")) {
            ((TextView) view.findViewById(R.id.message)).setText(message);
        }
        ProgressBar pb_download = view.findViewById(R.id.pb_download);
        progressDialog.setContentView(view);
        // Not cancelable, so the dialog stays open until the code closes it with
        // hideProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return pb_download;

    }


    /**
     * @param context            上下文
     * @param title              标题
     * @param message            提示内容
     * @param centerText         中间按钮
     * @param myDialogOnClickListener 按钮点击事件
     */
    public static void showForceDialog(Context context, String title, String message, String centerText, final MyDialogOnClickListener myDialogOnClickListener) {
        // One-button variant of showDialog. It uses the same own-array trick, non-cancelable setup
        // and back-key exit, and reports clicks through onClickCenter.
        sContext = context;
        View view = View.inflate(context, R.layout.force_dialog, null);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
        TextView dialog_center_btn = (TextView) view.findViewById(R.id.dialog_center_btn);

        // 为文本赋值
        dialog_title.setText(title);
        dialog_message.setText(message);
        dialog_center_btn.setText(centerText);

        // 创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        // Filled in when create() runs, so the center button dismisses its own dialog even if the
        // static field is later replaced.
        final AlertDialog[] own = new AlertDialog[1];
        dialog_center_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (own[0] != null) {
                    own[0].dismiss();
                }
                if (myDialogOnClickListener != null) {
                    myDialogOnClickListener.onClickCenter();
                }
            }
        });
        builder.setView(view);
        builder.setCancelable(false);

        dialog = own[0] = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnKeyListener(onKeyListener);
    }

    /**
     * @param context            上下文
     * @param title              标题
     * @param message            提示内容
     * @param centerText         中间按钮
     * @param myDialogOnClickListener 按钮点击事件
     */
    public static void showConfirmDialog(Context context, String title, String message, String centerText, final MyDialogOnClickListener myDialogOnClickListener) {
        sContext = context;
        // Builds exactly the same dialog as showForceDialog, with the same layout, listener
        // wiring, cancel settings and back-key exit.
        View view = View.inflate(context, R.layout.force_dialog, null);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
        TextView dialog_center_btn = (TextView) view.findViewById(R.id.dialog_center_btn);

        // 为文本赋值
        dialog_title.setText(title);
        dialog_message.setText(message);
        dialog_center_btn.setText(centerText);

        // 创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        final AlertDialog[] own = new AlertDialog[1];
        dialog_center_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (own[0] != null) {
                    own[0].dismiss();
                }
                if (myDialogOnClickListener != null) {
                    myDialogOnClickListener.onClickCenter();
                }
            }
        });
        builder.setView(view);
        builder.setCancelable(false);

        dialog = own[0] = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnKeyListener(onKeyListener);
    }

}
