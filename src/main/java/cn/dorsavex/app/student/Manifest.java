package cn.dorsavex.app.student;

/**
 * 应用清单（Manifest）常量类。
 * 包含运行时需要用到的权限字符串。
 */
public final class Manifest {

    /**
     * Lower-case nested name follows the layout of Android's own Manifest.permission constants.
     */
    public static final class permission {

        /**
         * 极光推送消息接收权限。
         */
        public static final String JPUSH_MESSAGE = "cn.dorsavex.app.student.permission.JPUSH_MESSAGE";
    }
}
