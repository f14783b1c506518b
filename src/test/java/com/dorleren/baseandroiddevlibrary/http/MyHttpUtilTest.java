package com.dorleren.baseandroiddevlibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.dorleren.baseandroiddevlibrary.R;
import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.melreza.app.xinjiang.ServerTest;

/** MyHttpUtil's branches against the server replacement. */
public class MyHttpUtilTest extends ServerTest {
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

    @Test
    public void otherCodeReachesOnErrorWithServerMessage() {
        MyHttpUtil.httpPost("/no/such/path", new JSONObject(), callback);
        waitUntil(() -> !errors.isEmpty());
        Result result = (Result) errors.get(0)[0];
        assertEquals(404, result.getCode());
        assertEquals(result.getMessage(), errors.get(0)[1]);
        assertTrue(successes.isEmpty());
    }

    @Test
    public void transportFailureGivesNullResult() {
        // names with getUserInfoByAccessToken are sent as full URLs; nothing listens on port 1
        MyHttpUtil.httpPost("http://127.0.0.1:1/getUserInfoByAccessToken", new JSONObject(), callback);
        waitUntil(() -> !errors.isEmpty());
        assertNull(errors.get(0)[0]);
    }

    @Test
    public void noNetworkShowsToastAndSendsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }
}
