package cn.melreza.app.xinjiang.apireq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorleren.baseandroiddevlibrary.user.GetUserInfoReq;
import com.dorleren.baseandroiddevlibrary.user.LoginBean;
import com.dorleren.baseandroiddevlibrary.user.LoginReq;
import com.dorleren.baseandroiddevlibrary.user.LogoutReq;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.melreza.app.xinjiang.ServerTest;
import cn.melreza.app.xinjiang.model.WorkGuideBean;

/** The request classes through MyHttpUtil against the server replacement. */
public class ServerRequestsTest extends ServerTest {
    private static final String PWD = "Abc@123456";
    private final List<Object> got = new ArrayList<>();

    /** Waits for the next callback value and takes it. */
    private Object awaitOne() {
        waitUntil(() -> !got.isEmpty());
        return got.remove(0);
    }

    private Object login(String acct, String pwd) {
        new LoginReq() {
            @Override
            public void onLoginSuc(LoginBean loginBean) {
                got.add(loginBean);
            }

            @Override
            public void onLoginFail(String msg) {
                got.add(msg);
            }
        }.login(SecurityUtil.sha256Encode(pwd), acct, false);
        return awaitOne();
    }

    private Object userInfo() {
        new GetUserInfoReq() {
            @Override
            public void onGetUserInfoSuc(UserInfo userInfo) {
                got.add(userInfo);
            }

            @Override
            public void onGetUserInfoFail(String msg) {
                got.add(msg);
            }
        }.getUserInfo();
        return awaitOne();
    }

    private void unreadCount() {
        new GetUnReanCountReq() {
            @Override
            public void onGetCountSuc(String message) {
                got.add(message);
            }

            @Override
            public void onGetCountFail(String message) {
                got.add(message);
            }
        }.getUnread();
    }

    @Test
    public void registerThenUserInfoThenLogout() {
        String tel = "13900000009", certNo = "650104199202023456", pwd = SecurityUtil.sha256Encode(PWD);
        RegistSmsReq sms = new RegistSmsReq() {
            @Override
            public void onSendCpSuc(boolean isSuc) {
                got.add("sent");
            }

            @Override
            public void onSendCpFail(String error) {
                got.add(error);
            }

            @Override
            public void onMobileOccupy() {
                got.add("occupied");
            }
        };
        sms.getCode(tel);
        assertEquals("sent", awaitOne());
        new RegistValidReq() {
            @Override
            public void onRegistVaidSuc(boolean isSuc) {
                got.add(isSuc);
            }

            @Override
            public void onRegVaildFail(String msg) {
                got.add(msg);
            }
        }.valid(pwd, tel, "01", certNo, "王五");
        assertEquals(true, awaitOne());
        new RegistReq() {
            @Override
            public void onRegistSuc(LoginBean loginBean) {
                got.add(loginBean);
            }

            @Override
            public void onRegistFail(String errorMsg) {
                got.add(errorMsg);
            }
        }.regist(pwd, tel, "01", certNo, "王五", server.lastSmsCode(tel));
        LoginBean tokens = (LoginBean) awaitOne();
        Hawk.put("XJYBACCESSTOKEN", tokens.getAccessToken());

        UserInfo info = (UserInfo) userInfo();
        assertEquals("王五", info.getName());
        assertEquals(tel, info.getMobile());
        assertEquals("0", info.getCrtfState());
        // the registering device is trusted
        assertFalse(info.isNeedAuth());

        new LogoutReq() {
            @Override
            public void onLogoutSuc(boolean isSuc) {
                got.add(isSuc);
            }

            @Override
            public void onLogoutFail(String msg) {
                got.add(msg);
            }
        }.logout();
        assertEquals(true, awaitOne());
        unreadCount();
        waitUntil(() -> "token_time_out".equals(EventBus.getDefault().getStickyEvent(String.class)));
        // the phone is now taken, and the account logs in with its password
        sms.getCode(tel);
        assertEquals("该手机号已注册", awaitOne());
        assertEquals("occupied", awaitOne());
        assertTrue(login(certNo, PWD) instanceof LoginBean);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        assertEquals("账号或密码错误", login("13800000001", "Wrong@12345"));
    }

    @Test
    public void expiredTokenAnswers600003() {
        Hawk.put("XJYBACCESSTOKEN", ((LoginBean) login("13800000001", PWD)).getAccessToken());
        server.advanceClock(3 * 3600_000L);
        unreadCount();
        waitUntil(() -> "token_time_out".equals(EventBus.getDefault().getStickyEvent(String.class)));
        assertTrue(got.isEmpty());
    }

    @Test
    public void secondLoginReplacesTheFirstToken() {
        String first = ((LoginBean) login("13800000001", PWD)).getAccessToken();
        assertTrue(login("13800000001", PWD) instanceof LoginBean);
        Hawk.put("XJYBACCESSTOKEN", first);
        unreadCount();
        waitUntil(() -> "other_device_login".equals(EventBus.getDefault().getStickyEvent(String.class)));
        assertTrue(got.isEmpty());
    }

    @Test
    public void workGuidesArePagedByTheServer() {
        WorkGuideReq req = new WorkGuideReq() {
            @Override
            public void onGetGuideListSuc(WorkGuideBean bean) {
                got.add(bean);
            }

            @Override
            public void onGetGuideListFail(String errMsg) {
                got.add(errMsg);
            }
        };
        req.getGuideList("", 1, "");
        WorkGuideBean first = (WorkGuideBean) awaitOne();
        req.getGuideList("", 2, "");
        WorkGuideBean second = (WorkGuideBean) awaitOne();
        assertTrue(first.isHasNextPage());
        assertEquals(10, first.getList().size());
        assertFalse(second.isHasNextPage());
        assertEquals(2, second.getList().size());
        req.getGuideList("备案", 1, "");
        assertEquals("异地就医备案", ((WorkGuideBean) awaitOne()).getList().get(0).getAmMattName());
    }
}
