/*
 * attachBaseContext runs before onCreate, so the font scale is in place before any view is
 * inflated; a changed setting reaches only activities created afterwards. A single loading popup
 * reference is kept, replaced by showLoading and cleared by dismissLoading and onDestroy.
 */
package com.dorleren.baseandroiddevlibrary.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorleren.baseandroiddevlibrary.AppConstant;
import com.dorleren.baseandroiddevlibrary.view.LoadingPop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.orhanobut.hawk.Hawk;

/**
 * Activity 基类：setContentView(setLayoutResouceId()) 后依次调用 initView、initData。
 * 字体按设置中选择的大小（Hawk 的 XJYBFONT_SIZE）缩放。
 */
public abstract class BaseActivity extends AppCompatActivity {

    private BasePopupView loadingPop;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Copies the configuration so the one held by newBase is not changed.
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.fontScale = getFontScale();
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so subclasses can look up views there.
        setContentView(setLayoutResouceId());
        initView(savedInstanceState);
        initData();
    }

    /**
     * 页面布局
     */
    protected abstract int setLayoutResouceId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * 显示加载框，已显示的先关闭
     */
    protected void showLoading() {
        // Closing any shown popup first keeps one popup on screen and the field pointing at it.
        dismissLoading();
        loadingPop = new XPopup.Builder(this)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asCustom(new LoadingPop(this))
                .show();
    }

    protected void dismissLoading() {
        if (loadingPop != null) {
            loadingPop.dismiss();
            loadingPop = null;
        }
    }

    /**
     * 透明状态栏，深色图标
     */
    protected void setStatusBarTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect with this flag set and the translucent flag cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs into the existing flags so other system UI settings stay as they were.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Maps the stored choice to a scale: FONT_SIZE_MIDDLE gives 1.15, so 16 sp text draws at 18.4
     * sp; missing or unknown values give 1.0.
     */
    private static float getFontScale() {
        int fontSize = Hawk.get("XJYBFONT_SIZE", AppConstant.FONT_SIZE_SMALL);
        if (fontSize == AppConstant.FONT_SIZE_MIDDLE) {
            return 1.15f;
        } else if (fontSize == AppConstant.FONT_SIZE_BIG) {
            return 1.3f;
        }
        return 1.0f;
    }
}
