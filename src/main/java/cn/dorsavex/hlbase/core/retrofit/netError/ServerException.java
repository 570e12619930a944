/*
 * An unchecked exception with the same code and message pair as ApiException. NetSubscriber turns
 * it into an ApiException with the same code.
 */
package cn.dorsavex.hlbase.core.retrofit.netError;

/**
 * 非接口返回的服务错误（如文件上传失败），NetSubscriber 把它转为同码的 ApiException。
 */
public class ServerException extends RuntimeException {

    private final String code;

    public ServerException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
