/*
 * Encrypts and decrypts strings with DES in CBC mode. getCipher derives both the key and the IV
 * from the UTF-8 bytes of key, encode outputs Base64 without line breaks, and decode reverses
 * that. Both public methods catch every exception, log it and return an empty string, so callers
 * see the same result for a failure as for empty input.
 */
package cn.dorsavex.hlbase.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加解密（DES/CBC/PKCS5Padding，向量同密钥，密文 Base64）。key 至少 8 字节。
 */
public class DESUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 加密，空串返回 ""，失败返回 ""。
     */
    public static String encode(String key, String data) {
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            byte[] bytes = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("DESUtils", e.toString());
            return "";
        }
    }

    /**
     * 解密，空串返回 ""，失败返回 ""。
     */
    public static String decode(String key, String data) {
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            // Decodes with the same Base64 flags that encode uses. A wrong key or damaged data
            // that fails the padding check ends in the catch and returns "".
            byte[] bytes = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(bytes, UTF8);
        } catch (Exception e) {
            LogUtils.e("DESUtils", e.toString());
            return "";
        }
    }

    private static Cipher getCipher(int mode, String key) throws Exception {
        // DESKeySpec reads the first 8 bytes and the IV copies bytes 0 to 7, so anything past 8
        // bytes does not change the result. A key shorter than 8 bytes throws, and the public
        // methods turn that into "".
        byte[] keyBytes = key.getBytes(UTF8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes, 0, 8));
        return cipher;
    }
}
