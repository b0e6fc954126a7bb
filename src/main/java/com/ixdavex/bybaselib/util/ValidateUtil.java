/*
 * Checks a phone number against a pattern chosen by the area code.
 */
package com.ixdavex.bybaselib.util;

/**
 * 输入校验
 */
public class ValidateUtil {

    /**
     * 手机号是否合法：区号为空或 +86/86 时须为 1 开头、第二位 3~9 的 11 位数字；其他区号为 5~15 位数字
     */
    public static boolean isPhoneNumberValid(String phone, String areaCode) {
        if (phone == null) {
            return false;
        }
        String p = phone.trim();
        // The plus sign is removed, so "+86", "86" and an empty or null code all select the
        // mainland rule.
        String area = areaCode == null ? "" : areaCode.trim().replace("+", "");
        if (area.isEmpty() || "86".equals(area)) {
            return p.matches("1[3-9]\\d{9}");
        }
        return p.matches("\\d{5,15}");
    }
}
