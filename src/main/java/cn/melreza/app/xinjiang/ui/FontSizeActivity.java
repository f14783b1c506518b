/*
 * Lets the user pick one of three font sizes on a seek bar, previews the choice with an image and
 * saves it with Hawk under "XJYBFONT_SIZE". initView first turns the stored size into a seek bar
 * position (0, 50 or 100) and keeps it in mCurrentPro. That field is shared state: the seek bar
 * listener writes it, while changeImg and the confirm button read it. Confirming stores the
 * matching size constant, hands navigation to Jump2Main and posts a "restart" event on EventBus
 * twice.
 */
package cn.melreza.app.xinjiang.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.util.Jump2Main;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.dorleren.baseandroiddevlibrary.AppConstant;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

/**
 * 字体大小设置页面
 */
public class FontSizeActivity extends BaseActivity {

    private RangeSeekBar mRsb;
    /**
     * Seek bar position: 0 maps to small, 50 to middle, and any other value is treated as big by
     * both changeImg and the confirm handler.
     */
    private float mCurrentPro = 0.0f;
    private ImageView mIvBg;

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_font_size;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tv_title = findViewById(R.id.tv_centertitle);
        tv_title.setText(getResources().getString(R.string.string_fontsize));

        mIvBg = findViewById(R.id.iv_bg);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRsb = findViewById(R.id.sb_steps_1);
        // Reads the saved size, falling back to FONT_SIZE_SMALL when nothing is stored, and places
        // the bar on the matching step.
        Integer fontSize = Hawk.get("XJYBFONT_SIZE", AppConstant.FONT_SIZE_SMALL);
        if (fontSize == AppConstant.FONT_SIZE_SMALL) {
            mRsb.setProgress(0);
            mCurrentPro = 0;
        } else if (fontSize == AppConstant.FONT_SIZE_MIDDLE) {
            mRsb.setProgress(50);
            mCurrentPro = 50;
        } else {
            mRsb.setProgress(100);
            mCurrentPro = 100;
        }
        // Runs after mCurrentPro is set so the preview matches the stored size before the user
        // touches the bar.
        changeImg();
        mRsb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left value is used; dragging to 50, for example, sets mCurrentPro to 50
                // and shows the middle preview.
                mCurrentPro = leftValue;
                changeImg();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        View btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the position into a constant: 0 gives FONT_SIZE_SMALL, 50 gives
                // FONT_SIZE_MIDDLE, and anything else gives FONT_SIZE_BIG.
                if (mCurrentPro == 0.0f) {
                    Hawk.put("XJYBFONT_SIZE", AppConstant.FONT_SIZE_SMALL);
                } else if (mCurrentPro == 50f) {
                    Hawk.put("XJYBFONT_SIZE", AppConstant.FONT_SIZE_MIDDLE);
                } else {
                    Hawk.put("XJYBFONT_SIZE", AppConstant.FONT_SIZE_BIG);
                }
                new Jump2Main().jump2MainOrOldManMain(FontSizeActivity.this);
                // "restart" is posted right away and again when this single 100 ms countdown
                // finishes, so subscribers receive it twice.
                EventBus.getDefault().post("restart");
                CountDownTimer countDownTimer = new CountDownTimer(100,100) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post("restart");
                    }
                };
                countDownTimer.start();
            }
        });
    }

    /**
     * Picks the preview image from mCurrentPro using the same three-way mapping as the confirm
     * button.
     */
    private void changeImg() {
        if (mCurrentPro == 0f) {
            mIvBg.setImageResource(R.mipmap.font_small);
        } else if (mCurrentPro == 50f) {
            mIvBg.setImageResource(R.mipmap.font_middle);
        } else {
            mIvBg.setImageResource(R.mipmap.font_big);
        }
    }

    @Override
    protected void initData() {

    }
}
