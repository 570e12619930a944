/*
 * Part of the backend stand-in for the app's server (see BackendServer): a failure answered as
 * {"code": code, "message": message, "data": null}.
 */
package cn.dorsavex.stub.backend;

public class ApiError extends RuntimeException {

    private final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
