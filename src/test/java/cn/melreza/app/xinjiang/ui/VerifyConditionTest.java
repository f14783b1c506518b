/*
 * Checks VerifyCondition at its three levels. The static getCondition maps three flags to a level
 * or -1. verify on an activity calls onFail or onPass according to the current login state. The
 * test raises the state step by step through UserController.setLoginSuc and records each callback
 * in seen, so list index 0, 1 and 2 are the answers to the three verify calls in order.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dorleren.baseandroiddevlibrary.user.UserController;
import com.dorleren.baseandroiddevlibrary.user.UserInfo;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.util.VerifyCondition;

/** VerifyCondition's levels: login, then real name (RealNamePop), then real person. */
public class VerifyConditionTest extends AccountScreens {

    @Test
    public void eachLevelChecksTheOnesBelow() throws Exception {
        // Flags "0","1","1" give CONDITION_NOLOGIN and "1","1","0" give
        // CONDITION_NEED_LOGIN_REALAUTH, while "1","0","1" matches no level and gives -1.
        assertEquals(VerifyCondition.CONDITION_NOLOGIN, VerifyCondition.getCondition("0", "1", "1"));
        assertEquals(VerifyCondition.CONDITION_NEED_LOGIN_REALAUTH, VerifyCondition.getCondition("1", "1", "0"));
        assertEquals(-1, VerifyCondition.getCondition("1", "0", "1"));

        Activity a = open(FragmentActivity.class);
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
        // No one is logged in here, so the login level fails with the login-first message and
        // starts LoginActivity.
        condition.verify(a, VerifyCondition.CONDITION_NEED_LOGIN);
        assertEquals(a.getString(R.string.string_loginfirst), seen.get(0));
        started(a, "cn.melreza.app.xinjiang.ui.LoginActivity");

        // A user whose crtfState is "0" is logged in but not real-name certified. The real-name
        // level fails and shows the popup that holds tv_cert_type.
        UserController.setLoginSuc(GsonUtil.GsonToBean("{\"crtfState\":\"0\"}", UserInfo.class));
        condition.verify(a, VerifyCondition.CONDITION_NEED_LOGIN_REALAUTH);
        assertEquals(a.getString(R.string.string_sm_smplease), seen.get(1));
        assertTrue(shown(a, R.id.tv_cert_type));

        // With crtfState "1", the highest level passes, and onPass receives 3.
        UserController.setLoginSuc(GsonUtil.GsonToBean("{\"crtfState\":\"1\"}", UserInfo.class));
        condition.verify(a, VerifyCondition.CONDITION_NEED_LOGIN_REALAUTH_REALMAN);
        assertEquals("pass 3", seen.get(2));
    }
}
