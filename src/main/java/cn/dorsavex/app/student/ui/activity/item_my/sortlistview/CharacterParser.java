/*
 * Turns each character of a string into a lowercase pinyin initial when it is a level-one GB2312
 * hanzi, and leaves every other character as it is. getSelling walks the string and calls convert
 * for each char. convert encodes the char as GB2312, builds a 16-bit code from the two bytes and
 * finds the section that code falls in. getInstance hands out one shared instance, which keeps no
 * state between calls.
 */
package cn.dorsavex.app.student.ui.activity.item_my.sortlistview;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母：按 GB2312 一级汉字的拼音排序区段取首字母。
 * 例如 "张三" 得到 "zs"；字母、数字等非汉字原样保留；二级汉字和其它字符不在区段内，原样保留。
 * 选择比拼对象的列表只用名字第一个字的首字母分组排序。
 */
public class CharacterParser {

    /**
     * 一级汉字区段起点（GB2312 编码），与 LETTERS 一一对应；最后一个是一级汉字的结束位置
     */
    private static final int[] SECTION_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * LETTERS[i] covers codes from SECTION_START[i] up to, but not including, SECTION_START[i +
     * 1]. convert reads index i + 1, so SECTION_START must stay one entry longer than LETTERS.
     */
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 每个汉字换成拼音首字母（小写），其它字符不变；null 得到空串
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (int i = 0; i < chs.length(); i++) {
            buffer.append(convert(chs.charAt(i)));
        }
        return buffer.toString();
    }

    private char convert(char ch) {
        // ASCII letters, digits and symbols skip the encoding step and are returned unchanged.
        if (ch < 0x80) {
            return ch;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(ch).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return ch;
        }
        // A char that GB2312 can't encode, or encodes to a single byte, comes back unchanged.
        if (bytes.length != 2) {
            return ch;
        }
        // The first byte becomes the high half, so bytes 0xC1 and 0x23 give code 0xC123.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        // A code below the first start, or at or above the last boundary, matches no section and
        // falls through to return the char unchanged.
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= SECTION_START[i] && code < SECTION_START[i + 1]) {
                return LETTERS[i];
            }
        }
        return ch;
    }
}
