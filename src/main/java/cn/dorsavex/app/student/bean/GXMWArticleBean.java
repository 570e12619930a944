/*
 * Models a response with two parts: an article whose resList holds TZTSArticleBean entries, and an
 * advice block that lists resources by id, type and title. Every type in this tree implements
 * Serializable and offers only getters.
 */
package cn.dorsavex.app.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every field type in the tree to be Serializable as well; a field of any
 * other type would make serializing throw NotSerializableException.
 */
public class GXMWArticleBean implements Serializable {

    private ArticleBean article;
    private AdviceBean advice;

    public ArticleBean getArticle() {
        return article;
    }

    public AdviceBean getAdvice() {
        return advice;
    }

    public static class ArticleBean implements Serializable {

        private String id;
        private String picUrl;
        /**
         * TZTSArticleBean is Serializable too, so this list can travel with the enclosing bean.
         */
        private List<TZTSArticleBean> resList;

        public String getId() {
            return id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<TZTSArticleBean> getResList() {
            return resList;
        }
    }

    public static class AdviceBean implements Serializable {

        private List<ResListBean> resList;

        public List<ResListBean> getResList() {
            return resList;
        }

        public static class ResListBean implements Serializable {

            private String id;
            private String resType;
            private String title;

            public String getId() {
                return id;
            }

            public String getResType() {
                return resType;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
