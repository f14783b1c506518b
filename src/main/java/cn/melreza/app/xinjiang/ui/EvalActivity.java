/*
 * Shows the evaluation history for one service record and a form to add a new evaluation. initData
 * reads bizEvalStas, psnBizLogId and servCode from the Intent; a non-empty bizEvalStas loads the
 * earlier evaluations into rv_eval first, otherwise the blank form is shown directly. The rating
 * bar sets the score label and swaps the quick-reason tags for that rating, and tapping a tag
 * flips its status between 0 and 1. Submitting joins the ticked tags into a code string and a text
 * string, requires typed text and sends EvalSubmitReq. Success resets the form, posts
 * "submit_eval_success" and reloads the list.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.adapter.EvalAdapter;
import cn.melreza.app.xinjiang.adapter.EvalFastListAdapter;
import cn.melreza.app.xinjiang.apireq.EvalListReq;
import cn.melreza.app.xinjiang.apireq.EvalSubmitReq;
import cn.melreza.app.xinjiang.model.EvalModel;
import cn.melreza.app.xinjiang.model.LocalData;
import cn.melreza.app.xinjiang.model.LocalDataBean;

import com.am.widget.drawableratingbar.DrawableRatingBar;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EvalActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_eval;
    private EvalAdapter adapter;
    private View icl_eval;
    private DrawableRatingBar ratingBar;
    private RecyclerView rv_reason;
    private EvalFastListAdapter evalFastListAdapter;
    private EditText et_reason;
    private TextView tv_submit;
    private View ll_append;
    private String bizEvalSta;
    private String psnBizLogId;
    private String servCode;
    private TextView tvScore;


    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_eval;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        rv_eval = findViewById(R.id.rv_eval);
        ((TextView) findViewById(R.id.tv_centertitle)).setText("评价");
        initEvalView();
        rv_eval.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, so item counts read as zero until getEvalList fills the adapter.
        adapter = new EvalAdapter(null);
        rv_eval.setAdapter(adapter);
    }

    private void initEvalView() {
        icl_eval = findViewById(R.id.icl_eval);
        ratingBar = findViewById(R.id.ratingBar);
        rv_reason = findViewById(R.id.rv_reason);
        et_reason = findViewById(R.id.et_reason);
        tv_submit = findViewById(R.id.tv_submit);
        ll_append = findViewById(R.id.ll_append);
        tvScore = findViewById(R.id.tvScore);
        // The initial tags match a rating of 5, the same value the form is reset to after a
        // submit.
        evalFastListAdapter = new EvalFastListAdapter(LocalData.getEvalItemList(5));
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        rv_reason.setLayoutManager(flexboxLayoutManager);
        rv_reason.setAdapter(evalFastListAdapter);
        evalFastListAdapter.setOnItemClickListener((adapter, view, position) -> {
            LocalDataBean data = evalFastListAdapter.getData().get(position);
            // Status 1 marks a tag as ticked; onClick collects only those.
            data.setStatus(data.getStatus() == 0 ? 1 : 0);
            evalFastListAdapter.notifyDataSetChanged();
        });
        ratingBar.setOnRatingChangeListener(new DrawableRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(int rating, int rateTextId) {
                tvScore.setText(rating + "分");
                // A rating change replaces the tag list with a fresh one from
                // LocalData.getEvalItemList, so earlier ticks are not carried over.
                evalFastListAdapter.setNewData(LocalData.getEvalItemList(rating));
            }

            @Override
            public void onRatingSelected(int rating) {

            }
        });
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        bizEvalSta = intent.getStringExtra("bizEvalStas");
        psnBizLogId = intent.getStringExtra("psnBizLogId");
        servCode = intent.getStringExtra("servCode");
        showView();
    }

    private void showView() {
        if (!TextUtils.isEmpty(bizEvalSta)){
            getEvalList();
        }else{
            showEvalView();
        }
    }

    private void getEvalList() {
        showLoading();
        new EvalListReq() {
            @Override
            public void getEvalListSuccess(ArrayList<EvalModel> list) {
                dismissLoading();
                adapter.setNewData(list);
                // Visibility is set only after the list arrives; on failure showEvalView is not
                // called, so the form keeps its current state.
                showEvalView();
            }

            @Override
            public void getEvalListFail(String msg) {
                dismissLoading();
                ToastUtils.showShortToast(msg);
            }
        }.getEvalList(psnBizLogId);
    }

    private void showEvalView() {
        tv_submit.setEnabled(true);
        // With exactly one earlier evaluation the form is hidden; with none, or two or more, it is
        // shown.
        if (adapter.getItemCount() == 1) {
            icl_eval.setVisibility(View.GONE);
        } else {
            icl_eval.setVisibility(View.VISIBLE);
            ll_append.setVisibility(adapter.getItemCount() == 1 ? View.VISIBLE : View.GONE);
        }
        // The history list is hidden while it has no items.
        rv_eval.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        if (v.getId() == R.id.tv_submit) {
            StringBuilder priItemCodes = new StringBuilder();
            StringBuilder priItems = new StringBuilder();
            List<LocalDataBean> data = evalFastListAdapter.getData();
            // Builds two parallel comma-separated strings: priItemCodes from the keys and priItems
            // from the values of the ticked items. For example, ticked keys "a" and "b" give
            // priItemCodes = "a,b". A comma goes in only after the first entry.
            for (LocalDataBean itemBean : data) {
                if (itemBean.getStatus() == 1) {
                    // A comma is added only once the builder already holds an entry, so ticked
                    // keys a and b give a,b with no leading or trailing comma.
                    if (!TextUtils.isEmpty(priItemCodes)) {
                        priItemCodes.append(",");
                    }
                    if (!TextUtils.isEmpty(priItems)) {
                        priItems.append(",");
                    }
                    priItemCodes.append(itemBean.getKey());
                    priItems.append(itemBean.getValue());
                }
            }
            // Both strings grow together, so checking priItems is enough to require at least one
            // ticked tag.
            if (TextUtils.isEmpty(priItems)) {
                ToastUtils.showLongToast("请选择评价内容");
                return;
            }
            String evalDetl = et_reason.getText().toString();
            if (TextUtils.isEmpty(evalDetl)) {
                ToastUtils.showLongToast("请输入评价内容");
                return;
            }
            // Blocks repeat taps while the request runs; saveEvalFail enables it again, and so
            // does showEvalView after the reload.
            tv_submit.setEnabled(false);
            // The sequence is the existing count plus one, and isAddEval is "1" only when there
            // are no earlier items; with one earlier evaluation this sends sequence "2" and a null
            // isAddEval, and with none it sends "1" and "1".
            submitEval(adapter.getItemCount() == 0 ? "1" : null, evalDetl, String.valueOf(adapter.getItemCount() + 1), priItems.toString(), String.valueOf(ratingBar.getRating()), priItemCodes.toString());
        }
    }

    private void submitEval(String isAddEval, String evalDetl, String evalSeq, String priItem, String evalScor, String priItemCode) {
        showLoading();
        new EvalSubmitReq() {
            @Override
            public void saveEvalSuccess() {
                // The success path does not dismiss the loading indicator itself; getEvalList
                // shows it again and its callbacks dismiss it.
                EventBus.getDefault().post("submit_eval_success");
                for (LocalDataBean localDataBean : evalFastListAdapter.getData()) {
                    localDataBean.setStatus(0);
                }
                evalFastListAdapter.notifyDataSetChanged();
                ratingBar.setRating(5);
                tvScore.setText("5分");
                et_reason.setText("");
                // Reloading the list runs showEvalView again, which recomputes the form visibility
                // for the new count.
                EvalActivity.this.getEvalList();
            }

            @Override
            public void saveEvalFail(String msg) {
                dismissLoading();
                tv_submit.setEnabled(true);
                ToastUtils.showLongToast(msg);
            }
        }.submitEval(isAddEval, evalDetl, evalSeq, priItem, evalScor, priItemCode, servCode, psnBizLogId);
    }
}
