/*
 * Maps an environment number to a display prefix held in one static field shared across the app.
 */
package cn.dorsavex.app.student.app.debug;

/**
 * 运行环境：1 开发、2 测试、3 预发布、4 正式。environmentName 显示在版本号前（正式环境为空）。
 * 服务器地址不在这里切换，始终取资源 api_host。
 */
public class DebugHelper {

    /**
     * Starts empty, so the prefix stays blank until setEnvironment is called.
     */
    public static String environmentName = "";

    public static void setEnvironment(int environment) {
        // Each label ends in a space. Case 4 and any unlisted value fall through to the default.
        switch (environment) {
            case 1:
                environmentName = "开发 ";
                break;
            case 2:
                environmentName = "测试 ";
                break;
            case 3:
                environmentName = "预发布 ";
                break;
            default:
                environmentName = "";
                break;
        }
    }
}
