/*
 * Wraps a single VideoBean under the videoInfo key, as in the sample above.
 */
package cn.dorsavex.app.student.bean;

public class ReportVideoBean {

    /**
     * videoInfo : {"type":"youtube","url":"http://www.baidu.com","pic":"file/defaultPic.png"}
     */

    private VideoBean videoInfo;

    public VideoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoBean videoInfo) {
        this.videoInfo = videoInfo;
    }
}
