/*
 * Null-tolerant string helpers for emptiness checks, conversions and display formatting. They also
 * build URLs with the current user's ids from UserDao and extract attribute values from tags.
 */
package com.ixdavex.bybaselib.util;

import com.ixdavex.bybaselib.Sharepre.UserDao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、空串或只有空白
     */
    public static boolean isBlank(CharSequence str) {
        // trim drops whitespace and control characters at both ends, so "  " counts as blank.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    /**
     * 非 null 且非空串
     */
    public static boolean isNotNull(String str) {
        return !isEmpty(str);
    }

    /**
     * 两个字符串相同（都为 null 也算相同）
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNotEqual(String a, String b) {
        return !isEqual(a, b);
    }

    /**
     * null 转为空串
     */
    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * null 或空白转为 "0"
     */
    public static String nullStrTo0(String str) {
        return isBlank(str) ? "0" : str;
    }

    /**
     * 转整数，转不了时取默认值
     */
    public static int toInt(String str, int defValue) {
        if (isBlank(str)) {
            return defValue;
        }
        try {
            // Surrounding spaces are allowed: " 42 " parses to 42, while "4.2" gives defValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 性别代码转文字："1"/"男" 为男，"2"/"0"/"女" 为女，其他原样返回
     */
    public static String getSex(String sex) {
        if ("1".equals(sex) || "男".equals(sex)) {
            return "男";
        }
        if ("2".equals(sex) || "0".equals(sex) || "女".equals(sex)) {
            return "女";
        }
        // A null code becomes an empty string rather than null.
        return nullStrToEmpty(sex);
    }

    /**
     * 金额显示为 ¥ 加两位小数，空或不是数字时为 ¥0.00
     */
    public static String getMoneyType(String money) {
        BigDecimal value;
        try {
            value = isBlank(money) ? BigDecimal.ZERO : new BigDecimal(money.trim());
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        // Rounds half up to two places: "12.345" gives ¥12.35 and "abc" gives ¥0.00. toPlainString
        // avoids exponent notation.
        return "¥" + value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 把文字里的换行标记（字面的 \n、&lt;br&gt;）换成真正的换行
     */
    public static String getConvertEnter(String str) {
        if (str == null) {
            return "";
        }
        // Backslash-r-backslash-n is replaced before backslash-n; in the other order a stray
        // backslash-r would be left. The regex also covers <BR>, <br/> and <br />.
        return str.replace("\\r\\n", "\n").replace("\\n", "\n").replaceAll("(?i)<br\\s*/?>", "\n");
    }

    /**
     * 安全截取 [start, end)，越界时截到末尾，null 为空串
     */
    public static String getSubString(int start, int end, String str) {
        if (str == null) {
            return "";
        }
        int s = Math.max(0, Math.min(start, str.length()));
        // Both bounds are clamped to the string: (2, 10, "hello") gives "llo", and an end below
        // the start gives "".
        int e = Math.max(s, Math.min(end, str.length()));
        return str.substring(s, e);
    }

    /**
     * 在地址后加上当前用户的 accountId、patientId 和 type=mobile
     */
    public static String getURLWithPatientId(String url) {
        if (url == null) {
            return null;
        }
        // Uses & when the URL already has a query, so "a?x=1" becomes "a?x=1&accountId=...";
        // missing ids become empty values.
        return url + (url.contains("?") ? "&" : "?") + "accountId=" + nullStrToEmpty(UserDao.getUserId())
                + "&patientId=" + nullStrToEmpty(UserDao.getPatientId()) + "&type=mobile";
    }

    /**
     * 取出内容中所有 label 标签里 attr 属性（或链接参数）的值，如 &lt;a conversationId="12"&gt; 或
     * &lt;a href="...?conversationId=12"&gt; 得到 12；没有时为空列表
     */
    public static List<String> matcherLable(String content, String label, String attr) {
        List<String> list = new ArrayList<>();
        if (content == null) {
            return list;
        }
        // Finds each opening tag named label, ignoring case; \b keeps "a" from matching "abbr".
        Matcher tags = Pattern.compile("<" + Pattern.quote(label) + "\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(content);
        // The value follows attr and then = or :, with optional quotes, and stops at a quote, &,
        // whitespace or >. This also reads a query parameter inside href. Only the first match per
        // tag is taken.
        Pattern value = Pattern.compile("\\b" + Pattern.quote(attr) + "\\s*[=:]\\s*[\"']?([^\"'&\\s>]+)");
        while (tags.find()) {
            Matcher m = value.matcher(tags.group());
            if (m.find()) {
                list.add(m.group(1));
            }
        }
        return list;
    }
}
