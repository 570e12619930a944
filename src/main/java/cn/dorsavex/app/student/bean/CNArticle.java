/*
 * Read-only article content: resource id, title, subheading, text, translated text and voice path,
 * with getters only.
 */
package cn.dorsavex.app.student.bean;

public class CNArticle {

    private String resId;
    private String title;
    private String subheading;
    private String content;
    private String contentTrans;
    /**
     * The path is returned as stored; nothing here checks that the file exists.
     */
    private String voicePath;

    public String getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getContent() {
        return content;
    }

    public String getContentTrans() {
        return contentTrans;
    }

    public String getVoicePath() {
        return voicePath;
    }
}
