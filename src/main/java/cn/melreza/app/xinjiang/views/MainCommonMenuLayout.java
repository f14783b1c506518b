/*
 * Menu row view that inflates its layout, shows a title taken from the first attribute of the
 * MenuItemLayout styleable, and lets callers set a content text. The layout is inflated only by
 * the two-argument constructor, which is the one used when the view is created from XML.
 */
package cn.melreza.app.xinjiang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;

/**
 * 通用菜单项控件
 */
public class MainCommonMenuLayout extends RelativeLayout {
    private TextView mTvContent;

    /**
     * Does not inflate the layout, so mTvContent stays null and setContent has no effect.
     */
    public MainCommonMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MainCommonMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MainCommonMenuLayout(Context context) {
        super(context);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Index 0 is the first attribute declared in the MenuItemLayout styleable; an empty or
        // missing title keeps the layout's own text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayout);
        String title = typedArray.getString(0);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.commen_menu_main, this);
        TextView tvTitle = findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        mTvContent = findViewById(R.id.tv_content);
    }

    /**
     * Ignored while mTvContent is null, that is, when the view was built without initView.
     */
    public void setContent(String content) {
        if(mTvContent != null) {
            mTvContent.setText(content);
        }
    }

}
