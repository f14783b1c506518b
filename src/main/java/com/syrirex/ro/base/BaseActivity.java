package com.syrirex.ro.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.syrirex.ro.view.bottomsheet.BottomSheetBean;
import com.syrirex.ro.view.bottomsheet.BottomSheetListener;
import com.syrirex.sdk.R;

import java.util.List;

/**
 * A screen that shows getLayoutId() and then runs initView(), with a loading dialog, toasts and
 * a bottom sheet of choices.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showBottomSheetDlg(List<BottomSheetBean> items, BottomSheetListener listener) {
        showBottomSheetDlg(null, items, listener);
    }

    /**
     * A sheet at the bottom with the title and one row per item: a row reports onSheetItem, the
     * cancel button or back reports onSheetCancel.
     */
    public void showBottomSheetDlg(String title, final List<BottomSheetBean> items, final BottomSheetListener listener) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getContent();
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSheetItem(items.get(which));
                    }
                })
                .setNegativeButton(R.string.sheet_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSheetCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onSheetCancel();
                    }
                })
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    public Bitmap stringPathToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public void finishCurrentActivity() {
        hideLoadingDialog();
        finish();
    }
}
