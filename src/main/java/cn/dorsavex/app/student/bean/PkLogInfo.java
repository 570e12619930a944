/*
 * A match history: a list of entries, each giving the paper name and type, both sides' scores, the
 * total score and a winStatus string.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class PkLogInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String paperName;
        private String paperType;
        /**
         * The scores are ints and default to 0 when absent, so a missing score cannot be told
         * apart from a real zero.
         */
        private int userScore;
        private int pkUserScore;
        private int totalScore;
        private String winStatus;

        public String getPaperName() {
            return paperName;
        }

        public String getPaperType() {
            return paperType;
        }

        public int getUserScore() {
            return userScore;
        }

        public int getPkUserScore() {
            return pkUserScore;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public String getWinStatus() {
            return winStatus;
        }
    }
}
