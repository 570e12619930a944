package cn.dorsavex.hlbase.base;

/**
 * 基础库路径配置。
 */
public class AppConfigs {

    /**
     * 日志文件目录（相对 SD 卡根目录）。
     */
    public static String LOG_PATH = "appStudent/log";
}
