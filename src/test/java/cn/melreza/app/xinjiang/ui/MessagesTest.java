/*
 * Tests the message center screens against the test server after logging in the seeded user ZS.
 * Static helpers find each tab's RecyclerView by the fragment tag the pager assigns, count the
 * rows held in its BaseQuickAdapter and scroll rows into view. Another helper reads the unread
 * count through GetUnReanCountReq. The tests page a tab through a network failure and a retry, and
 * check that a recreated screen keeps its notice tab. They also open details, delete by long
 * press, and age the token before a delete so that it must be renewed, once successfully and once
 * with a failing renewal.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.ServerTest;
import cn.melreza.app.xinjiang.apireq.GetUnReanCountReq;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import okhttp3.OkHttpClient;

/** Message center: business and system tabs, detail, delete, the newer list, the unread count. */
public class MessagesTest extends ServerTest {

    /** The list of the page the pager shows on this tab (after a recreation, the page the framework rebuilt). */
    static RecyclerView tabList(MessageCenterActivity a, int tab) {
        // The tag has the "android:switcher:<pager id>:<position>" form that FragmentPagerAdapter
        // gives its pages. If that page has not been created yet, the lookup gives null and
        // getView throws.
        Fragment page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_msg + ":" + tab);
        return page.getView().findViewById(R.id.rv_msg);
    }

    static int rows(RecyclerView rv) {
        // Counts the adapter's data items, not its views, so the load-more footer row is never
        // included.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The row at this adapter position, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // Scrolling only schedules layout; idling the main looper for 50 ms lets that layout run,
        // so the view holder exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the screen the last click started. */
    static <T extends AppCompatActivity> T next(AppCompatActivity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String unread() {
        // A one-slot array lets the anonymous callback write the result. A failure is stored as
        // "fail <message>", so the wait below also ends on failure and the assertion shows the
        // reason.
        String[] count = {null};
        new GetUnReanCountReq() {
            @Override
            public void onGetCountSuc(String message) {
                count[0] = message;
            }

            @Override
            public void onGetCountFail(String message) {
                count[0] = "fail " + message;
            }
        }.getUnread();
        waitUntil(() -> count[0] != null);
        return count[0];
    }

    static MessageCenterActivity openCenter() {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Returns only after the business tab holds its three seeded messages.
        waitUntil(() -> rows(tabList(a, 0)) == 3);
        return a;
    }

    @Test
    public void bothTabsPageToTheEnd() {
        JSONArray messages = server.data().getJSONArray("messages");
        // Adds nine clones of the first seeded message, with ids MSGX0 to MSGX8, giving 3 + 9 = 12
        // business messages. The first page shows 10 and the second page the last 2.
        for (int i = 0; i < 9; i++) {
            JSONObject m = (JSONObject) messages.getJSONObject(0).clone();
            m.put("msgId", "MSGX" + i);
            messages.add(m);
        }
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView business = tabList(a, 0);
        waitUntil(() -> rows(business) == 10);
        settle();
        // cutNetwork hands back the working client, which is reinstalled before the retry tap.
        OkHttpClient online = cutNetwork(); // page 2 fails: a tap on the failed row asks for it again
        business.scrollToPosition(10);
        // Position 10 is the footer below the ten loaded rows; with the network cut it must show
        // the load-failure text.
        waitUntil(() -> "加载失败，点击重试".equals(((TextView) row(business, 10)).getText().toString()));
        OkHttpUtils.initClient(online);
        row(business, 10).performClick();
        waitUntil(() -> rows(business) == 12);
        // After the retry, position 12 is the footer again and must show the end-of-list text
        // while the count stays at 12.
        waitUntil(() -> "没有更多数据了".equals(((TextView) row(business, 12)).getText().toString()));
        assertEquals(12, rows(business));

        // The tab layout's first child holds the tab views; clicking the second tab must move the
        // pager to page 1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.msgtab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_msg)).getCurrentItem());
        RecyclerView system = tabList(a, 1);
        waitUntil(() -> rows(system) == 2);
        assertEquals("系统维护公告", text(row(system, 0), R.id.tv_msg_content));
    }

    @Test
    public void theNoticeTabStaysANoticeTabWhenTheScreenIsRecreated() {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        ActivityController<MessageCenterActivity> screen = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        // Loads are let to finish before and after the recreate; the notice tab, found again by
        // its fragment tag, must still list its 2 notices.
        settle();
        screen.recreate();
        settle();
        RecyclerView system = tabList(screen.get(), 1);
        assertEquals(2, rows(system));
        assertEquals("系统维护公告", text(row(system, 0), R.id.tv_msg_content));
        // Drives the controller through pause, stop and destroy to end the recreated activity.
        screen.pause().stop().destroy();
    }

    @Test
    public void businessDetailMarksReadAndTheUnreadCountFalls() {
        MessageCenterActivity a = openCenter();
        // Two of the three business messages start out unread.
        assertEquals("2", unread());
        View first = row(tabList(a, 0), 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.mv_unread).getVisibility());
        first.performClick();
        MessageCenterDetailActivity detail = next(a, MessageCenterDetailActivity.class);
        // Marking the message read happens after the detail opens, so the unread count is polled
        // until it falls from 2 to 1.
        waitUntil(() -> "1".equals(unread()));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_msg_content).contains("参保登记"));
        // A business detail keeps the view count hidden; the notice detail below shows it.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_msg_num).getVisibility());
    }

    @Test
    public void noticeDetailShowsItsViewCount() {
        MessageCenterActivity a = openCenter();
        RecyclerView system = tabList(a, 1);
        waitUntil(() -> rows(system) == 2);
        row(system, 0).performClick();
        MessageCenterDetailActivity detail = next(a, MessageCenterDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.tv_msg_num).getVisibility() == View.VISIBLE);
        assertEquals("访问量：13", text(detail.getWindow().getDecorView(), R.id.tv_msg_num));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_msg_content).contains("系统维护"));
    }

    @Test
    public void longPressDeletesABusinessMessage() {
        MessageCenterActivity a = openCenter();
        RecyclerView business = tabList(a, 0);
        View first = row(business, 0);
        long down = SystemClock.uptimeMillis();
        // A real press: ACTION_DOWN, then the main looper is idled 100 ms past the long-press
        // timeout so the long press fires, then ACTION_UP. The UP must not also count as a click,
        // so no detail may start.
        first.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        first.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the press opens no detail", shadowOf(a).getNextStartedActivity());
        // button1 is the positive button of the delete confirmation dialog.
        a.getWindow().getDecorView().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> rows(business) == 2);
        assertNull(find(server.data().getJSONArray("messages"), "MSG001"));
        // After the delete, MSG001 is gone from the server data and the adapter's first item is
        // MSG002.
        assertEquals("MSG002", ((cn.melreza.app.xinjiang.model.MessageBean.ListBean)
                ((BaseQuickAdapter<?, ?>) business.getAdapter()).getData().get(0)).getMsgId());
    }

    @Test
    public void deleteWithAnExpiredTokenRenewsItAndDeletes() {
        MessageCenterActivity a = openCenter();
        settle();
        // Ages the token by three hours on the server clock once the list has loaded. The delete
        // must renew the token first and still remove MSG001.
        server.advanceClock(3 * 3600_000L);
        RecyclerView business = tabList(a, 0);
        // performLongClick calls the long-click listener directly, without the touch sequence used
        // in the test above.
        row(business, 0).performLongClick();
        a.getWindow().getDecorView().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> rows(business) == 2);
        assertNull(find(server.data().getJSONArray("messages"), "MSG001"));
    }

    @Test
    public void deleteWhoseTokenRenewalFailsSaysSo() {
        MessageCenterActivity a = openCenter();
        settle();
        server.advanceClock(3 * 3600_000L);
        // the network drops on the way to the token refresh
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/acct/refresh")) {
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }).build());
        RecyclerView business = tabList(a, 0);
        row(business, 0).performLongClick();
        a.getWindow().getDecorView().findViewById(android.R.id.button1).performClick();
        // String.valueOf keeps the wait from failing while no toast exists yet. The IOException's
        // message must reach the toast, and all 3 rows stay.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("network down"));
        assertEquals(3, rows(business));
    }

    @Test
    public void newerListOpensADetail() {
        AccountSettingsTest.login(AccountSettingsTest.ZS);
        MessageCenterNewActivity a = Robolectric.buildActivity(MessageCenterNewActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_msg);
        waitUntil(() -> rows(list) == 3);
        // Row 1 is the second of the three messages, and its detail must contain that message's
        // text.
        row(list, 1).performClick();
        MessageCenterDetailActivity detail = next(a, MessageCenterDetailActivity.class);
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_msg_content).contains("异地就医备案已办结"));
    }

    /**
     * Linear search of the server's message array by msgId; it gives null when no entry matches,
     * which the delete tests assert.
     */
    static JSONObject find(JSONArray list, String msgId) {
        for (int i = 0; i < list.size(); i++) {
            if (msgId.equals(list.getJSONObject(i).getString("msgId"))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
