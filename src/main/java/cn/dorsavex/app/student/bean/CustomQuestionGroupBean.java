/*
 * A question group that holds its own data (type, content, analysis, difficulty, knowledge point,
 * line and order values), its labels, and the CustomQuestionBean items inside it. Every field has
 * a getter and a setter. holdsQuestion looks for a question id in the group's own id and in each
 * child question.
 */
package cn.dorsavex.app.student.bean;

import cn.dorsavex.app.student.bean.paper.LabelBean;

import java.util.List;

public class CustomQuestionGroupBean {

    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getTitle and setTitle.
     */
    public String title;
    private String questionId;
    private String questionTypeId;
    private String questionTypeName;
    private String content;
    private String analysis;
    private String difficult;
    private String difficultName;
    private String knowledgeId;
    private String knowledgeName;
    private String lineId;
    private int lnOrder;
    private String groupCode;
    private int groupOrder;
    private String isSplite;
    /**
     * Uses the nested ListBean, a separate type from CustomQuestionBean.ListBean, though both
     * extend LabelBean.
     */
    private List<ListBean> labels;
    /**
     * May be null; holdsQuestion then treats the group as having no children.
     */
    private List<CustomQuestionBean> questions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    public void setQuestionTypeId(String questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public String getQuestionTypeName() {
        return questionTypeName;
    }

    public void setQuestionTypeName(String questionTypeName) {
        this.questionTypeName = questionTypeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getDifficult() {
        return difficult;
    }

    public void setDifficult(String difficult) {
        this.difficult = difficult;
    }

    public String getDifficultName() {
        return difficultName;
    }

    public void setDifficultName(String difficultName) {
        this.difficultName = difficultName;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getLnOrder() {
        return lnOrder;
    }

    public void setLnOrder(int lnOrder) {
        this.lnOrder = lnOrder;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getGroupOrder() {
        return groupOrder;
    }

    public void setGroupOrder(int groupOrder) {
        this.groupOrder = groupOrder;
    }

    public String getIsSplite() {
        return isSplite;
    }

    public void setIsSplite(String isSplite) {
        this.isSplite = isSplite;
    }

    public List<ListBean> getLabels() {
        return labels;
    }

    public void setLabels(List<ListBean> labels) {
        this.labels = labels;
    }

    public List<CustomQuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<CustomQuestionBean> questions) {
        this.questions = questions;
    }

    /**
     * Whether this group is the question questionId or holds it among its questions.
     */
    public boolean holdsQuestion(String questionId) {
        // The parameter must not be null, since equals is called on it. The group's own id is
        // checked first. Example: for group g1 with questions q1 and q2, holdsQuestion("g1")
        // returns here, holdsQuestion("q2") returns on the second loop pass, and
        // holdsQuestion("q3") falls through to false.
        if (questionId.equals(this.questionId)) {
            return true;
        }
        // With a null list, only the group's own id can match.
        if (questions != null) {
            for (CustomQuestionBean question : questions) {
                // The match is exact string equality, case included; a question whose id is null
                // does not match.
                if (questionId.equals(question.getQuestionId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 题目标签 (questionType, content)，同 LabelBean
     */
    public static class ListBean extends LabelBean {
    }
}
