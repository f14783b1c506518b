/*
 * Shows one fragment at a time inside a single container of the host activity. setFragment adds
 * the whole list to the container in one transaction. switchFragment hides every stored fragment
 * and then shows the one at the given index, so setFragment must run before any switch. The list
 * passed to setFragment is kept by reference, and its indices are the ones switchFragment uses.
 */
package com.dorleren.baseandroiddevlibrary.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Act中多个fragment切换，省去fragmenttransaction，只需在每个方法中完成对应的功能即可
 */
public class FragmentPresenter {
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public FragmentPresenter(BaseActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
    }
    /**
     * 设置fragment，下标要与底部栏下标对应
     */
    public void setFragment(int container, ArrayList<Fragment> fragments) {
        mFragments = fragments;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(container,fragments.get(i));
        }
        ft.commit();
    }

    public void switchFragment(int position) {
        hideAllFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A position outside 0..size-1 throws IndexOutOfBoundsException here, after the hide
        // transaction has already been committed.
        transaction.show(mFragments.get(position));
        transaction.commit();
    }

    /**
     * 隐藏所有的Fragment
     */
   private void hideAllFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment mFragment : mFragments) {
            transaction.hide(mFragment);
        }
        transaction.commit();
    }

}
