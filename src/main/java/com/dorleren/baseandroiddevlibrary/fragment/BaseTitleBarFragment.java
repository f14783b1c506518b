/*
 * Adds a title bar to a fragment's root view, then offers setters for its title, left area and
 * right area. An inflating initTitleBar overload must run first: it inflates R.layout.title_bar,
 * inserts it according to a mode constant, stores its child views in fields and shows the head
 * layout. Every later setter works through those fields. The overload taking a custom View only
 * inserts that view and fills no fields.
 */
package com.dorleren.baseandroiddevlibrary.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleren.baseandroiddevlibrary.R;

/**
 * 带标题栏的 <code>Fragment</code> 基类
 */
public abstract class BaseTitleBarFragment extends BaseFragment {

    /**
     * 标题栏显示模式：放在布局最上方
     */
    public static final int TITLE_BAR_LINEAR_LAYOUT = 0;
    /**
     * 标题栏显示模式：放在其他布局容器上方
     */
    public static final int TITLE_BAR_ORTHER_ABOVE = 1;
    /**
     * 标题栏显示模式：悬浮标题栏
     */
    public static final int TITLE_BAR_ORTHER_SUSPEND = 2;


    /**
     * Height in dp; the inflating initTitleBar overloads convert it to pixels with the screen
     * density.
     */
    private int titleBarHeight = 35;//dp
    /**
     * Set true by the inflating initTitleBar overloads and kept in step with the head's visibility
     * by setTitleBarVisibility.
     */
    private boolean isTitleVisibility = false;//标题栏默认隐藏


    private ImageView ivTitleLeft;
    private TextView tvTitleLeft;
    private FrameLayout btnTitleLeft;

    private TextView tvTopTitle; // 顶部标题

    private ImageView ivTitleRight;
    private ImageView ivTitleScan;
    private TextView tvTitleRight;
    private LinearLayout btnTitleRight;
    private LinearLayout llTitleHead;

    /**
     * 初始化标题栏
     * @return
     */
    public View initTitleBar() {
        return initTitleBar(TITLE_BAR_LINEAR_LAYOUT);
    }

    /**
     * 初始化标题栏
     * @param mode 标题栏显示模式
     * @return
     */
    public View initTitleBar(int mode)
    {
        // The modes add children to the inherited root view, so it has to be a ViewGroup for this
        // cast to succeed.
        ViewGroup mRootView = (ViewGroup) this.mRootView;
        View view = mLayoutInflater.inflate(R.layout.title_bar, null, false);
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 35 dp at density 2.0 gives
        // 70.5, truncated to 70; at density 1.5, 52.5 + 0.5 gives 53.
        int height = (int) (titleBarHeight *  scale + 0.5f);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        switch (mode) {
            case TITLE_BAR_LINEAR_LAYOUT:
                // Index 0 puts the bar before every existing child of the root.
                mRootView.addView(view, 0, params);
                break;
            case TITLE_BAR_ORTHER_ABOVE:
                // addView without an index appends, so child 0 is still the existing content; it
                // gets a top padding equal to the bar height, keeping its other paddings, so its
                // content starts below the bar's area.
                mRootView.addView(view, params);
                mRootView.getChildAt(0).setPadding(mRootView.getChildAt(0).getPaddingLeft(), height,
                        mRootView.getChildAt(0).getPaddingRight(), mRootView.getChildAt(0).getPaddingBottom());
                break;
            case TITLE_BAR_ORTHER_SUSPEND:
                // Appended like the previous mode, but no child's padding is changed.
                mRootView.addView(view, params);
                break;
        }
        ivTitleLeft = (ImageView) findViewById(R.id.iv_title_left);
        tvTitleLeft = (TextView) findViewById(R.id.tv_title_left);
        btnTitleLeft = (FrameLayout) findViewById(R.id.btn_title_left);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        ivTitleRight = (ImageView) findViewById(R.id.iv_title_right);
        ivTitleScan = (ImageView) findViewById(R.id.iv_title_scan);
        tvTitleRight = (TextView) findViewById(R.id.tv_title_right);
        btnTitleRight = (LinearLayout) findViewById(R.id.btn_title_right);
        llTitleHead = (LinearLayout) findViewById(R.id.ll_title_head);
        // The head is shown here; all setters below reach the bar's views through these fields, so
        // they need this method to have run first.
        llTitleHead.setVisibility(View.VISIBLE);
        isTitleVisibility = true;
        return view;
    }

    /**
     * 初始化标题栏
     * @param mode 标题栏显示模式
     * @param isNeedStatusBar 是否需要状态栏，该值为true时，标题栏会跟着状态栏的高度，适当往下移动布局
     * @return
     */
    public View initTitleBar(int mode, boolean isNeedStatusBar)
    {
        ViewGroup mRootView = (ViewGroup) this.mRootView;
        View view = mLayoutInflater.inflate(R.layout.title_bar, null, false);
        final float scale = getResources().getDisplayMetrics().density;
        int height = (int) (titleBarHeight *  scale + 0.5f);
        // With the status bar option, the bar grows by the status bar height and takes that much
        // top padding, so its own contents keep the base height: a 70 px bar and a 50 px status
        // bar give a 120 px bar with 50 px top padding.
        if (isNeedStatusBar) {
            view.setPadding(view.getPaddingLeft(), getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
            height += getStatusBarHeight();
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        switch (mode) {
            case TITLE_BAR_LINEAR_LAYOUT:
                mRootView.addView(view, 0, params);
                break;
            case TITLE_BAR_ORTHER_ABOVE:
                // Here the padding is set before the bar is appended; child 0 is the existing
                // content either way, and its padding covers the full height including any status
                // bar part.
                mRootView.getChildAt(0).setPadding(mRootView.getChildAt(0).getPaddingLeft(), height,
                        mRootView.getChildAt(0).getPaddingRight(), mRootView.getChildAt(0).getPaddingBottom());
                mRootView.addView(view, params);
                break;
            case TITLE_BAR_ORTHER_SUSPEND:
                mRootView.addView(view, params);
                break;
        }
        ivTitleLeft = (ImageView) view.findViewById(R.id.iv_title_left);
        tvTitleLeft = (TextView) view.findViewById(R.id.tv_title_left);
        btnTitleLeft = (FrameLayout) view.findViewById(R.id.btn_title_left);
        tvTopTitle = (TextView) view.findViewById(R.id.tv_top_title);
        ivTitleRight = (ImageView) view.findViewById(R.id.iv_title_right);
        ivTitleScan = (ImageView) view.findViewById(R.id.iv_title_scan);
        tvTitleRight = (TextView) view.findViewById(R.id.tv_title_right);
        btnTitleRight = (LinearLayout) view.findViewById(R.id.btn_title_right);
        llTitleHead = (LinearLayout) view.findViewById(R.id.ll_title_head);
        llTitleHead.setVisibility(View.VISIBLE);
        // This overload also hides the left text label, unlike the one above.
        tvTitleLeft.setVisibility(View.GONE);
        isTitleVisibility = true;

        return view;

    }

    /**
     * 初始化itleBar(可自定义)
     * @param mode 标题栏显示模式
     * @param titleBar 自定义标题栏
     */
    public void initTitleBar(int mode, View titleBar) {
        // The custom bar gets a fixed 48 dp height, rounded the same way, and does not use
        // titleBarHeight.
        final float scale = getResources().getDisplayMetrics().density;
        int height = (int) (48 * scale + 0.5f);
        // The target is the first child of the android.R.id.content container rather than
        // mRootView; no fields are filled here, so the setters below do not reach this custom bar.
        ViewGroup mRootView = (ViewGroup) findViewById(android.R.id.content);
        mRootView = (ViewGroup) mRootView.getChildAt(0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        switch (mode) {
            case TITLE_BAR_LINEAR_LAYOUT:
                mRootView.addView(titleBar, 0, params);
                break;
            case TITLE_BAR_ORTHER_ABOVE:
                mRootView.addView(titleBar, params);
                mRootView.getChildAt(0).setPadding(mRootView.getChildAt(0).getPaddingLeft(), height, mRootView
                        .getChildAt(0).getPaddingRight(), mRootView.getChildAt(0).getPaddingBottom());
                break;
            case TITLE_BAR_ORTHER_SUSPEND:
                mRootView.addView(titleBar, params);
                break;
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name and returns its size in
        // pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 设置标题栏是否显示
     *
     * @param visibility true:显示，false:隐藏
     * */
    public void setTitleBarVisibility(boolean visibility)
    {
        // GONE takes the head out of layout, so the space it used is freed.
        if (visibility) {
            llTitleHead.setVisibility(View.VISIBLE);
            isTitleVisibility = true;
        } else {
            llTitleHead.setVisibility(View.GONE);
            isTitleVisibility = false;
        }
    }

    /**
     * 设置标题栏的背景
     * @param color
     */
    public void setTitleBarBackgroundColor(int color)
    {
        llTitleHead.setBackgroundColor(color);
    }
    public void setTitleBarBackgroundResource(int id)
    {
        llTitleHead.setBackgroundResource(id);
    }
    /**
     * 设置标题栏背景透明度
     * @param alpha 0~255
     */
    public void setTitleBarAlpha(int alpha)
    {
        // mutate() gives this background its own drawable state, so changing its alpha does not
        // affect other views sharing the same drawable.
        llTitleHead.getBackground().mutate().setAlpha(alpha);
    }

    /**
     * 标题
     * @param text
     */
    public void setTitleBarText(String text)
    {
        tvTopTitle.setText(text);
    }

    public void setTitleBarTextColor(int color)
    {
        tvTopTitle.setTextColor(color);
    }
    public void setTitleBarTextSize(float size)
    {
        tvTopTitle.setTextSize(size);
    }

    /**
     * 标题栏左边-返回键
     */
    public void setTitleBarLeftBack(){
        // Shows the left icon and makes the left button finish the hosting activity; the left text
        // visibility is not touched.
        btnTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setVisibility(View.VISIBLE);
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * The left side shows either the icon or the text: these setters hide one when showing the
     * other.
     */
    public void setTitleBarLeftIcon(int id)
    {
        btnTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(id);
    }

    public void setTitleBarLeftOnClick(View.OnClickListener onClickListener) {
        btnTitleLeft.setOnClickListener(onClickListener);
    }

    /**
     * Returns the icon view so callers can change it further; the listener goes on the whole left
     * container.
     */
    public View setTitleBarLeft(int resid, View.OnClickListener onClickListener) {
        btnTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.GONE);
        ivTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(resid);
        btnTitleLeft.setOnClickListener(onClickListener);
        return ivTitleLeft;
    }

    public void setTitleBarLeft(String str,View.OnClickListener onClickListener)
    {
        btnTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setVisibility(View.GONE);
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText(str);
        btnTitleLeft.setOnClickListener(onClickListener);
    }

    public void setTitleBarLeftTitle(String str){
        btnTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setVisibility(View.GONE);
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText(str);
    }

    /**
     * The image is placed in ivTitleScan, not ivTitleRight, and only the right text is hidden.
     */
    public void setTitleBarRightIcon(int id)
    {
        btnTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.GONE);
        ivTitleScan.setVisibility(View.VISIBLE);
        ivTitleScan.setImageResource(id);
    }

    /**
     * Both right icons are hidden so only the text shows.
     */
    public void setTitleBarRightTitle(String title){
        btnTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.GONE);
        ivTitleScan.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(title);
    }

    public void setTitleBarRightOnClick(View.OnClickListener onClickListener){
        btnTitleRight.setOnClickListener(onClickListener);
    }

    /**
     * The listener goes on the icon itself, not on btnTitleRight, so only taps on the icon trigger
     * it; ivTitleScan visibility is left as it was.
     */
    public View setTitleBarRight(int resid, View.OnClickListener onClickListener) {
        btnTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.GONE);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(resid);
        ivTitleRight.setOnClickListener(onClickListener);
        return ivTitleRight;
    }
    /**
     * Shows the scan icon with its own listener and hides the right text; ivTitleRight keeps its
     * visibility, so both icons can show together.
     */
    public void setTitleBarIvTitleScan(int resid,View.OnClickListener onClickListener){
        btnTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.GONE);
        ivTitleScan.setVisibility(View.VISIBLE);
        ivTitleScan.setImageResource(resid);
        ivTitleScan.setOnClickListener(onClickListener);

    }
    /**
     * Here the listener goes on the whole right container, as in the text-only setter's
     * counterpart on the left.
     */
    public void setTitleBarRight(String str, View.OnClickListener onClickListener) {
        btnTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setVisibility(View.GONE);
        ivTitleScan.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(str);
        btnTitleRight.setOnClickListener(onClickListener);
    }

    /**
     * 获取标题栏左边的文字
     * @return String
     */
    public String getLeftText()
    {
        return tvTitleLeft.getText().toString();
    }
    /*
    * 设置标题右边不可见
    * */
    public void setTitleRightGone(){
        // INVISIBLE keeps the views' space in layout, unlike GONE; any right setter called later
        // makes the container visible again.
        btnTitleRight.setVisibility(View.INVISIBLE);
        ivTitleRight.setVisibility(View.INVISIBLE);
        ivTitleScan.setVisibility(View.INVISIBLE);
        tvTitleRight.setVisibility(View.INVISIBLE);
    }
}
