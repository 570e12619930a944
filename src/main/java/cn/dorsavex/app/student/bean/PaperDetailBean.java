/*
 * Describes one paper for a user: the paper with its URL and question lines, the user's record for
 * it, and optional video and preview blocks. Question lines nest as paper, then lines, then
 * CustomQuestionGroupBean groups, while the preview holds a flat CustomQuestionBean list under a
 * title.
 */
package cn.dorsavex.app.student.bean;

import cn.dorsavex.app.student.bean.paper.ResPaperUserBean;

import java.io.Serializable;
import java.util.List;

public class PaperDetailBean {

    private String loginId;
    private PaperBean paper;
    private ResPaperUserBean resPaperUser;
    private VideoBean videoInfo;
    private PreviewInfoBean previewInfo;

    public String getLoginId() {
        return loginId;
    }

    /**
     * loginId is the only field with a setter, so it can be filled in after the rest of the bean
     * is populated.
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public PaperBean getPaper() {
        return paper;
    }

    public ResPaperUserBean getResPaperUser() {
        return resPaperUser;
    }

    public VideoBean getVideoInfo() {
        return videoInfo;
    }

    public PreviewInfoBean getPreviewInfo() {
        return previewInfo;
    }

    public static class PaperBean {

        private String url;
        private List<QuestionLinesBean> questionLines;

        public String getUrl() {
            return url;
        }

        public List<QuestionLinesBean> getQuestionLines() {
            return questionLines;
        }

        /**
         * One section of the paper: a name, a scoreDef string left unparsed, and its question
         * groups.
         */
        public static class QuestionLinesBean {

            private String lineName;
            private String scoreDef;
            private List<CustomQuestionGroupBean> questionGroup;

            public String getLineName() {
                return lineName;
            }

            public String getScoreDef() {
                return scoreDef;
            }

            public List<CustomQuestionGroupBean> getQuestionGroup() {
                return questionGroup;
            }
        }
    }

    /**
     * The only nested type here that is Serializable; serializing it also requires
     * CustomQuestionBean to be Serializable.
     */
    public static class PreviewInfoBean implements Serializable {

        private String testTitle;
        private List<CustomQuestionBean> questionList;

        public String getTestTitle() {
            return testTitle;
        }

        public List<CustomQuestionBean> getQuestionList() {
            return questionList;
        }
    }
}
