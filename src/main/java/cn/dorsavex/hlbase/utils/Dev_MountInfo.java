package cn.dorsavex.hlbase.utils;

/**
 * 存储卡挂载信息。
 */
public class Dev_MountInfo {

    /**
     * 一张存储卡的信息。
     */
    public static class DevInfo {
    }
}
