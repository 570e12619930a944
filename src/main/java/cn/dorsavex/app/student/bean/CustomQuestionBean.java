/*
 * Serializable question entry with a title, the correct and user answers, four option texts, a
 * score, ordering fields, labels and the student's answer record. Only questionTitle, userAnswer
 * and lnOrder have setters, so those are the values callers change after loading. The nested
 * ListBean and PaperUserAnswerBean subclass shared label and answer types without adding members.
 */
package cn.dorsavex.app.student.bean;

import cn.dorsavex.app.student.bean.paper.LabelBean;
import cn.dorsavex.app.student.bean.paper.PaperUserAnswersBean;

import java.io.Serializable;
import java.util.List;

public class CustomQuestionBean implements Serializable {

    private String id;
    private String questionId;
    private String questionTitle;
    /**
     * answer and userAnswer are separate strings; nothing in this class compares them.
     */
    private String answer;
    private String userAnswer;
    /**
     * There are exactly four option fields, so a question with more choices cannot be held here.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String selectable;
    private String selectableType;
    /**
     * int fields read as 0 when they are not set.
     */
    private int score;
    private int lnOrder;
    private String groupCode;
    /**
     * The ordering values are plain numbers; this class does no sorting or grouping with them.
     */
    private int groupOrder;
    private String isSplite;
    private List<ListBean> list;
    private PaperUserAnswerBean paperUserAnswer;

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getSelectable() {
        return selectable;
    }

    public String getSelectableType() {
        return selectableType;
    }

    public int getScore() {
        return score;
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

    public int getGroupOrder() {
        return groupOrder;
    }

    public String getIsSplite() {
        return isSplite;
    }

    public List<ListBean> getList() {
        return list;
    }

    public PaperUserAnswerBean getPaperUserAnswer() {
        return paperUserAnswer;
    }

    /**
     * 题目标签 (questionType, content)，同 LabelBean
     */
    public static class ListBean extends LabelBean {
    }

    /**
     * 学生作答，同 PaperUserAnswersBean
     */
    public static class PaperUserAnswerBean extends PaperUserAnswersBean {
    }
}
