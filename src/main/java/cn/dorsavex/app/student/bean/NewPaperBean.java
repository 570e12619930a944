/*
 * Extends WorkTestBean with an attached video, article and assignment, so one object carries the
 * parent class's test data together with these three related parts.
 */
package cn.dorsavex.app.student.bean;

import cn.dorsavex.app.student.bean.paper.WorkTestBean;

import java.io.Serializable;

public class NewPaperBean extends WorkTestBean implements Serializable {
    /**
     * Each of these starts null until set, so callers must check it before use.
     */
    private VideoBean videoInfo;
    private ArticleBean article;
    private AssignBean assign;


    public VideoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public AssignBean getAssign() {
        return assign;
    }

    public void setAssign(AssignBean assign) {
        this.assign = assign;
    }
}
