/*
 * A checked exception that carries a string code next to its message. toString prints both, so
 * logging the exception also shows the code.
 */
package cn.dorsavex.hlbase.core.retrofit.netError;

/**
 * 接口错误：code 为服务端返回码（或本地网络错误码，如 "1002" 网络不可用），message 为提示文字。
 */
public class ApiException extends Exception {

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message=" + getMessage() + "}";
    }
}
