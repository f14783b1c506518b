/*
 * Centered calendar popup that lets the user pick a date range ending no later than today and
 * hands the range back as two formatted strings. onCreate caps the selectable dates, switches the
 * calendar to range mode and installs a range listener. When a range is chosen, the listener
 * orders its two ends, formats them with DateUtils.getYearDataFormat, passes them to the
 * OnSelectDate set through setClick, and dismisses. The close text only dismisses.
 */
package cn.melreza.app.xinjiang.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.xinjiang.R;

import com.luck.picture.lib.utils.DateUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;

import java.util.Date;
import java.util.List;

public class CalendarPop extends CenterPopupView implements View.OnClickListener {

    private TextView tvClose;
    private MaterialCalendarView calendarView;
    private OnSelectDate click;

    public CalendarPop(Context context) {
        super(context);
    }

    protected void onCreate() {
        super.onCreate();
        tvClose = findViewById(R.id.tv_jindu_close);
        calendarView = findViewById(R.id.calendar);
        tvClose.setOnClickListener(this);

        // Capping the maximum date at the current moment keeps any day after today from being
        // selected.
        Date date = new Date();
        calendarView.state()
                .edit()
                .setMaximumDate(date)
                .commit();

        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        calendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
                String startTime, endTime;

                // The first and last entries of the list are taken as the range bounds. They are
                // compared by epoch milliseconds and swapped when the first is later, so startTime
                // is never after endTime.
                CalendarDay startDay = dates.get(0);
                CalendarDay endDay = dates.get(dates.size() - 1);
                if (startDay.getDate().getTime() > endDay.getDate().getTime()) {
                    startTime = DateUtils.getYearDataFormat(endDay.getDate().getTime());
                    endTime = DateUtils.getYearDataFormat(startDay.getDate().getTime());
                } else {
                    startTime = DateUtils.getYearDataFormat(startDay.getDate().getTime());
                    endTime = DateUtils.getYearDataFormat(endDay.getDate().getTime());
                }
                if (click != null) {
                    click.fetchDate(startTime, endTime);
                }
                // The popup closes after a range is picked, even when no callback is registered.
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.calendar_pop;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_jindu_close) {
            dismiss();
        }
    }

    public interface OnSelectDate {
        void fetchDate(String startTime, String endTime);
    }

    public void setClick(OnSelectDate click) {
        this.click = click;
    }
}
