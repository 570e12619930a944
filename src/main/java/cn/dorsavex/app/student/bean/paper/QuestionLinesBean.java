/*
 * Serializable holder for one named line of a paper, with its score definition text and the
 * question groups under it. It has getters only, and each one returns its field as stored, which
 * may be null.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.Serializable;
import java.util.List;

public class QuestionLinesBean implements Serializable {

    private String lineName;
    private String scoreDef;
    private List<QuestionGroupBean> questionGroup;

    public String getLineName() {
        return lineName;
    }

    public String getScoreDef() {
        return scoreDef;
    }

    public List<QuestionGroupBean> getQuestionGroup() {
        return questionGroup;
    }
}
