/*
 * Computes a set of signed request headers from a path, the app's uuid and the current time, and
 * keeps them in a field for later requests. The signature is only valid for the path and time it
 * was made with, so it has to be computed again before each request to a different path.
 */
package cn.dorsavex.app.student.net;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.hlbase.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口签名。initSignHeader(path) 为该接口路径（占位符原样，如 ".../{resPaperUserId}"）生成签名头，
 * 之后的请求把 headerMap 作为 @HeaderMap 发出：
 * uuid、timestamp（毫秒）、sign = md5(path + uuid + timestamp)。
 */
public class ApiSign {

    /**
     * Starts empty, so requests sent before initSignHeader carry no signature headers.
     */
    protected Map<String, String> headerMap = new HashMap<>();

    public void initSignHeader(String path) {
        String uuid = MyApplication.getUUID();
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("timestamp", timestamp);
        // For path "p/{id}", uuid "u" and timestamp "1000", the signed text is "p/{id}u1000".
        map.put("sign", SignUtil.md5(path + uuid + timestamp));
        // A new map replaces the old one instead of being changed in place, so a reference to the
        // earlier map keeps its earlier values.
        headerMap = map;
    }
}
