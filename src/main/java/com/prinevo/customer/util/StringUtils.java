package com.prinevo.customer.util;

import android.text.TextUtils;

import com.prinevo.customer.global.App;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */
public class StringUtils {
    private static final String SHA1_ALGORITHM = "SHA-1";
    private static final String MD5_ALGORITHM = "MD5";
    private static final String UTF8_CHARSET = "UTF-8";

    private static final String EMAIL_REGEX = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    /**
     * 判断字符串 如果为null或"null" 返回 "" 否则返回 str
     */
    public static String toSafeString(CharSequence str) {
        // The "null" comparison uses String.equals, so it only matches when str is actually a
        // String; a StringBuilder holding that text is returned as "null".
        if (str == null || str.length() == 0 || "null".equals(str)) {
            return "";
        } else {
            return str.toString();
        }
    }

    /**
     * 把集合用一个分隔符分隔成串
     */
    public static <T> String join(Collection<T> col, String delim) {
        return join(col, delim, null);
    }

    /**
     * 把数组用一个分隔符分隔成串
     */
    public static String join(Object[] array, String delim) {
        return join(array, delim, null);
    }

    /**
     * 把集合用一个分隔符分隔成串，lastDelim不为null时追加在最后一个元素之后
     */
    public static <T> String join(Collection<T> col, String delim,
                                  String lastDelim) {
        // The collection is copied into an array so the array overload does the work; a null
        // collection throws here.
        return join(
                col.toArray(new Object[col.size()]),
                delim,
                lastDelim);
    }

    /**
     * 把数组用一个分隔符分隔成串，lastDelim不为null时追加在最后一个元素之后
     */
    public static String join(Object[] array, String delim,
                              String lastDelim) {
        // Delimiters go only between elements, and lastDelim is appended once, after the final
        // element: ["a","b"] with "," and ";" gives "a,b;". An empty array gives "" with no
        // lastDelim, and a null element is appended as "null".
        StringBuilder buf = new StringBuilder(array.length * 2);
        for (int i = 0; i < array.length; i++) {
            buf.append(array[i]);
            if (i < array.length - 1) {
                buf.append(delim);
            } else if (lastDelim != null && array.length > 0) {
                buf.append(lastDelim);
            }
        }
        return buf.toString();
    }

    /**
     * 对字符串使用UTF-8编码
     */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, UTF8_CHARSET);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so the checked exception is
            // rewrapped as an unchecked one rather than declared.
            throw new IllegalArgumentException("failed to encode", e);
        }
    }

    /**
     * 对字符串使用UTF-8解码
     */
    public static String urlDecode(String text) {
        try {
            return URLDecoder.decode(text, UTF8_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("failed to decode", e);
        }
    }

    /**
     * 使用MD5算法对字符串进行哈希
     */
    public static String md5(String text) {
        try {
            return digest(text, MD5_ALGORITHM);
        } catch (Exception e) {
            // Any failure, including a null text, makes this return null instead of throwing, so
            // callers must check the result.
            return null;
        }
    }

    /**
     * 使用SHA-1算法对字符串进行哈希
     */
    public static String sha1(String text) {
        try {
            return digest(text, SHA1_ALGORITHM);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 使用指定算法对字符串进行哈希
     */
    public static String digest(String text, String algorithm) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] inputBytes = text.getBytes(UTF8_CHARSET);
        MessageDigest dig = MessageDigest.getInstance(algorithm);
        byte[] bytes = dig.digest(inputBytes);
        // Signum 1 makes BigInteger read the bytes as a positive number, and toString(16) drops
        // leading zeros. A digest starting with byte 0x0a therefore begins "a", and the loop below
        // pads it back to 32 characters for MD5 or 40 for SHA-1.
        String hex = new BigInteger(1, bytes).toString(16);
        // 补齐前导0，使长度为摘要字节数的两倍
        while (hex.length() < bytes.length * 2) {
            hex = "0" + hex;
        }
        return hex;
    }

    /**
     * Unicode解码
     */
    public static String unicodeDecode(String str) {
        StringBuffer sb = new StringBuffer();
        String[] s = str.split("\\\\u");
        int j = s.length;
        sb.append(s[0]);
        for (int i = 1; i < j; i++) {
            String temp = s[i];
            sb.append((char) Integer.parseInt(temp.substring(0, 4), 16));
            sb.append(temp.substring(4));
        }
        return sb.toString();
    }

    /**
     * Unicode编码
     */
    public static String unicodeEncode(String str) {
        StringBuffer sb = new StringBuffer();
        char[] c = str.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            char t = c[i];
            if (t > 0x80) {
                sb.append(String.format("\\u%04x", (int) t));
            } else {
                sb.append(t);
            }
        }
        return sb.toString();
    }

    /**
     * hex转byte
     */
    public static byte[] hexToBytes(String string) {
        // An empty string returns null. An odd length drops the last character, because length / 2
        // rounds down.
        if (string.length() < 1) {
            return null;
        } else {
            byte[] bytes = new byte[string.length() / 2];
            for (int i = 0; i < string.length() / 2; ++i) {
                // Each character pair becomes high nibble * 16 + low nibble: "1F" gives 1 * 16 +
                // 15 = 31. A non-hex character throws NumberFormatException.
                bytes[i] = (byte) (Integer.parseInt(string.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(string.substring(i * 2 + 1, i * 2 + 2),
                        16));
            }
            return bytes;
        }
    }

    /**
     * byte转hex
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0–255 (byte -1 becomes 255, "ff"), and
            // single-digit values get a leading 0. The result is upper-cased, so it differs in
            // case from digest's lowercase output.
            if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & bytes[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & bytes[i]));
            }
        }
        return md5StrBuff.toString().toUpperCase();
    }

    /**
     * 获取string资源
     */
    public static String getStringRes(int resId) {
        return App.getApplication().getString(resId);
    }

    /**
     * 判断是否为整数
     */
    public static boolean isInteger(String value) {
        // The pattern is recompiled on each call and must match the whole string: an optional
        // minus, then one or more digits. There is no range check, so digit strings too large for
        // an int still match.
        return Pattern.compile("-?[0-9]+").matcher(value).matches();
    }

    /**
     * 转换为金额格式
     */
    public static String formatMoney(Object amount) {
        // String input is parsed to a Double first; any other input must already be a Double or
        // the cast below throws (an Integer fails). 1234.5 formats as "¥1,234.50".
        if (amount instanceof String) {
            amount = Double.parseDouble((String) amount);
        }
        DecimalFormat format = new DecimalFormat("¥#,##0.00");
        return format.format(((Double) amount).doubleValue());
    }

    /**
     * 转换为标准金额格式
     */
    public static String normalizeMoney(String moneyStr) {
        if (isEmpty(moneyStr)) {
            return "";
        } else {
            // The ¥ and grouping commas are stripped, then the value is reprinted with at most one
            // decimal and no grouping: "¥1,234.56" becomes "1234.6". Text that still isn't numeric
            // throws NumberFormatException.
            moneyStr = moneyStr.replaceAll("¥", "");
            moneyStr = moneyStr.replaceAll(",", "");
            DecimalFormat format = new DecimalFormat("###.#");
            return format.format(Double.parseDouble(moneyStr));
        }
    }

    /**
     * 判断是否是手机号
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            // matches requires the whole string to be a 1 followed by exactly ten more digits, 11
            // characters in all.
            return phoneNumber.matches("1\\d{10}");
        }
    }

    /**
     * 判断字符串是否全为字母、数字、中文
     */
    public static boolean isAlphaNumericChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.matches("[0-9A-Za-z\\u4e00-\\u9fa5]+$");
    }

    /**
     * 获取url的最后一部分
     */
    public static String getLastPathSegment(String url) {
        // With no slash the url comes back unchanged, and a trailing slash yields "". Query
        // strings are not stripped.
        int idx = url.lastIndexOf("/");
        if (idx >= 0) {
            url = url.substring(idx + 1, url.length());
        }
        return url;
    }

    public static Integer parseIntSafe(String s) {
        try {
            // Null, empty, "null", non-numeric and out-of-range input all give 0, so a result of 0
            // cannot be told apart from a parse failure.
            if (isEmpty(s) || "null".equals(s)) {
                return 0;
            } else {
                return Integer.parseInt(s);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEmail(String email) {
        // The pattern is compiled on each call and must match the entire string.
        return Pattern.matches(EMAIL_REGEX, email);
    }
}
