/*
 * One page of system messages: a page count plus a list of entries, each with id, title, content,
 * creation date and read flag.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class SystemMessageBean {

    /**
     * An int, so it reads 0 when absent, which looks the same as a result with no pages.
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

        private String messageId;
        private String messageTitle;
        private String messageContent;
        private String createDate;
        private String isRead;

        public String getMessageId() {
            return messageId;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getIsRead() {
            return isRead;
        }

        /**
         * The only setter in this file, so the read flag can be changed locally without touching
         * other fields.
         */
        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
