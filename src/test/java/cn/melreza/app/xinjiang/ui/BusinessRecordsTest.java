package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My business records: types and status tabs, revoke, evaluation, progress query, record detail. */
public class BusinessRecordsTest extends ServerTest {

    @Test
    public void recordDetailShowsTimelineRows() {
        BidDetailActivity activity = Robolectric.buildActivity(BidDetailActivity.class).setup().get();
        assertEquals("申报详情", ((TextView) activity.findViewById(R.id.tv_centertitle)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rv_detail);
        assertEquals(7, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        View third = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.INVISIBLE, first.findViewById(R.id.line_top).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.line_top).getVisibility());
        assertEquals(Color.parseColor("#3B71E8"), ((TextView) third.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(Color.parseColor("#303133"), ((TextView) first.findViewById(R.id.tv_status)).getCurrentTextColor());
    }
}
