/*
 * Shows a vertical list of guide titles, each with sub-items, through GuideLineAdapter. initView
 * attaches the adapter to the shared list res while it is still empty. initData then fills res
 * with locally built entries and tells the adapter to refresh.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.GuideLineAdapter;
import cn.melreza.app.xinjiang.model.Guide;
import cn.melreza.app.xinjiang.model.GuideTitle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 指南列表页面
 */
public class GuideLineActivity extends BaseActivity {

    private RecyclerView mRvGuideline;
    private GuideLineAdapter guideLineAdapter;
    /**
     * Shared by the adapter and initData; the adapter is given this list itself, so adding to it
     * changes what the adapter shows once it is notified.
     */
    ArrayList<MultiItemEntity> res = new ArrayList<>();

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_guide_line;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRvGuideline = findViewById(R.id.rv_guideline);
        mRvGuideline.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvGuideline.setAdapter(guideLineAdapter = new GuideLineAdapter(res));
    }

    @Override
    protected void initData() {
        // Builds 10 titles. For each one, addSubItem is called five times with the title index and
        // the same Guide instance.
        Guide guide = new Guide("我是子内容");
        for (int i = 0; i < 10; i++) {
            GuideTitle guideTitle = new GuideTitle("我是标题" + i);
            for (int j = 0; j < 5; j++) {
                guideTitle.addSubItem(i, guide);
            }
            res.add(guideTitle);
        }
        // Needed because res changed after the adapter was attached; without it the list would
        // stay empty on screen.
        guideLineAdapter.notifyDataSetChanged();
    }
}
