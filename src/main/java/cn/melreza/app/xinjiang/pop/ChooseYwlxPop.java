/*
 * Bottom sheet with a wheel picker for choosing one business type from the BizTypeBean list given
 * to the constructor. The constructor copies each bean's description into YwlxString, and onCreate
 * loads that list into the wheel, so wheel positions match list indexes. onCreate also preselects
 * the entry whose description equals mHisYwlx, styles the wheel and tracks the selected bean in
 * mCurrentChoosed. The confirm button hands that bean to OnSureClickedListenner and dismisses;
 * cancel only dismisses.
 */
package cn.melreza.app.xinjiang.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.model.BizTypeBean;
import cn.melreza.app.xinjiang.model.YwLxBean;

import com.lxj.xpopup.core.BottomPopupView;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

import org.json.JSONException;

public class ChooseYwlxPop extends BottomPopupView implements View.OnClickListener {
    /**
     * Entry with an empty code, which createArrays places first in its list.
     */
    public static final YwLxBean DEFAULT_YWLXBEAN = new YwLxBean("全部类型", "");
    ArrayList<String> YwlxString = new ArrayList<>();
    ArrayList<YwLxBean> ywlxList = new ArrayList<>();
    Context context;
    private WheelView simpleWheelView;
    OnSureClickedListenner onSureClickedListenner;
    BizTypeBean mHisYwlx;
    /**
     * Backing list for the wheel; the bean at index i here is the one shown at wheel position i.
     */
    private ArrayList<BizTypeBean> bizTypeBeans;
    BizTypeBean mCurrentChoosed;

    public ChooseYwlxPop(Context context, BizTypeBean mHisYwlx, ArrayList<BizTypeBean> bizTypeBeans) {
        super(context);
        this.context = context;
        this.mHisYwlx = mHisYwlx;
        this.bizTypeBeans = bizTypeBeans;

        // The labels are built in list order, so a position picked on the wheel maps straight back
        // through bizTypeBeans.get(position).
        YwlxString.clear();
        for (BizTypeBean bizTypeBean : bizTypeBeans) {
            YwlxString.add(bizTypeBean.getDesc());
        }
    }

    public void setOnSureClickedListenner(OnSureClickedListenner onSureClickedListenner) {
        this.onSureClickedListenner = onSureClickedListenner;
    }


    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancledd).setOnClickListener(this);
        findViewById(R.id.tv_suredd).setOnClickListener(this);
        simpleWheelView = findViewById(R.id.wheelview);
        simpleWheelView.setWheelAdapter(new ArrayWheelAdapter(context));
        simpleWheelView.setWheelSize(3);
        simpleWheelView.setWheelData(YwlxString);

        // Matching is by description text, and the first equal entry wins. With no match, or with
        // no previous choice, the wheel keeps its default position.
        if (YwlxString != null && YwlxString.size() > 0 && mHisYwlx != null) {
            for (int i = 0; i < YwlxString.size(); i++) {
                String ywlxStr = YwlxString.get(i);
                if (ywlxStr.equals(mHisYwlx.getDesc())) {
                    simpleWheelView.setSelection(i);
                    break;
                }
            }
        }


        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = Color.parseColor("#606266");
        style.selectedTextColor = Color.parseColor("#333333");
        style.selectedTextSize = 18;
        style.textSize = 16;

        simpleWheelView.setSkin(WheelView.Skin.None);
        simpleWheelView.setLoop(false);
        simpleWheelView.setWheelClickable(true);

        simpleWheelView.setStyle(style);
        // The bean list must be non-empty, since index 0 is read here; after this, every wheel
        // selection replaces the value.
        mCurrentChoosed = bizTypeBeans.get(0);
        simpleWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mCurrentChoosed = bizTypeBeans.get(position);
            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.cartype_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancledd) {
            dismiss();
        } else if (id == R.id.tv_suredd) {
            // Without a listener the confirm tap is ignored and the sheet stays open, whereas
            // cancel always dismisses.
            if (onSureClickedListenner != null) {
                onSureClickedListenner.onSureClicked(mCurrentChoosed);
                dismiss();
            }
        }
    }

    /**
     * Builds a fixed list of YwLxBean with DEFAULT_YWLXBEAN first, followed by the coded entries.
     * It then clears and refills the same YwlxString list the wheel was given with their names,
     * and returns that list.
     */
    private ArrayList<String> createArrays() throws JSONException {
        YwlxString.clear();
        ywlxList.clear();
        ywlxList.add(DEFAULT_YWLXBEAN);

        ywlxList.add(new YwLxBean("灵活就业人员参保登记", "2"));
        ywlxList.add(new YwLxBean("城乡居民参保登记", "4"));
        ywlxList.add(new YwLxBean("就医定点医疗机构登记", "6"));
        ywlxList.add(new YwLxBean("异地急诊住院登记", "8"));
        ywlxList.add(new YwLxBean("生育登记", "14"));
        ywlxList.add(new YwLxBean("基本医疗保险转入申请", "17"));
        ywlxList.add(new YwLxBean("异地安置备案", "18"));
        ywlxList.add(new YwLxBean("异地长期居住人员备案", "19"));
        ywlxList.add(new YwLxBean("常驻异地工作人员备案", "20"));
        ywlxList.add(new YwLxBean("异地转诊人员备案", "21"));
        ywlxList.add(new YwLxBean("异地就医备案变更", "22"));
        ywlxList.add(new YwLxBean("个人参保(城乡)暂停", "23"));
        ywlxList.add(new YwLxBean("灵活就业人员缴费核定", "24"));
        ywlxList.add(new YwLxBean("个人参保(灵活)暂停", "26"));
        ywlxList.add(new YwLxBean("参保人员信息维护", "30"));
        ywlxList.add(new YwLxBean("个人账户归集", "62"));

        for (int i = 0; i < ywlxList.size(); i++) {
            YwlxString.add(ywlxList.get(i).getYwlxName());
        }
        return YwlxString;
    }

    public interface OnSureClickedListenner {
        void onSureClicked(BizTypeBean currentChoosedType);
    }
}
