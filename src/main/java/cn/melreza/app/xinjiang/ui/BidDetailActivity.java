/*
 * Shows a record-detail screen whose list holds seven empty strings, so BanJianDetailAdapter draws
 * seven rows of placeholder data. The back arrow is its only action.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.BanJianDetailAdapter;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 我的记录详情
 */
public class BidDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private BanJianDetailAdapter mAdapter;

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_bi_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView tvTit = findViewById(R.id.tv_centertitle);
        tvTit.setText(getResources().getString(R.string.string_bj_sbxq));
        findViewById(R.id.iv_back).setOnClickListener(this);
        initRecycler();
    }

    /**
     * Wires the RecyclerView to a new adapter with a vertical linear layout and fills it with the
     * seven empty entries.
     */
    private void initRecycler() {
        mRecyclerView = findViewById(R.id.rv_detail);
        mAdapter = new BanJianDetailAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Arrays.asList gives a fixed-size list: adding or removing through it throws
        // UnsupportedOperationException, so swap in a new list with setNewData instead of editing
        // this one.
        List<String> demo = Arrays.asList("", "", "", "", "", "", "");
        mAdapter.setNewData(demo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
