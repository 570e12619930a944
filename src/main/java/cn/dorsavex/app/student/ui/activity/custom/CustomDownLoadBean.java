/*
 * Serializable, mutable carrier for one download task, with a plain getter and setter for each
 * field and no validation. Strings start as null and both flags as false until they are set, so a
 * result that was never completed reads as not loaded.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import java.io.Serializable;

/**
 * 下载任务：作为 Intent 附加数据交给 DownloadService，下载结束后原样（补上 filePath 和 loadSucess）
 * 通过 EventBus 发回各页面。
 */
public class CustomDownLoadBean implements Serializable {

    /** 保存的文件名，也是页面匹配下载结果用的键 */
    private String fileName;
    /** 通知栏上显示的名字 */
    private String name;
    /**
     * Remote address to download from.
     */
    private String url;
    /** TYPE_TEXT_AUDIO：音频；TYPE_APP_VARSION：安装包，下载完交给系统安装 */
    private String type;
    /** 下载完成后的本地路径 */
    private String filePath;
    /**
     * Defaults to false, so no notification is shown unless it is set.
     */
    private boolean showNotification;
    /**
     * Defaults to false, so a task without a reported outcome counts as failed.
     */
    private boolean loadSucess;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isLoadSucess() {
        return loadSucess;
    }

    public void setLoadSucess(boolean loadSucess) {
        this.loadSucess = loadSucess;
    }
}
