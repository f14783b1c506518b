/*
 * Pins the input rules of the account screens with fixed samples: resident and foreign ID numbers,
 * certificate type checks, mobile numbers, password strength, SHA-256 hashing and masking of
 * displayed values. Every assertion calls a static helper directly, so no state passes between
 * tests.
 */
package com.dorleren.baseandroiddevlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorleren.baseandroiddevlibrary.utils.SecurityUtil;
import com.dorleren.baseandroiddevlibrary.utils.ValidateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.melreza.app.xinjiang.util.SensitiveInfoUtils;

/** The rules the account screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void idNumberNeedsDateAndCheckDigit() {
        assertTrue(ValidateUtils.isIdCard("11010519491231002X"));
        assertTrue(ValidateUtils.isIdCard("11010519491231002x"));
        assertFalse(ValidateUtils.isIdCard("110105194912310021")); // wrong check digit
        assertFalse(ValidateUtils.isIdCard("11010519491331002X")); // month 13
        // Sixteen characters, two fewer than the accepted samples.
        assertFalse(ValidateUtils.isIdCard("1101051949123100"));
    }

    @Test
    public void foreignIdOldAndNewForms() {
        assertTrue(ValidateUtils.isValidForeignID("ABC123456789012"));
        // This eighteen-digit foreign ID passes, while the next line's sample differs only in its
        // last digit and fails, so the last character is checked too.
        assertTrue(ValidateUtils.isValidForeignID("932150199001011239"));
        assertFalse(ValidateUtils.isValidForeignID("932150199001011238"));
        // A resident ID that passes isIdCard in the test above is refused here, so for this sample
        // the two checks do not overlap.
        assertFalse(ValidateUtils.isValidForeignID("11010519491231002X"));
        // validCertType picks its rule by the type code. Under 01 the resident ID passes and the
        // older-form foreign ID fails.
        assertTrue(ValidateUtils.validCertType("11010519491231002X", "01"));
        assertFalse(ValidateUtils.validCertType("ABC123456789012", "01"));
        assertTrue(ValidateUtils.validCertType("H1234567", "04"));
    }

    @Test
    public void phoneAndPassword() {
        assertTrue(ValidateUtils.isPhoneNum("13812345678"));
        // This one differs from the accepted number only in its second digit, 2 instead of 3. The
        // next sample fails on length, with ten digits.
        assertFalse(ValidateUtils.isPhoneNum("12812345678"));
        assertFalse(ValidateUtils.isPhoneNum("1381234567"));
        assertTrue(ValidateUtils.isTruePassword("Abc12345!"));
        assertFalse(ValidateUtils.isTruePassword("Abc12345")); // no special character
        assertFalse(ValidateUtils.isTruePassword("Ab1!"));     // too short
        // The accepted characters plus one space fail, so whitespace is refused.
        assertFalse(ValidateUtils.isTruePassword("Abc 12345!"));
    }

    @Test
    public void sha256IsLowerHex() {
        assertEquals("4ae53616a51f8b4aa895a1632902c87b1933f86e76235edaad42615be57e2797",
                SecurityUtil.sha256Encode("Abc12345!"));
    }

    @Test
    public void masking() {
        // The mobile number keeps its first three and last four digits. A name keeps only its
        // first character. The 18-character ID keeps four characters at each end, with ten stars
        // between.
        assertEquals("138****5678", SensitiveInfoUtils.mobile("13812345678"));
        assertEquals("张**", SensitiveInfoUtils.username("张三丰"));
        assertEquals("1101**********002X", SensitiveInfoUtils.idEncrypt("11010519491231002X"));
    }
}
