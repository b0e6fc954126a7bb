/*
 * Validates ID numbers by length: 15 characters go to the 15-digit check, and anything else goes
 * to the 18-digit check, whose pattern rejects other lengths. Both checks test the first two
 * digits against PROVINCE_CODES and test the embedded birth date. The 18-digit form also verifies
 * its last character as a weighted checksum.
 */
package com.ixdavex.bybaselib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验（15 位与 18 位）：省份代码、出生日期、18 位的校验码
 */
public class IdcardValidator {

    private static final String[] PROVINCE_CODES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33",
            "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63",
            "64", "65", "71", "81", "82", "91"};

    /**
     * Weight for each of the first 17 digits, by position.
     */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 15 位或 18 位身份证号是否合法
     */
    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        String id = idcard.trim();
        if (id.length() == 15) {
            return isValidate15Idcard(id);
        }
        return isValidate18Idcard(id);
    }

    /**
     * 18 位：前 17 位数字、省份代码、出生日期 yyyyMMdd 不晚于今天、第 18 位校验码（X 不分大小写）
     */
    public boolean isValidate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        // Characters 6 to 13 hold the birth date as yyyyMMdd.
        if (!isProvince(idcard.substring(0, 2)) || !isBirthday(idcard.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * POWER[i];
        }
        // The weighted sum modulo 11 picks the expected last character: a sum of 200 gives 200 %
        // 11 = 2, so the number must end in 'X' or 'x'.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * 15 位：全数字、省份代码、出生日期 yyMMdd（19xx 年）
     */
    public boolean isValidate15Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{15}")) {
            return false;
        }
        // The 15-digit form holds yyMMdd at characters 6 to 11, read as a 19xx year.
        return isProvince(idcard.substring(0, 2)) && isBirthday("19" + idcard.substring(6, 12), "yyyyMMdd");
    }

    private boolean isProvince(String code) {
        for (String c : PROVINCE_CODES) {
            if (c.equals(code)) {
                return true;
            }
        }
        return false;
    }

    private boolean isBirthday(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
        // into March.
        format.setLenient(false);
        try {
            Date date = format.parse(text);
            // The date may not lie in the future, and the string comparison rejects years before
            // 1900, since "18991231" sorts below "1900".
            return !date.after(new Date()) && text.compareTo("1900") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
