/*
 * Shows an about screen with a title, a back arrow that closes the activity, and the app's version
 * name from PackageUtil.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.PackageUtil;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvTit = findViewById(R.id.tv_centertitle);
        tvTit.setText(getResources().getString(R.string.string_setting_about));
        findViewById(R.id.iv_back).setOnClickListener(this);

        // The version text is set once, while the view is built; nothing else in this activity
        // changes it.
        String versionName = PackageUtil.getAppVersionName(this);
        TextView tvVer = findViewById(R.id.tv_version);
        tvVer.setText(versionName);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id does nothing.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
