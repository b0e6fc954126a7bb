/*
 * Checks IdcardValidator.isValidatedAllIdcard against accepted numbers (18-character ones ending
 * in an upper or lower case X, and a 15-digit one) and against rejected ones, including null.
 */
package com.ixdavex.bybaselib.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ID-card numbers as the profile and re-visit binding screens check them.
 */
public class IdcardValidatorTest {

    private final IdcardValidator validator = new IdcardValidator();

    @Test
    public void acceptsAnIdWithTheRightCheckCode() {
        assertTrue(validator.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(validator.isValidatedAllIdcard("11010519491231002x"));
        assertTrue(validator.isValidatedAllIdcard("110105491231002"));
    }

    @Test
    public void rejectsWrongCheckCodeDateProvinceOrLength() {
        // Same as the first accepted number except for its last character, so only the check code
        // is wrong.
        assertFalse(validator.isValidatedAllIdcard("110105194912310021"));
        assertFalse(validator.isValidatedAllIdcard("110105194913310021"));
        assertFalse(validator.isValidatedAllIdcard("990105194912310023"));
        assertFalse(validator.isValidatedAllIdcard("1101051949123100"));
        assertFalse(validator.isValidatedAllIdcard(null));
    }
}
