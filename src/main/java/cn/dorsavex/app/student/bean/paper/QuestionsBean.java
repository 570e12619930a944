/*
 * Carries one question inside a paper as a serializable bean: its title and content, up to four
 * option texts each with a flag, the answer, score, type, difficulty and knowledge fields,
 * ordering numbers, statistics, and the linked PaperUserAnswersBean. Instances live in the
 * questions list of QuestionGroupBean, so QuestionGroupBean.myclone copies them together with
 * every object they reference. Each accessor stores or returns one field with no validation, and
 * no value is derived from another.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.Serializable;
import java.util.List;

/**
 * Each field, including the LabelBean, TagListBean and PaperUserAnswersBean values it references,
 * must be serializable, or copying the enclosing QuestionGroupBean through myclone fails and
 * returns null.
 */
public class QuestionsBean implements Serializable {

    /**
     * The int fields default to 0 and the boolean fields to false when they are never set, so a 0
     * score cannot be told apart from a missing one.
     */
    private int          score;
    private String       questionTitle;
    /**
     * id is typed Object, while questionId is a String; the two are separate fields, and neither
     * is checked against the other.
     */
    private Object       id;
    private String selectableType;
    private Object       optionNum;
    private Object       content;
    private String       lineId;
    private Object       analysis;
    private Object       url;
    private Object       example;
    private Object       commentRemind;
    private String       questionId;
    private Object       fillinList;
    private String       answer;
    /**
     * The option slots run only from A to D, each a String text paired with an Object flag. A
     * question with more options has nowhere to keep them here, and a question with fewer simply
     * leaves the unused slots null.
     */
    private String       optionA;
    private Object       optionAFlag;
    private String       optionB;
    private Object       optionBFlag;
    private String       optionC;
    private Object       optionCFlag;
    private String       optionD;
    private Object       optionDFlag;
    /**
     * groupCode is Object here but a String in QuestionGroupBean, so copying it from a question to
     * its group needs a cast or conversion.
     */
    private String       knowledgeId;
    private Object       groupCode;
    private int          groupOrder;
    private String       isSplite;
    private String       selectable;
    private int          lnOrder;
    private String       questionTypeId;
    private String       questionTypeName;
    /**
     * difficult and knowledgeName are Strings here but Object in QuestionGroupBean. Moving them
     * from a group to its questions needs a cast or a toString call.
     */
    private String       difficult;
    private String       difficultName;
    private String       knowledgeName;
    private boolean      wrongQuestion;
    /**
     * errorRate and correctNum are stored as given, typed Object; nothing in this bean computes
     * them from wrongQuestion or from the user's answer.
     */
    private Object       errorRate;
    private Object       correctNum;
    private boolean      newRecord;
    /**
     * labels and tagList are typed lists here, whereas QuestionGroupBean keeps its tag list as an
     * Object.
     */
    private List<LabelBean> labels;
    private List<TagListBean> tagList;
    /**
     * This holds a single answer record for the question. ResPaperUserBean keeps a list of the
     * same PaperUserAnswersBean type.
     */
    private PaperUserAnswersBean paperUserAnswer;


    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(Object optionNum) {
        this.optionNum = optionNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * The option getters and setters all follow one pattern: each letter has its own text and flag
     * pair, with no check that a flagged option has any text.
     */
    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public Object getOptionAFlag() {
        return optionAFlag;
    }

    public void setOptionAFlag(Object optionAFlag) {
        this.optionAFlag = optionAFlag;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public Object getOptionBFlag() {
        return optionBFlag;
    }

    public void setOptionBFlag(Object optionBFlag) {
        this.optionBFlag = optionBFlag;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public Object getOptionCFlag() {
        return optionCFlag;
    }

    public void setOptionCFlag(Object optionCFlag) {
        this.optionCFlag = optionCFlag;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public Object getOptionDFlag() {
        return optionDFlag;
    }

    public void setOptionDFlag(Object optionDFlag) {
        this.optionDFlag = optionDFlag;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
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

    /**
     * Returns the Object stored by setGroupCode without converting it, so callers that need text
     * must check its type first.
     */
    public Object getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(Object groupCode) {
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
    
    public String getSelectable() {
        return selectable;
    }

    public void setSelectable(String selectable) {
        this.selectable = selectable;
    }

    public String getSelectableType() {
        return selectableType;
    }

    public void setSelectableType(String selectableType) {
        this.selectableType = selectableType;
    }

    public int getLnOrder() {
        return lnOrder;
    }

    public void setLnOrder(int lnOrder) {
        this.lnOrder = lnOrder;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public Object getAnalysis() {
        return analysis;
    }

    public void setAnalysis(Object analysis) {
        this.analysis = analysis;
    }


    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public Object getExample() {
        return example;
    }

    public void setExample(Object example) {
        this.example = example;
    }

    public Object getCommentRemind() {
        return commentRemind;
    }

    public void setCommentRemind(Object commentRemind) {
        this.commentRemind = commentRemind;
    }


    public Object getFillinList() {
        return fillinList;
    }

    public void setFillinList(Object fillinList) {
        this.fillinList = fillinList;
    }

    /**
     * Returns the linked answer record itself and not a copy. It may be null if none was set.
     */
    public PaperUserAnswersBean getPaperUserAnswer() {
        return paperUserAnswer;
    }

    public void setPaperUserAnswer(PaperUserAnswersBean paperUserAnswer) {
        this.paperUserAnswer = paperUserAnswer;
    }

    public Object getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(Object correctNum) {
        this.correctNum = correctNum;
    }


    public boolean isWrongQuestion() {
        return wrongQuestion;
    }

    public void setWrongQuestion(boolean wrongQuestion) {
        this.wrongQuestion = wrongQuestion;
    }

    public Object getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(Object errorRate) {
        this.errorRate = errorRate;
    }

    public boolean isNewRecord() {
        return newRecord;
    }

    public void setNewRecord(boolean newRecord) {
        this.newRecord = newRecord;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean.
     */
    public List<LabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    /**
     * Like getLabels, this hands out the live list, which may be null if nothing was set.
     */
    public List<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }
}
