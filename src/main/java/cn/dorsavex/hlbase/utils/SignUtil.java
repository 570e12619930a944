package cn.dorsavex.hlbase.utils;

/**
 * 签名工具。
 */
public class SignUtil {

    /**
     * 小写 32 位 MD5（同 MD5Util.encryption）。
     */
    public static String md5(String text) {
        return MD5Util.encryption(text);
    }
}
