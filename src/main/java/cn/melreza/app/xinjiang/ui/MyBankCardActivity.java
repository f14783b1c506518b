/*
 * Lists bank cards in a RecyclerView under a pull-to-refresh layout, with a footer row that opens
 * AddCardActivity. The rows come from four strings built in initView, "第0" to "第3", and nothing
 * reloads them: a refresh only hides the spinner again at once. The back button closes the page.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.BankCardAdapter;
import cn.melreza.app.xinjiang.decoration.LInearSpacesItemDecoration;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

import java.util.ArrayList;

public class MyBankCardActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * This is kept as a field so onRefresh can stop the spinner.
     */
    private SwipeRefreshLayout mRefersher;

    private View mFootView;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setStatusBarTransparent();
        ((TextView) findViewById(R.id.tv_centertitle)).setText(getResources().getString(R.string.string_bank_mycard));
        findViewById(R.id.iv_back).setOnClickListener(this);//返回键
        mRefersher = findViewById(R.id.swipe);
        mRefersher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mRefersher.setOnRefreshListener(this);

        RecyclerView rvBank = findViewById(R.id.rv_bank);
        rvBank.setLayoutManager(new LinearLayoutManager(this));
        rvBank.addItemDecoration(new LInearSpacesItemDecoration(32));
        ArrayList<String> data = new ArrayList<>();
        for (int i =0;i<4;i++){
            data.add("第"+i);
        }
        BankCardAdapter mAdapter = new BankCardAdapter(data);
        // The footer is inflated with no parent. The adapter places it after the card rows.
        mFootView = getLayoutInflater().inflate(R.layout.bank_foot,null);
        mAdapter.addFooterView(mFootView);
        rvBank.setAdapter(mAdapter);

        // The whole footer view is the click target. Each tap starts a new AddCardActivity, and
        // the list here is not updated when the user comes back.
        mFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBankCardActivity.this,AddCardActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back){
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Nothing is fetched, so the spinner started by the swipe is stopped right away.
        mRefersher.setRefreshing(false);
    }
}
