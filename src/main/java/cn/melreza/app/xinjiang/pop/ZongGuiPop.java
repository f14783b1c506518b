/*
 * Shows a progress timeline in a centred popup for a list of status records passed to the
 * constructor. onCreate turns each record into a TimelineRow. The record's status code picks an
 * icon and a line colour, getStatusTitle turns the code into a title through StatusEnum, and the
 * operator and time form the description. The rows feed a TimelineViewAdapter that is set on the
 * ListView, and the close label dismisses the popup.
 */
package cn.melreza.app.xinjiang.pop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.constants.StatusEnum;
import cn.melreza.app.xinjiang.model.ZongGuiDetailBean;

import com.dorleren.baseandroiddevlibrary.TimelineView.TimelineRow;
import com.dorleren.baseandroiddevlibrary.TimelineView.TimelineViewAdapter;
import com.luck.picture.lib.utils.DateUtils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;

public class ZongGuiPop extends CenterPopupView implements View.OnClickListener{

    private Context context;
    private TextView tvClose;
    private ListView listView;
    /**
     * Records shown in order; each needs a non-null crtProsstas, since onCreate calls equals on
     * it.
     */
    private ArrayList<ZongGuiDetailBean.DataBean> items;
    private ArrayAdapter<TimelineRow> myAdapter;

    public ZongGuiPop(Context context, ArrayList<ZongGuiDetailBean.DataBean> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvClose = findViewById(R.id.tv_jindu_close);
        listView = findViewById(R.id.list_jindu);
        tvClose.setOnClickListener(this);
        ArrayList<TimelineRow> timelineRows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // The row position equals the record index, so rows keep the order of items.
            TimelineRow timelineRow = new TimelineRow(i); //Pass the current position

            final String crtProsstas = items.get(i).getCrtProsstas();
            // Codes "01" and "11" get the in-progress icon and a blue line, and "03", "21" and
            // "13" get the fail icon and a red line. Any other code, including one that
            // getStatusTitle does not know, gets the success icon.
            if (crtProsstas.equals("01")||crtProsstas.equals("11")) {
                timelineRow.setImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_shenpin_zhong));
                timelineRow.setBellowLineColor(getResources().getColor(R.color.color_4077F4));
            }else if (crtProsstas.equals("03")||crtProsstas.equals("21")||crtProsstas.equals("13")){
                timelineRow.setImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_shenpin_fail));
                timelineRow.setBellowLineColor(getResources().getColor(R.color.color_ff3b30));
            }else{
                timelineRow.setImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_shenpin_success));
                timelineRow.setBellowLineColor(getResources().getColor(R.color.color_4077F4));
            }
            timelineRow.setTitle(getStatusTitle(crtProsstas));
            // A description is built only when optTime is non-empty. optTime must then be a plain
            // number, because Long.parseLong throws NumberFormatException otherwise.
            if (!TextUtils.isEmpty(items.get(i).getOptTime()))
            {
                timelineRow.setDescription("经办人："+items.get(i).getOpterName()+"\n时间："+DateUtils.getYearDataFormat(Long.parseLong(items.get(i).getOptTime())));
            }else {
                timelineRow.setDescription("");
            }
            timelineRow.setBellowLineSize(1);
            timelineRow.setTitleColor(R.color.qhyb_303133);
            timelineRow.setDescriptionColor(R.color.qhyb_606266);
            timelineRow.setImageSize(16);
            timelineRows.add(timelineRow);
            // A new adapter is built on each pass over the growing row list, so the one left after
            // the loop holds every row; when items is empty it stays null.
            myAdapter = new TimelineViewAdapter(context, i, timelineRows, false);
        }
        listView.setAdapter(myAdapter);
    }

    @Override
    public void onClick(View v) {
       if (v.getId()==R.id.tv_jindu_close){
           this.dismiss();
       }
    }

    /**
     * Compares the code against each StatusEnum status string in turn and returns the first
     * matching name. A code that matches none returns null, which becomes the row title.
     */
    private String getStatusTitle(String status) {
        String title = null;
        if (status.equals(StatusEnum.WAIT_DETAIL_STATUS.getStatue())) {
            title = StatusEnum.WAIT_DETAIL_STATUS.getName();
        } else if (status.equals(StatusEnum.IS_DETAIL_STATUS.getStatue())) {
            title = StatusEnum.IS_DETAIL_STATUS.getName();
        } else if (status.equals(StatusEnum.IS_RETURN_STATUS.getStatue())) {
            title = StatusEnum.IS_RETURN_STATUS.getName();
        } else if (status.equals(StatusEnum.WAIT_APPLY_STATUS.getStatue())) {
            title = StatusEnum.WAIT_APPLY_STATUS.getName();
        } else if (status.equals(StatusEnum.IS_APPLY_STATUS.getStatue())) {
            title = StatusEnum.IS_APPLY_STATUS.getName();
        } else if (status.equals(StatusEnum.UNPASS_APPLY_STATUS.getStatue())) {
            title = StatusEnum.UNPASS_APPLY_STATUS.getName();
        } else if (status.equals(StatusEnum.IS_WITHDRAWN_STATUS.getStatue())) {
            title = StatusEnum.IS_WITHDRAWN_STATUS.getName();
        } else if (status.equals(StatusEnum.IS_ACCEPT_STATUS.getStatue())) {
            title = StatusEnum.IS_ACCEPT_STATUS.getName();
        }
        return title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.zonggui_pop;
    }
}
