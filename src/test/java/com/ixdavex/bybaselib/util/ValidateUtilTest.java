/*
 * Checks ValidateUtil.isPhoneNumberValid, which takes a number and an area code: with +86 or no
 * code the number must be 11 digits starting with 1, while other codes accept a plain shorter
 * number.
 */
package com.ixdavex.bybaselib.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Phone numbers as the login, register and password screens check them.
 */
public class ValidateUtilTest {

    @Test
    public void mainlandNumberNeeds11DigitsStartingWith1() {
        assertTrue(ValidateUtil.isPhoneNumberValid("13912345678", "+86"));
        // A null area code is checked the same way as +86.
        assertTrue(ValidateUtil.isPhoneNumberValid("18600001111", null));
        assertFalse(ValidateUtil.isPhoneNumberValid("1391234567", "+86"));
        assertFalse(ValidateUtil.isPhoneNumberValid("23912345678", "+86"));
        assertFalse(ValidateUtil.isPhoneNumberValid("1391234567a", "+86"));
        // A null number gives false rather than an exception.
        assertFalse(ValidateUtil.isPhoneNumberValid(null, "+86"));
    }

    @Test
    public void otherAreaCodesTakeAPlainNumber() {
        assertTrue(ValidateUtil.isPhoneNumberValid("91234567", "+852"));
        assertFalse(ValidateUtil.isPhoneNumberValid("9123", "+852"));
    }
}
