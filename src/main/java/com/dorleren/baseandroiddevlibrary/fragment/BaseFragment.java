/*
 * mRootView outlives each destroyed view, so fields set in initView stay valid when the fragment
 * returns from the back stack. showLoading and dismissLoading track one popup, which onDestroyView
 * also closes.
 */
package com.dorleren.baseandroiddevlibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorleren.baseandroiddevlibrary.view.LoadingPop;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Fragment 基类：第一次创建视图时加载 setLayoutResouceId() 的布局并调用 initView，之后重用这个根视图；
 * 视图创建完成后调用 initData；initOnceData 只在第一次创建视图后调用一次
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected LayoutInflater mLayoutInflater;
    private BasePopupView loadingPop;
    /**
     * Lives on the instance, not the view, so it stays true when the view is rebuilt.
     */
    private boolean onceDataInited;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        // The first call inflates; later calls reuse the root, detaching it from its old container
        // because a view can have only one parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(setLayoutResouceId(), container, false);
            initView(mRootView);
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!onceDataInited) {
            onceDataInited = true;
            initOnceData();
        }
        // initData runs on every view creation, after initOnceData on the first.
        initData(savedInstanceState);
    }

    protected abstract int setLayoutResouceId();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initOnceData();

    public <T extends View> T findViewById(int id) {
        // Works only after onCreateView has set mRootView; earlier it throws NullPointerException.
        return mRootView.findViewById(id);
    }

    protected void showLoading() {
        dismissLoading();
        // Built on the host activity, which is null while the fragment is detached, so call it
        // only while attached.
        loadingPop = new XPopup.Builder(getActivity())
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asCustom(new LoadingPop(getActivity()))
                .show();
    }

    protected void dismissLoading() {
        if (loadingPop != null) {
            loadingPop.dismiss();
            loadingPop = null;
        }
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }
}
