/*
 * An article node with an id, title and picture URL, plus a one-level list of child entries that
 * carry only an id and a title. Both types are Serializable, so GXMWArticleBean can hold them
 * inside its serializable tree.
 */
package cn.dorsavex.app.student.bean;

import java.io.Serializable;
import java.util.List;

public class TZTSArticleBean implements Serializable {

    private String id;
    private String title;
    private String picUrl;
    private List<ChildrensBean> childrens;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public List<ChildrensBean> getChildrens() {
        return childrens;
    }

    public static class ChildrensBean implements Serializable {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
