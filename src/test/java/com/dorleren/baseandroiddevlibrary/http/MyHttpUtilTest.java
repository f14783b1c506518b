/*
 * Sends requests through MyHttpUtil to the test server that ServerTest provides and checks which
 * callback each kind of answer reaches. A normal answer goes to onSuccess, and a stale access
 * token leads to a refresh and a retry. An unknown path and an unreachable address go to onError,
 * and with no network there is a toast and no callback at all. The shared callback only records
 * into the successes and errors lists. Each test polls one of them with waitUntil because answers
 * arrive asynchronously. Login state lives in Hawk, which login and loggedInAs write before the
 * calls under test.
 */
package com.dorleren.baseandroiddevlibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.R;
import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.melreza.app.xinjiang.ServerTest;

/** MyHttpUtil's branches against the server replacement. */
public class MyHttpUtilTest extends ServerTest {
    /**
     * Each onError call is kept as {response, message}, so a test can check both the Result, which
     * may be null, and the message passed beside it.
     */
    private final List<Object[]> errors = new ArrayList<>();
    private final List<Result> successes = new ArrayList<>();

    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onSuccess(Result result) {
            successes.add(result);
        }

        @Override
        public void onError(Result response, String message) {
            errors.add(new Object[]{response, message});
        }
    };

    /**
     * Logs in with a fixed account and the SHA-256 of its password. It then removes that success
     * from the list, so a later waitUntil on successes waits for the test's own answer. It stores
     * the refresh token in Hawk but only returns the access token; loggedInAs must still be called
     * to set the logged-in flag.
     */
    private String login() {
        JSONObject p = new JSONObject();
        p.put("acct", "13800000001");
        p.put("pwd", com.dorleren.baseandroiddevlibrary.utils.SecurityUtil.sha256Encode("Abc@123456"));
        p.put("loginWay", "app");
        MyHttpUtil.httpPost("/app/forward/acct/applogin", p, callback);
        waitUntil(() -> !successes.isEmpty());
        JSONObject tokens = JSONObject.parseObject(successes.remove(0).getData());
        Hawk.put("XJYBREFRESHTOKEN", tokens.getString("refreshToken"));
        return tokens.getString("accessToken");
    }

    private void loggedInAs(String token) {
        Hawk.put("XJYBACCESSTOKEN", token);
        Hawk.put("XJYBis_logined", true);
    }

    @Test
    public void codeZeroReachesOnSuccess() {
        loggedInAs(login());
        MyHttpUtil.httpPost("/app/acct/forward/userPerson/queryPsnInfo", new JSONObject(), callback);
        waitUntil(() -> !successes.isEmpty());
        assertEquals("13800000001", JSONObject.parseObject(successes.get(0).getData()).getString("mobile"));
    }

    @Test
    public void expiredTokenOnGetRefreshesAndRetries() {
        // Only the side effect counts here: a valid refresh token in Hawk, while the access token
        // set next is a made-up value.
        login();
        loggedInAs("stale");
        JSONObject p = new JSONObject();
        p.put("msgId", "MSG001");
        MyHttpUtil.httpGet("/app/msg/forward/delSigWbst", p, callback);
        waitUntil(() -> !successes.isEmpty());
        assertTrue(UserController.isLogin());
        // A success on its own could come from several paths. The replaced token, plus the message
        // missing from the server data, shows that the refresh happened and the retried delete
        // reached the server.
        assertFalse("stale".equals(Hawk.get("XJYBACCESSTOKEN")));
        assertTrue(server.data().getJSONArray("messages").stream()
                .noneMatch(m -> "MSG001".equals(((JSONObject) m).getString("msgId"))));
    }

    @Test
    public void otherCodeReachesOnErrorWithServerMessage() {
        MyHttpUtil.httpPost("/no/such/path", new JSONObject(), callback);
        waitUntil(() -> !errors.isEmpty());
        Result result = (Result) errors.get(0)[0];
        assertEquals(404, result.getCode());
        // The message handed to onError is the one carried inside the Result the server sent back.
        assertEquals(result.getMessage(), errors.get(0)[1]);
        assertTrue(successes.isEmpty());
    }

    @Test
    public void transportFailureGivesNullResult() {
        // names with getUserInfoByAccessToken are sent as full URLs; nothing listens on port 1
        MyHttpUtil.httpPost("http://127.0.0.1:1/getUserInfoByAccessToken", new JSONObject(), callback);
        waitUntil(() -> !errors.isEmpty());
        // With no answer at all the Result is null, so onError implementations have to cope with a
        // null response.
        assertNull(errors.get(0)[0]);
    }

    @Test
    public void noNetworkShowsToastAndSendsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection, the case the toast
        // checked below is for.
        shadowOf(cm).setActiveNetworkInfo(null);
        List<String> results = new ArrayList<>();
        new GetUserInfoReq() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
                results.add("suc");
            }

            @Override
            public void onGetUserInfoFail(String msg) {
                results.add(msg);
            }
        }.getUserInfo();
        assertEquals(context.getString(R.string.string_network_error), ShadowToast.getTextOfLatestToast());
        // The pause and the idle main looper give any background work time to post its callback,
        // so an empty list really means no callback ran.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }
}
