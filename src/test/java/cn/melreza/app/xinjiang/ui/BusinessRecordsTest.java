/*
 * Exercises the business-records screens against the ServerTest server: filtering by business
 * type, status tabs, paging with a failed page retried, revoking, evaluation, the progress query
 * and the record detail timeline. Tests edit server.data() records before opening a screen, open
 * it through openRecords with the ZS login, and wait with waitUntil until asynchronous loads fill
 * a tab's RecyclerView. The static helpers find and clone seeded bizRecords entries and read the
 * wait, already and back counts through BjStatusNumReq. Failures come from cutNetwork, and handing
 * its saved client back to OkHttpUtils.initClient restores the network.
 */
package cn.melreza.app.xinjiang.ui;

import static cn.melreza.app.xinjiang.ui.MessagesTest.next;
import static cn.melreza.app.xinjiang.ui.MessagesTest.row;
import static cn.melreza.app.xinjiang.ui.MessagesTest.rows;
import static cn.melreza.app.xinjiang.ui.MessagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;
import cn.melreza.app.xinjiang.adapter.MsgVPAdapter;
import cn.melreza.app.xinjiang.apireq.BjStatusNumReq;
import cn.melreza.app.xinjiang.model.BjStatusBean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.TimelineView.TimelineRow;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

/** My business records: types and status tabs, revoke, evaluation, progress query, record detail. */
public class BusinessRecordsTest extends ServerTest {

    /** Logs in and opens my business on this status tab, as MyBanJianActivity.actionStart does. */
    static MyBanJianActivity openRecords(int bjType) {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        // A plain Activity acts only as the caller, so the intent actionStart builds, with its
        // extras, can be captured and replayed.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MyBanJianActivity.actionStart(from, bjType);
        Intent intent = shadowOf(from).getNextStartedActivity();
        MyBanJianActivity a = Robolectric.buildActivity(MyBanJianActivity.class, intent).setup().get();
        // The pager gets its adapter after setup returns, and tabList casts that adapter, so
        // callers must not read a tab before this wait ends.
        waitUntil(() -> ((ViewPager) a.findViewById(R.id.vp_banjian)).getAdapter() != null);
        return a;
    }

    static RecyclerView tabList(MyBanJianActivity a, int tab) {
        ViewPager vp = a.findViewById(R.id.vp_banjian);
        // Each tab is a fragment from MsgVPAdapter, and its list is found inside the fragment's
        // view, so that view must already exist.
        return ((MsgVPAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_sysmsg);
    }

    /**
     * Linear search over the seeded bizRecords. It returns null for an unknown logId, so copy with
     * such an id fails with a NullPointerException at clone.
     */
    static JSONObject record(String logId) {
        JSONArray records = server.data().getJSONArray("bizRecords");
        for (int i = 0; i < records.size(); i++) {
            if (logId.equals(records.getJSONObject(i).getString("logId"))) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    /** A seeded copy of the record under a new logId. */
    static JSONObject copy(String logId, String newLogId) {
        JSONObject b = (JSONObject) record(logId).clone();
        // A new logId keeps the copy distinct from its source when the screens list or update
        // records.
        b.put("logId", newLogId);
        // Appended at the end of the array. reviewedRowsShowTheirOwnRecord moves such a copy to
        // the front when its position matters.
        server.data().getJSONArray("bizRecords").add(b);
        return b;
    }

    /** wait, already, back: the counts MeFragment shows. */
    static String counts() {
        // The one-element array lets the anonymous callback hand back a value that the waitUntil
        // lambda can read. Success gives wait, already and back joined by commas; failure gives
        // the description, so a failed request shows in the assertion message.
        String[] got = {null};
        new BjStatusNumReq() {
            @Override
            public void onGetBjNumSuc(BjStatusBean b) {
                got[0] = b.getWaitCount() + "," + b.getAlreadyCount() + "," + b.getBackCount();
            }

            @Override
            public void onGetBjNumFail(String desc) {
                got[0] = desc;
            }
        }.getBjNum();
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    /**
     * The tests look up the type wheel, its confirm button, the calendar, the timeline list and
     * dialog buttons through this window-wide view tree.
     */
    static View decor(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void typesFilterTheListAndTabsSwitch() {
        MyBanJianActivity a = openRecords(MyBanJianActivity.BJ_TYPE_ALL);
        // With every type, tab 0 lists all four seeded records.
        waitUntil(() -> rows(tabList(a, 0)) == 4);
        a.findViewById(R.id.rl_ywlx).performClick();
        // The wheel's first child holds one view per business type, four in the seed. Picking the
        // fourth and confirming narrows tab 0 to two records.
        ViewGroup wheelRows = (ViewGroup) ((ViewGroup) decor(a).findViewById(R.id.wheelview)).getChildAt(0);
        assertEquals(4, wheelRows.getChildCount());
        wheelRows.getChildAt(3).performClick();
        decor(a).findViewById(R.id.tv_suredd).performClick();
        assertEquals("异地就医备案", text(a.findViewById(R.id.rl_ywlx), R.id.tv_type));
        waitUntil(() -> rows(tabList(a, 0)) == 2);

        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banjiantab)).getChildAt(0);
        // The tab strip's first child holds the tab views; clicking index 1 moves the pager to
        // page 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_banjian)).getCurrentItem());
        waitUntil(() -> rows(tabList(a, 1)) == 1);
        View pending = row(tabList(a, 1), 0);
        assertEquals("异地就医备案", text(pending, R.id.tv_type));
        assertEquals("待审核", text(pending, R.id.tv_status));

        a.findViewById(R.id.rl_ywlx).performClick();
        ((ViewGroup) ((ViewGroup) decor(a).findViewById(R.id.wheelview)).getChildAt(0)).getChildAt(2).performClick();
        decor(a).findViewById(R.id.tv_suredd).performClick();
        // The third type has no pending record. The empty list still shows a retry row at position
        // 0, so rows counts data rows only.
        waitUntil(() -> rows(tabList(a, 1)) == 0);
        assertEquals("暂无数据，点击重试", text(row(tabList(a, 1), 0), R.id.tv_retry));
    }

    @Test
    public void noBusinessTypesStillListsEveryRecord() {
        // With an empty type list the screen applies no type filter and still lists all four
        // records.
        server.data().put("bizTypes", new JSONArray());
        MyBanJianActivity a = openRecords(MyBanJianActivity.BJ_TYPE_ALL);
        waitUntil(() -> rows(tabList(a, 0)) == 4);
    }

    @Test
    public void aStatusTabThatComesBackKeepsItsRecords() {
        MyBanJianActivity a = openRecords(MyBanJianActivity.BJ_TYPE_ALL);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.banjiantab)).getChildAt(0);
        // Visits tabs 1, 2, 3 and 0, then returns to 2, settling after each switch, so tab 2 must
        // keep its one reviewed record after its fragment went off screen.
        for (int tab : new int[] {1, 2, 3, 0, 2}) {
            tabs.getChildAt(tab).performClick();
            settle();
        }
        RecyclerView list = tabList(a, 2);
        assertEquals(1, rows(list));
        assertEquals("已审核", text(row(list, 0), R.id.tv_status));
    }

    @Test
    public void statusTabPagesToTheEnd() {
        // LOG004 is a returned record. With the seeded one, tab 3 holds 12 records, so with ten
        // rows to a page the first page shows 10 and the second 2.
        for (int i = 0; i < 11; i++) {
            copy("LOG004", "LOGX" + i);
        }
        MyBanJianActivity a = openRecords(MyBanJianActivity.BJ_TYPE_BTH);
        // BJ_TYPE_BTH opens the screen on tab 3.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp_banjian)).getCurrentItem());
        RecyclerView list = tabList(a, 3);
        waitUntil(() -> rows(list) == 10);
        settle();
        OkHttpClient online = cutNetwork(); // page 2 fails: a tap on the failed row asks for it again
        list.scrollToPosition(10);
        // Scrolling to the footer at position 10 asks for page 2. With the network cut, that
        // footer shows the failure text.
        waitUntil(() -> "加载失败，点击重试".equals(((TextView) row(list, 10)).getText().toString()));
        // The saved client goes back before the tap, so the retry reaches the server.
        OkHttpUtils.initClient(online);
        row(list, 10).performClick();
        // The two remaining records arrive, and the footer, now at index 12, says there is no more
        // data.
        waitUntil(() -> rows(list) == 12);
        assertEquals("没有更多数据了", ((TextView) row(list, 12)).getText().toString());
        assertEquals("已退回", text(row(list, 0), R.id.tv_status));
    }

    /** Rows rebound by a type change show their own record's opinion, and its person with no process code. */
    @Test
    public void reviewedRowsShowTheirOwnRecord() {
        // A copy of reviewed LOG003 gets type 01 and its own opinion, and is moved to the front so
        // it becomes row 0.
        JSONObject approved = copy("LOG003", "LOG005");
        approved.put("bizType", "01");
        approved.put("chkOpnn", "材料齐全，准予备案");
        JSONArray records = server.data().getJSONArray("bizRecords");
        records.add(0, records.remove(records.size() - 1));
        // This second copy drops crtProsstas and gets its own creator and time, so it shows
        // whether a rebound row renders its own record.
        JSONObject unstated = copy("LOG003", "LOG006");
        unstated.remove("crtProsstas");
        unstated.put("crterName", "王五");
        unstated.put("crteTime", "2024-11-02 11:00:00");
        MyBanJianActivity a = openRecords(MyBanJianActivity.BJ_TYPE_YBJ);
        RecyclerView list = tabList(a, 2);
        // Tab 2 lists three records: LOG005 first, then LOG003, then LOG006.
        waitUntil(() -> rows(list) == 3);
        assertEquals("材料齐全，准予备案", text(row(list, 0), R.id.tv_advice));
        assertEquals("张三", text(row(list, 1), R.id.tv_name));

        a.findViewById(R.id.rl_ywlx).performClick();
        ((ViewGroup) ((ViewGroup) decor(a).findViewById(R.id.wheelview)).getChildAt(0)).getChildAt(3).performClick();
        decor(a).findViewById(R.id.tv_suredd).performClick();
        // The fourth type drops LOG005, typed 01, so LOG003 and LOG006 are rebound into rows that
        // showed other records.
        waitUntil(() -> rows(list) == 2);
        // The row that showed LOG005's opinion must now show its own record's empty opinion, not
        // the earlier text.
        assertEquals("", text(row(list, 0), R.id.tv_advice));
        View row = row(list, 1);
        assertEquals("王五", text(row, R.id.tv_name));
        assertEquals("2024-11-02 11:00:00", text(row, R.id.tv_time));
        // Without crtProsstas the check status is empty, while the creator and time come from
        // LOG006 itself.
        assertEquals("", text(row, R.id.tv_check_status));
    }

    @Test
    public void revokeChangesTheStatusAndTheCounts() {
        MyBanJianActivity a = openRecords(MyBanJianActivity.BJ_TYPE_DSH);
        // Counts are wait, already and back. BJ_TYPE_DSH opens tab 1, which lists the two pending
        // records.
        assertEquals("2,1,1", counts());
        RecyclerView list = tabList(a, 1);
        waitUntil(() -> rows(list) == 2);
        row(list, 0).findViewById(R.id.tv_revoke).performClick();
        // android.R.id.button1 is the dialog's positive button, which confirms the revoke.
        decor(a).findViewById(android.R.id.button1).performClick();
        waitUntil(() -> rows(list) == 1);
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        // The server stores the revoked LOG001 with status 4, and the counts move one from wait to
        // back.
        assertEquals("4", record("LOG001").getString("chkStas"));
        assertEquals("1,1,2", counts());
    }

    @Test
    public void evaluationIsSubmittedAndListed() {
        JSONObject done = copy("LOG003", "LOG005");
        // Evaluation state 0 and no evaluations make the row offer an evaluate button in place of
        // detail.
        done.put("bizEvalStas", "0");
        done.put("evals", new JSONArray());
        MyBanJianActivity a = openRecords(MyBanJianActivity.BJ_TYPE_YBJ);
        RecyclerView list = tabList(a, 2);
        waitUntil(() -> rows(list) == 2);
        View row = row(list, 1);
        assertEquals("评价", text(row, R.id.btn_view_detail));
        row.findViewById(R.id.btn_view_detail).performClick();
        // next, from MessagesTest, builds the activity that the tap started.
        EvalActivity eval = next(a, EvalActivity.class);
        waitUntil(() -> eval.findViewById(R.id.icl_eval).getVisibility() == View.VISIBLE);

        eval.findViewById(R.id.tv_submit).performClick();
        // Submitting is refused in order: first with no rating or reason chosen, then with no
        // text.
        assertEquals("请选择评价内容", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) eval.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        assertEquals("4分", text(decor(eval), R.id.tvScore));
        RecyclerView reasons = eval.findViewById(R.id.rv_reason);
        View reason = row(reasons, 0);
        assertEquals("服务态度较好", text(reason, R.id.tv_eval_item));
        reason.performClick();
        // The chosen reason is looked up again after the click and shows the selected color.
        assertEquals(Color.parseColor("#3B71E8"), ((TextView) row(reasons, 0).findViewById(R.id.tv_eval_item)).getCurrentTextColor());
        eval.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        ((TextView) eval.findViewById(R.id.et_reason)).setText("办理很快");
        eval.findViewById(R.id.tv_submit).performClick();

        RecyclerView evals = eval.findViewById(R.id.rv_eval);
        // A successful submit lists one evaluation, hides the form and sets the stored evaluation
        // state to 1.
        waitUntil(() -> evals.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, eval.findViewById(R.id.icl_eval).getVisibility());
        View listed = row(evals, 0);
        assertEquals("4分", text(listed, R.id.tv_star));
        assertEquals("服务态度较好", text(listed, R.id.tv_eval_detail));
        assertEquals("办理很快", text(listed, R.id.tv_eval_detail_1));
        assertEquals("1", record("LOG005").getString("bizEvalStas"));
    }

    @Test
    public void progressRangeQueryAndDetailTimeline() {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        ZongGuiActivity a = Robolectric.buildActivity(ZongGuiActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_zg);
        // With no range the progress list shows all four records.
        waitUntil(() -> rows(list) == 4);
        a.findViewById(R.id.rl_zg_time).performClick();
        MaterialCalendarView calendar = decor(a).findViewById(R.id.calendar);
        // The later day is passed first, yet the label lists the earlier day first. The label's
        // months are one higher than the arguments, so this calendar counts months from zero.
        calendar.selectRange(CalendarDay.from(2024, 9, 10), CalendarDay.from(2024, 8, 12));
        // Only two records fall inside the range.
        waitUntil(() -> rows(list) == 2);
        assertEquals("2024-09-12 00:00:00  -  2024-10-10 00:00:00", text(a.findViewById(R.id.rl_zg_time), R.id.tv_zg_time));
        View row = row(list, 1);
        assertEquals("SM20240003", text(row, R.id.tv_zg_item_no));
        row.findViewById(R.id.tv_zg_item_find).performClick();
        // The timeline list appears in the window only after the find action has loaded that
        // record's steps.
        waitUntil(() -> decor(a).findViewById(R.id.list_jindu) != null);
        ListView timeline = decor(a).findViewById(R.id.list_jindu);
        String[] titles = new String[timeline.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TimelineRow) timeline.getAdapter().getItem(i)).getTitle();
        }
        assertEquals("已受理,待办理,审批通过,已办结", String.join(",", titles));
    }

    @Test
    public void progressPageThatFailedComesOnRetry() {
        // Eleven copies plus the four seeded records make 15, so the first page holds 10 and the
        // retried page 5.
        for (int i = 0; i < 11; i++) {
            copy("LOG004", "LOGX" + i);
        }
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        ZongGuiActivity a = Robolectric.buildActivity(ZongGuiActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_zg);
        waitUntil(() -> rows(list) == 10);
        OkHttpClient online = cutNetwork();
        // The list asks for page 2 without any scroll, so cutting the network after the first page
        // is enough to make the footer at index 10 fail.
        waitUntil(() -> "加载失败，点击重试".equals(((TextView) row(list, 10)).getText().toString()));
        OkHttpUtils.initClient(online);
        row(list, 10).performClick();
        waitUntil(() -> rows(list) == 15);
    }

    @Test
    public void recordDetailShowsTimelineRows() {
        // Built with no extras, the detail screen lists seven timeline items.
        BidDetailActivity activity = Robolectric.buildActivity(BidDetailActivity.class).setup().get();
        assertEquals("申报详情", ((TextView) activity.findViewById(R.id.tv_centertitle)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.rv_detail);
        assertEquals(7, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        View third = rv.findViewHolderForAdapterPosition(2).itemView;
        // The first row's top line is hidden and the third row's is shown; the two rows' status
        // colors differ as asserted.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.line_top).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.line_top).getVisibility());
        assertEquals(Color.parseColor("#3B71E8"), ((TextView) third.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(Color.parseColor("#303133"), ((TextView) first.findViewById(R.id.tv_status)).getCurrentTextColor());
    }
}
