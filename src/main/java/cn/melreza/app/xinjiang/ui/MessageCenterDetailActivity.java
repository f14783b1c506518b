/*
 * Shows one message that arrives in the intent under the key "data", with its send time and its
 * HTML content rendered by RichText into a scrolling TextView. A type 1 message is marked read on
 * the server and shown from its own content. Any other type first fetches the announcement detail,
 * then shows the content and a visit count. actionStart is the entry point because it puts the
 * bean under the key that initData reads.
 */
package cn.melreza.app.xinjiang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.apireq.GetAnounceDetailReq;
import cn.melreza.app.xinjiang.apireq.MessageStatusReq;
import cn.melreza.app.xinjiang.model.AnounceDetailBean;
import cn.melreza.app.xinjiang.model.MessageBean;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.StringUtils;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.zzhoujay.richtext.RichText;

public class MessageCenterDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTvMsgTime;
    private TextView mTvMsgContent;
    private MessageBean.ListBean data;
    private TextView mTvMsgNum;


    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_centertitle);
        tvTitle.setText(getResources().getString(R.string.string_msg_detail));
        mTvMsgTime = findViewById(R.id.tv_msg_time);
        mTvMsgContent = findViewById(R.id.tv_msg_content);
        mTvMsgNum = findViewById(R.id.tv_msg_num);
        // The RichText cache set up here is released by RichText.clear in onDestroy, which matches
        // the bind(this) call in init.
        RichText.initCacheDir(this);
    }

    @Override
    protected void initData() {
        // A missing extra leaves the screen blank, since every step below sits inside the null
        // check.
        data = (MessageBean.ListBean) getIntent().getSerializableExtra("data");
        if (data != null) {
            // sendTime is parsed as a long, and Long.valueOf throws NumberFormatException if it is
            // not a decimal number.
            String msgDetailTimeStr = StringUtils.transferLongToDate(Long.valueOf(data.getSendTime()));
            mTvMsgTime.setText(msgDetailTimeStr);
            int msgDetailType = data.getType();

            mTvMsgContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            // 类型 1 为业务消息，其余为系统通知
            if (msgDetailType == 1) {
                // The read mark is sent while the content renders. If it fails, only a toast
                // appears and the content still shows.
                setMsgStatus(data.getMsgId());
                init(data.getMsgCont());
            } else {
                getAnounceDetail(data.getContId());
            }

        }
    }

    private void init(String htmlStr) {
        RichText.from(htmlStr).bind(this)
                .showBorder(false)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .into(mTvMsgContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_message_center_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 设置信息的状态
     *
     * @param msgId
     */
    private void setMsgStatus(String msgId) {
        new MessageStatusReq() {
            @Override
            public void onMsgReadSuc() {
            }

            @Override
            public void onMsgReadFail(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }
        }.setMsgStatus(msgId);
    }

    /**
     * 获取系统通知的详情
     */
    private void getAnounceDetail(String contId) {
        new GetAnounceDetailReq() {

            @Override
            public void onGetAnounceSuc(AnounceDetailBean bean) {
                // The text comes from the intent bean and only the visit count comes from the
                // server reply. Both appear only when the request succeeds.
                init(data.getCont());
                mTvMsgNum.setVisibility(View.VISIBLE);
                mTvMsgNum.setText("访问量：" + bean.getViTimes());
            }

            @Override
            public void onGetAnounceFail(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }
        }.getAnounce(contId);
    }

    public static void actionStart(Context context, MessageBean.ListBean bean) {
        Intent starter = new Intent(context, MessageCenterDetailActivity.class);
        // The bean is passed as a Serializable, matching getSerializableExtra in initData.
        starter.putExtra("data", bean);
        context.startActivity(starter);
    }
}
