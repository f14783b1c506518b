/*
 * Shows a QR code of the app link taken from the version check response. initView calls getData
 * right away. CheckUpdateReq's success callback parses the JSON into MyUpdateBean, then encodes
 * its verUrl at size 500 together with the app logo bitmap and puts the result into the ImageView.
 * A failed request shows the error as a short toast.
 */
package cn.melreza.app.xinjiang.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.CheckUpdateReq;
import cn.melreza.app.xinjiang.model.MyUpdateBean;
import cn.melreza.app.xinjiang.util.QrCodeUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled only once the version request succeeds and parsing works; it stays empty otherwise.
     */
    private ImageView mIvQR;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView mTvTitle = findViewById(R.id.tv_centertitle);
        mTvTitle.setText(getResources().getString(R.string.string_share));
        findViewById(R.id.iv_back).setOnClickListener(this);
        mIvQR = findViewById(R.id.iv_qr);
        getData();
    }

    private void getData() {
        new CheckUpdateReq() {
            @Override
            public void onCheckVersionSuc(String bean) {
                // Any exception from parsing, decoding or encoding is caught here, which leaves
                // the image blank with no message to the user.
                try {
                    MyUpdateBean updateBean = GsonUtil.GsonToBean(bean, MyUpdateBean.class);
                    // The logo is decoded from resources each time the callback runs.
                    Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                    Bitmap qrBitmap = QrCodeUtil.createQRCodeWithLogo(updateBean.getVerUrl(), 500, mBitmap);
                    mIvQR.setImageBitmap(qrBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCheckVersionFail(String errMsg) {
                ToastUtils.showShortToast(errMsg);
            }
        }.checkVersion();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_share;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
