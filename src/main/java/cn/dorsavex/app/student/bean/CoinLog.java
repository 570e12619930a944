/*
 * The outer class has no members. The nested ListBean holds one entry's label, wealth amount and
 * creation time.
 */
package cn.dorsavex.app.student.bean;

public class CoinLog {

    public static class ListBean {

        private String label;
        /**
         * An int, so a missing value reads as 0.
         */
        private int wealth;
        private String createTime;

        public String getLabel() {
            return label;
        }

        public int getWealth() {
            return wealth;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
