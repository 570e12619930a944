/*
 * A three-level homework list: a titled group holds ChildListBeanX items, and each of those holds
 * ChildListBean leaves. Both lower levels carry title, categoryId, subType and isFinished, so the
 * same checks work at either depth. Only leaves add isUnlock, and only middle items carry an id.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class WinterHomeworkListBean {

    private String title;
    private List<ChildListBeanX> childList;

    public String getTitle() {
        return title;
    }

    public List<ChildListBeanX> getChildList() {
        return childList;
    }

    public static class ChildListBeanX {

        private String id;
        private String title;
        private String categoryId;
        private String subType;
        /**
         * Flags such as isFinished and isUnlock are strings, so checks must compare text rather
         * than test a boolean.
         */
        private String isFinished;
        private List<ChildListBean> childList;

        public String getId() {
            return id;
        }

        /**
         * setId is the only setter in the whole tree, so the middle item's id is the one value
         * that can be reassigned in code.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getSubType() {
            return subType;
        }

        public String getIsFinished() {
            return isFinished;
        }

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public static class ChildListBean {

            private String title;
            private String categoryId;
            private String subType;
            private String isFinished;
            private String isUnlock;

            public String getTitle() {
                return title;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getSubType() {
                return subType;
            }

            public String getIsFinished() {
                return isFinished;
            }

            public String getIsUnlock() {
                return isUnlock;
            }
        }
    }
}
