/*
 * Success screen whose title comes from the "suc_title" extra and whose image is picked by
 * matching that title against two string resources. Callers such as VerifyPhoneActivity pass one
 * of those resource strings. A title matching neither resource keeps the layout's default image.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

public class ShowSucActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvSuc;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView mTvTitle = findViewById(R.id.tv_centertitle);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Null when the extra is absent; setText then shows empty text.
        String title = getIntent().getStringExtra("suc_title");
        mIvSuc = findViewById(R.id.iv_suc);

        mTvTitle.setText(title);

        // Checking for empty first avoids calling equals on a null title.
        if (!TextUtils.isEmpty(title)) {
            // Matching is done on the resource text, so the caller must pass exactly that string;
            // for example, string_suc_tjcg from VerifyPhoneActivity selects showaddsuc.
            if (title.equals(getResources().getString(R.string.string_suc_rzcg))) {
                mIvSuc.setImageResource(R.mipmap.showcersuc);
            } else if (title.equals(getResources().getString(R.string.string_suc_tjcg))) {
                mIvSuc.setImageResource(R.mipmap.showaddsuc);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_show_suc;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
