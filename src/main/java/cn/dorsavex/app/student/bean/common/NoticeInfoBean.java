/*
 * One page of notices: a total page count and a list of entries, each with an id, title, content,
 * beginTime and an isRead string.
 */
package cn.dorsavex.app.student.bean.common;

import java.util.List;

public class NoticeInfoBean {

    /**
     * An int that reads 0 when no value was set.
     */
    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String title;
        private String content;
        private String beginTime;
        private String isRead;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getIsRead() {
            return isRead;
        }

        /**
         * The only setter here, so marking a notice read changes this entry alone.
         */
        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
