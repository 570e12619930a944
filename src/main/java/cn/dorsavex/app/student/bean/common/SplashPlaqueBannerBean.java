/*
 * A banner image with its URL, an event key string and a full file path, all read-only.
 */
package cn.dorsavex.app.student.bean.common;

public class SplashPlaqueBannerBean {

    private String imageUrl;
    private String imgEventKey;
    private String fileFullPath;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgEventKey() {
        return imgEventKey;
    }

    public String getFileFullPath() {
        return fileFullPath;
    }
}
