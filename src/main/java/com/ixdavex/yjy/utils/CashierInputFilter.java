/*
 * InputFilter for an amount field that accepts, trims or rejects each edit by returning the text
 * to insert; an empty result drops the typed characters. It keeps input to digits and a decimal
 * point, with no leading point, at most two digits after the point, and a total no greater than
 * Integer.MAX_VALUE.
 */
package com.ixdavex.yjy.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 限制输入金额
 */
public class CashierInputFilter implements InputFilter {

    // 最大支持到2147483647（10位）
    private static final int POINTER_LENGTH = 2;
    /**
     * Caps the parsed amount at 2147483647, which is 10 integer digits.
     */
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private final Pattern mPattern;

    public CashierInputFilter() {
        // Matches any run of digits and dots, so a source with any other character is refused in
        // both branches.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        CharSequence inputStr;
        // 验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            inputStr = "";
        } else {
            Matcher matcher = mPattern.matcher(source);
            // 已经输入小数点的情况下，只能输入数字
            if (destText.contains(POINTER)) {
                if (!matcher.matches()) {
                    inputStr = "";
                    return inputStr;
                }
                if (POINTER.equals(sourceText)) { // 只能输入一个小数点
                    inputStr = "";
                    return inputStr;
                }
                // 验证小数点精度，保证小数点后只能输入两位
                int index = destText.indexOf(POINTER);
                // Counts the characters between the point and the edit end. For dest "12.34" with
                // typing at the end, dend is 5 and index is 2, so length is 3 and the edit is
                // refused. For "12.3" the length is 2 and the edit passes. Typing before the point
                // gives 0 or less and passes.
                int length = dend - index;
                if (length > POINTER_LENGTH) {
                    // Returning the replaced span leaves dest as it was.
                    inputStr = dest.subSequence(dstart, dend);
                    return inputStr;
                }
            } else {
                if (!matcher.matches()) {
                    inputStr = "";
                    return inputStr;
                } else {
                    if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) { // 第一个字符不能为小数点
                        inputStr = "";
                        return inputStr;
                    }
                }
            }
            // 验证输入金额的大小
            double sumText;
            try {
                // Text that is not a number, such as "1.2.", throws here and the edit is refused.
                sumText = Double.parseDouble(destText + sourceText);
            } catch (NumberFormatException e) {
                inputStr = "";
                return inputStr;
            }
            if (sumText > MAX_VALUE) {
                inputStr = dest.subSequence(dstart, dend);
            } else {
                // With no selection the span is empty, so the source goes in as typed.
                inputStr = dest.subSequence(dstart, dend) + sourceText;
            }
        }
        return inputStr;
    }
}
