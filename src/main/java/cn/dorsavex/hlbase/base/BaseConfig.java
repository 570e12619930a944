package cn.dorsavex.hlbase.base;

/**
 * 基础库开关。
 */
public class BaseConfig {

    /**
     * 日志开关：为 true 时 LogUtils 输出到控制台并可写文件。
     */
    public static boolean PRENTF_LOG = false;
}
