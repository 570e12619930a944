package cn.dorsavex.app.student;

/**
 * 自动生成的构建配置类。
 * 包含应用的编译配置信息。
 * 该文件由构建工具生成，请勿直接修改。
 */
public final class BuildConfig {

    /** 表示应用主模块的构建类型是调试模式还是发布模式。 */
    public static final boolean DEBUG = false;

    /** 应用程序的 ID。 */
    public static final String APPLICATION_ID = "cn.dorsavex.app.student";

    /** 构建类型名称（例如 debug、release）。 */
    public static final String BUILD_TYPE = "release";

    /** 区分应用程序多个版本的版本号。 */
    public static final int VERSION_CODE = 237;

    /** 用户界面使用的版本名称。 */
    public static final String VERSION_NAME = "v2.0_0317";

    /** 渠道/风味名称。 */
    public static final String FLAVOR = "none";
}
