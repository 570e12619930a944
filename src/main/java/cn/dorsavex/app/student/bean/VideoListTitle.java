/*
 * A titled group of VideoListBean items with a subType tag. title and the item list have setters,
 * so a group can be built or relabelled in code, while subType stays read-only.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class VideoListTitle {

    private String title;
    private String subType;
    private List<VideoListBean> videoListBeen;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubType() {
        return subType;
    }

    public List<VideoListBean> getVideoListBeen() {
        return videoListBeen;
    }

    public void setVideoListBeen(List<VideoListBean> videoListBeen) {
        this.videoListBeen = videoListBeen;
    }
}
