/*
 * Serializable article reference with an id, a title and a URL, so it can be put into a Bundle or
 * an Intent extra.
 */
package cn.dorsavex.app.student.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable {

    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
