/*
 * Drives the bank-card screens under Robolectric, from the card list through add-card and phone
 * verification to the success page, and then checks each form's refusals and the reset-password
 * checks. The flow test builds each screen from the intent the previous screen started, so extras
 * travel as they would in the app. All text goes in through type, which idles the main looper
 * before the next click. The refusal tests reuse one activity for a table of inputs and expected
 * toasts, and every row is checked against that same instance.
 */
package cn.melreza.app.xinjiang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.melreza.app.xinjiang.R;
import cn.melreza.app.xinjiang.views.PwdEdittext;

@RunWith(RobolectricTestRunner.class)
public class BankCardFlowTest {

    /**
     * Accepted by the add-card check; the refusal table uses the same digits with a different last
     * character to get the ID format error.
     */
    private static final String ID_NUMBER = "11010519491231002X";
    /**
     * Accepted card number; the refusal table changes only its last digit to draw the card format
     * error.
     */
    private static final String BANK_CARD = "6222020200112233446";

    @Test
    public void cardListLeadsThroughAddCardAndVerifyPhoneToSuccess() {
        MyBankCardActivity list = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_bank);
        // The list holds five items. RecyclerView creates no child views until it is measured and
        // laid out, so the 1080 by 1920 pass is needed before the add-card view can be found.
        assertEquals(5, rv.getAdapter().getItemCount());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewById(R.id.tv_addcard).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each screen's started
        // intent is read exactly once.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddCardActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent carries whatever extras the list put on it into
        // AddCardActivity.
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, next).setup().get();
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_idcard, ID_NUMBER);
        type(add, R.id.et_yhk, BANK_CARD);
        add.findViewById(R.id.btn_next).performClick();
        next = shadowOf(add).getNextStartedActivity();
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());

        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, next).setup().get();
        type(verify, R.id.et_phone, "13800138000");
        type(verify, R.id.et_code, "123456");
        verify.findViewById(R.id.btn_next).performClick();
        next = shadowOf(verify).getNextStartedActivity();
        assertEquals(ShowSucActivity.class.getName(), next.getComponent().getClassName());

        ShowSucActivity suc = Robolectric.buildActivity(ShowSucActivity.class, next).setup().get();
        // The success page's title and image show it was opened for an added card.
        assertEquals("添加成功", ((TextView) suc.findViewById(R.id.tv_centertitle)).getText().toString());
        ImageView image = suc.findViewById(R.id.iv_suc);
        // getCreatedFromResId tells which resource the ImageView's drawable came from.
        assertEquals(R.mipmap.showaddsuc, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addCardRefusesEachBadInputInOrder() {
        AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // Columns are name, ID, card and expected toast. Each row fills one more field, so the
        // rows prove the checks run in order: name, ID present, ID format, card present, card
        // format.
        String[][] steps = {
                {"", "", "", "请输入持卡人姓名"},
                {"张三", "", "", "请输入身份证号"},
                {"张三", "110105194912310021", "", "身份证号格式不正确"},
                {"张三", ID_NUMBER, "", "请输入银行卡号"},
                {"张三", ID_NUMBER, "6222020200112233444", "银行卡号格式不正确"},
        };
        for (String[] step : steps) {
            type(add, R.id.et_name, step[0]);
            type(add, R.id.et_idcard, step[1]);
            type(add, R.id.et_yhk, step[2]);
            add.findViewById(R.id.btn_next).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
            // Checked on every row, so a refusal that still started a screen fails at that row.
            assertNull(shadowOf(add).getNextStartedActivity());
        }
    }

    @Test
    public void verifyPhoneRefusesEachBadInputInOrder() {
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        // A single space draws the missing-phone toast, so whitespace alone counts as empty. Ten
        // digits draw the format toast, and a blank code comes last.
        String[][] steps = {
                {" ", "123456", "请输入银行预留手机号"},
                {"1380013800", "123456", "手机号格式不正确"},
                {"13800138000", " ", "请输入验证码"},
        };
        for (String[] step : steps) {
            type(verify, R.id.et_phone, step[0]);
            type(verify, R.id.et_code, step[1]);
            verify.findViewById(R.id.btn_next).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(verify).getNextStartedActivity());
        }
    }

    @Test
    public void resetPasswordChecksBothEntriesAndTheRule() {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        PwdEdittext pwd = reset.findViewById(R.id.pwd_input);
        PwdEdittext sure = reset.findViewById(R.id.surepwd_input);
        // The hint states the length rule that the third row breaks.
        assertEquals("请输入8位以上密码", pwd.getmEtPwd().getHint().toString());
        // The expected texts come from string resources. Empty first entry, then empty
        // confirmation, then two matching entries of three letters that are still refused with the
        // error-password message.
        String[][] steps = {
                {"", "", reset.getString(R.string.string_regist_qsrmm)},
                {"abc", "", reset.getString(R.string.string_regist_qzcsrmm)},
                {"abc", "abc", reset.getString(R.string.string_login_errorpwd)},
        };
        for (String[] step : steps) {
            // PwdEdittext wraps an inner EditText reached through getmEtPwd; text is set on that
            // field directly, without type.
            pwd.getmEtPwd().setText(step[0]);
            sure.getmEtPwd().setText(step[1]);
            reset.findViewById(R.id.btn_submit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Idling the main looper runs any work the text change posted to the main thread before the
     * test's next step.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
