/*
 * Fills both fields from the stored addresses when the dialog is built. Save writes the trimmed
 * text back through UrlConstants and dismisses the dialog. showDialog and cancelDialog only hand
 * on to Dialog.show and Dialog.cancel.
 */
package com.syrirex.ro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.syrirex.ro.utils.constant.UrlConstants;
import com.syrirex.sdk.R;

/**
 * Enter the server's base address and the H5 address; saving keeps both (UrlConstants) and
 * closes the dialog.
 */
public class SettingMobileDialog extends Dialog {

    public SettingMobileDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_setting_mobile);
        setTitle(R.string.setting_mobile_title);
        final EditText baseUrl = findViewById(R.id.et_base_url);
        final EditText h5Url = findViewById(R.id.et_h5_url);
        // The fields start with whatever is stored, so an address that was never saved shows as an
        // empty field.
        baseUrl.setText(UrlConstants.getBaseUrl());
        h5Url.setText(UrlConstants.getH5Url());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed before it is stored; a field left empty stores an empty string,
                // which is also what the getters return by default.
                UrlConstants.setBaseUrl(baseUrl.getText().toString().trim());
                UrlConstants.setH5Url(h5Url.getText().toString().trim());
                dismiss();
            }
        });
    }

    public void showDialog() {
        show();
    }

    public void cancelDialog() {
        cancel();
    }
}
