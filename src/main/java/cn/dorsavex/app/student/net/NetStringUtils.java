/*
 * Gives the net package a one-argument shortcut to a shared string helper.
 */
package cn.dorsavex.app.student.net;

import cn.dorsavex.hlbase.utils.StringUtils;

/**
 * 网络地址的字符串工具。
 */
public class NetStringUtils {

    /**
     * URL 里的文件名（带扩展名），取不到时返回 ""，同 StringUtils.getFileNameFromBaiduURL(url, true)。
     */
    public static String getFileNameFromBaiduURL(String url) {
        // Always passes true as the second argument, so this form never varies that option.
        return StringUtils.getFileNameFromBaiduURL(url, true);
    }
}
