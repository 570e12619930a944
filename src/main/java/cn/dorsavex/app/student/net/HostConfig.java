package cn.dorsavex.app.student.net;

/**
 * 渠道与服务器地址。CHANNEL 由 MyApplication 从 manifest 的 meta-data CHANNEL 读入。
 */
public class HostConfig {

    public static String CHANNEL = "none";

    public static final String HOST = API.HOST;
}
