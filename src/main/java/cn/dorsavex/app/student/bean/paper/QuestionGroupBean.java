/*
 * Holds one group of exam-paper questions as a plain serializable bean: a shared stem in content,
 * type, difficulty and knowledge fields, ordering numbers, labels, and the list of QuestionsBean
 * items in the group. Each accessor reads or writes one field with no checks, so values can be set
 * in any order and nulls pass straight through. The only logic is myclone, which makes an
 * independent copy of the whole group, its questions included, by sending it through Java
 * serialization.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable is what lets myclone work, but every object reachable from the fields must be
 * serializable too, including each LabelBean, each QuestionsBean and anything stored in the Object
 * fields.
 */
public class QuestionGroupBean implements Serializable {

    /**
     * Fields typed Object accept any value; myclone can copy them only if the value put there is
     * serializable.
     */
    private Object       analysis;
    private Object       result;
    private Object       commentRemind;
    private Object       tagList;
    private int          lnOrder;
    private String       knowledgeId;
    private Object       knowledgeName;
    private String       questionTypeId;
    private String       questionTypeName;
    private Object       difficult;
    private Object       difficultName;
    private String       content;
    private String       lineId;
    private String       lineTitle;
    private List<LabelBean>      labels;
    private List<QuestionsBean>  questions;
    private String       questionId;
    private String       groupCode;
    private int          groupOrder;
    private String isSplite;
    /**
     * The explicit false matches the default; because the accessors are isSpecialType and
     * setSpecialType, JavaBeans-style tools see this property as specialType.
     */
    private boolean      isSpecialType = false;
    private boolean needExplain;

    public String getLineTitle() {
        return lineTitle;
    }

    public void setLineTitle(String lineTitle) {
        this.lineTitle = lineTitle;
    }

    public boolean isSpecialType() {
        return isSpecialType;
    }

    public void setSpecialType(boolean specialType) {
        isSpecialType = specialType;
    }

    /** Deep copy through Java serialization; returns null if that fails. */
    public QuestionGroupBean myclone() {
        // The copy is a round trip: this bean is written into an in-memory byte array and a fresh
        // instance is read back. For example, with a group of two questions, the copy gets a new
        // list holding two new QuestionsBean objects, so setting a score on a copied question
        // leaves the original unchanged.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            // The whole object graph reachable from this bean is written. An object referenced
            // twice in that graph is stored once, so the copy keeps the same sharing among its own
            // objects.
            objOut.writeObject(QuestionGroupBean.this);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream objIn = new ObjectInputStream(byteIn);
            QuestionGroupBean copyObj = (QuestionGroupBean) objIn.readObject();
           return copyObj;
        } catch (IOException e) {
            // A non-serializable value anywhere in the graph raises NotSerializableException,
            // which is an IOException, so it lands here; the stack trace is printed and the method
            // returns null.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Callers must check for null before using the copy.
        return null;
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

    public Object getDifficult() {
        return difficult;
    }

    public void setDifficult(Object difficult) {
        this.difficult = difficult;
    }

    public Object getDifficultName() {
        return difficultName;
    }

    /**
     * This setter takes a String, while the field and getDifficultName are Object, so a value read
     * back must be cast before it can be passed in again.
     */
    public void setDifficultName(String difficultName) {
        this.difficultName = difficultName;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public Object getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(Object knowledgeName) {
        this.knowledgeName = knowledgeName;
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

    public int getLnOrder() {
        return lnOrder;
    }

    public void setLnOrder(int lnOrder) {
        this.lnOrder = lnOrder;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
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

    public boolean isNeedExplain() {
        return needExplain;
    }

    public void setNeedExplain(boolean needExplain) {
        this.needExplain = needExplain;
    }


    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getCommentRemind() {
        return commentRemind;
    }

    public void setCommentRemind(Object commentRemind) {
        this.commentRemind = commentRemind;
    }

    public Object getTagList() {
        return tagList;
    }

    public void setTagList(Object tagList) {
        this.tagList = tagList;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this bean; myclone gives
     * an independent copy.
     */
    public List<LabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

}
