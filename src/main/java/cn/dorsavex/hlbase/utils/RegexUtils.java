/*
 * Normalizes phone numbers by removing whitespace, hyphens and a leading 86-style country prefix.
 */
package cn.dorsavex.hlbase.utils;

/**
 * 正则工具。
 */
public class RegexUtils {

    /**
     * 去掉手机号里的空格、"-" 和国际区号（+86 / 0086 / 86），如 "+86 138-0000-0001" → "13800000001"。
     */
    public static String removeAreaCode(String phone) {
        if (phone == null) {
            return null;
        }
        String number = phone.replaceAll("[\\s-]", "");
        // The lookahead strips the prefix only when exactly eleven digits starting with 1 follow
        // it. "8613800000001" loses its 86, but "861234" stays as it is.
        return number.replaceFirst("^(\\+86|0086|86)(?=1\\d{10}$)", "");
    }
}
