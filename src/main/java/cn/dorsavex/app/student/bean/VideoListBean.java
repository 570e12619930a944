/*
 * One video item with a resource id, name, thumbnail and category title. chapterName alone has a
 * setter, so it can be filled in after the other values are set.
 */
package cn.dorsavex.app.student.bean;

public class VideoListBean {

    private String resId;
    private String resName;
    private String thumbnail;
    private String categoryTitle;
    private String chapterName;

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
