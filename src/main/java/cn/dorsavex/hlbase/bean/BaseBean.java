/*
 * A response envelope filled by deserialization, since it has no setters. isSuccess compares code
 * with SUCCESS, and the other getters return fields exactly as received, which may be null.
 */
package cn.dorsavex.hlbase.bean;

import java.io.Serializable;

/**
 * 服务端统一返回格式：{"code": "...", "message": "...", "data": ...}，"0000" 为成功。
 * gold 为本次请求获得的金币数（可无）。
 */
public class BaseBean<T> implements Serializable {

    public static final String SUCCESS = "0000";

    private String code;
    private String message;
    private T data;
    private String gold;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getGold() {
        return gold;
    }

    /**
     * Calling equals on the constant is null-safe: a missing code compares unequal and counts as
     * failure.
     */
    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }
}
