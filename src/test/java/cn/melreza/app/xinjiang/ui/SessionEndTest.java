package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.LoginReq;
import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.util.VerifyCondition;

/** The session's end as MainActivity handles it, and the levels that VerifyCondition checks. */
public class SessionEndTest extends AccountScreens {

    private MainActivity loggedInMain() {
        server.trustDevice(PHONE, deviceId());
        started(login(PHONE, PWD), MainActivity.class);
        return open(MainActivity.class);
    }

    private static void askUserInfo() {
        new GetUserInfoReq() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
            }

            @Override
            public void onGetUserInfoFail(String msg) {
            }
        }.getUserInfo();
    }

    @Test
    public void expiredTokenLogsOutToLogin() {
        MainActivity main = loggedInMain();
        server.advanceClock(3 * 3600_000L);
        askUserInfo();
        started(main, LoginActivity.class);
        assertFalse(UserController.isLogin());
        assertEquals(PHONE, Hawk.get("XJYBUSER_ACCT"));
    }

    @Test
    public void loginElsewhereLogsOutToLogin() {
        MainActivity main = loggedInMain();
        new LoginReq() {
            @Override
            public void onLoginSuc(LoginBean loginBean) {
            }

            @Override
            public void onLoginFail(String msg) {
            }
        }.login(SecurityUtil.sha256Encode(PWD), PHONE, false);
        askUserInfo();
        started(main, LoginActivity.class);
        assertFalse(UserController.isLogin());
    }

    @Test
    public void verifyConditionLevels() {
        assertEquals(VerifyCondition.CONDITION_NOLOGIN, VerifyCondition.getCondition("0", "1", "1"));
        assertEquals(VerifyCondition.CONDITION_NEED_LOGIN_REALAUTH, VerifyCondition.getCondition("1", "1", "0"));
        assertEquals(-1, VerifyCondition.getCondition("1", "0", "1"));

        Activity a = open(FaceRecognitionActivity.class);
        List<String> seen = new ArrayList<>();
        VerifyCondition condition = new VerifyCondition() {
            @Override
            public void onFail(String message) {
                seen.add(message);
            }

            @Override
            public void onPass(int level) {
                seen.add("pass " + level);
            }
        };
        condition.verify(a, VerifyCondition.CONDITION_NEED_LOGIN);
        assertEquals(a.getString(R.string.string_loginfirst), seen.get(0));
        started(a, LoginActivity.class);

        UserController.setLoginSuc(GsonUtil.GsonToBean("{\"crtfState\":\"0\"}", UserInfo.class));
        condition.verify(a, VerifyCondition.CONDITION_NEED_LOGIN_REALAUTH);
        assertEquals(a.getString(R.string.string_sm_smplease), seen.get(1));
        assertTrue(shown(a, R.id.tv_cert_type));

        UserController.setLoginSuc(GsonUtil.GsonToBean("{\"crtfState\":\"1\"}", UserInfo.class));
        condition.verify(a, VerifyCondition.CONDITION_NEED_LOGIN_REALAUTH_REALMAN);
        assertEquals("pass 3", seen.get(2));
    }
}
