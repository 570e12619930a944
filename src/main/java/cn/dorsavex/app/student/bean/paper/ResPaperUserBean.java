/*
 * Describes one user's record for an assigned paper as a serializable bean: paper, class, subject,
 * knowledge and user identifiers, arrangement, start, submit and deadline times, scores and
 * timing, several status flags, the user's answer records and answer file ids. Each accessor reads
 * or writes one field with no validation or conversion, so values keep exactly the form they were
 * set in. Nothing is computed here. Scores, percentages and status stay whatever the caller
 * stored, even when they disagree with each other.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so every referenced object, including each PaperUserAnswersBean and
 * AnswersFileIdsBean in the two lists, must also be serializable for the record to be written out.
 */
public class ResPaperUserBean implements Serializable {

    /**
     * Most identifiers are Strings, but categoryId is typed Object, so code that compares it with
     * other ids must check its type first.
     */
    private String id;
    private String type;
    private String typeName;
    /**
     * isMarked, isOpen and isReportOpen are Strings, not booleans. Callers test them by comparing
     * text, and a null value means the flag was never set.
     */
    private String isMarked;
    private String isOpen;
    private String isReportOpen;
    private String arrangementUser;
    private String paperId;
    private String paperName;
    private String resPaperAssignId;
    private String classId;
    private String subjectId;
    private String subjectName;
    /**
     * subjectSort and knowledgeOrder are plain ints that default to 0, so an unset order sorts
     * together with an order explicitly set to 0.
     */
    private int subjectSort;
    private Object categoryId;
    private String materialId;
    private String userId;
    private String userName;
    /**
     * The arrangement, start, submit and deadline times are kept as unparsed Strings. Checking
     * whether a submission came before its deadline needs parsing both first, because comparing
     * the raw text works only if both use the same fixed-width format.
     */
    private String arrangementDate;
    private String arrangementTime;
    private String startTime;
    private String submitTime;
    private String deadline;
    /**
     * reportTime and correctTime are typed Object, unlike the other times, so they may hold a
     * value of any type, or null.
     */
    private Object reportTime;
    private Object correctTime;
    private String knowledgeId;
    private String knowledgeName;
    private int knowledgeOrder;
    /**
     * score and userScore are independent ints with no check that userScore stays between 0 and
     * score.
     */
    private int score;
    private int userScore;
    private Object totalRemarks;
    private String requireMent;
    /**
     * useTime and testTime are ints stored as given. No unit or conversion is applied here, so any
     * comparison between them relies on the caller using the same unit for both.
     */
    private int useTime;
    private int testTime;
    private String status;
    private Object basicKnowledge;
    private Object paperUserMarks;
    /**
     * Completion is tracked in several unrelated forms: int flags here, the String
     * selfCorrectFlag, the boolean correctEnd and the Object isFinished. Updating one never
     * updates another.
     */
    private int basicSubmitFlag;
    private int previewSubmitFlag;
    private Object financeTips;
    /**
     * rightNumStr and rightPercent are stored Objects, never derived from score and userScore. A
     * record with score 100 and userScore 80 keeps whatever percentage was set, or null.
     */
    private Object rightNumStr;
    private Object rightPercent;
    private int currentCorrectFlag;
    private String selfCorrectFlag;
    private boolean correctEnd;
    private Object difficulty;
    private Object isFinished;
    private Object subType;
    /**
     * unlockNum is an int that defaults to 0 when it is never set.
     */
    private int unlockNum;
    /**
     * The two lists are kept as given and are not copied; either one may be null.
     */
    private List<PaperUserAnswersBean> paperUserAnswers;
    private List<AnswersFileIdsBean> answersFileIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(String isMarked) {
        this.isMarked = isMarked;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsReportOpen() {
        return isReportOpen;
    }

    public void setIsReportOpen(String isReportOpen) {
        this.isReportOpen = isReportOpen;
    }

    public String getArrangementUser() {
        return arrangementUser;
    }

    public void setArrangementUser(String arrangementUser) {
        this.arrangementUser = arrangementUser;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getResPaperAssignId() {
        return resPaperAssignId;
    }

    public void setResPaperAssignId(String resPaperAssignId) {
        this.resPaperAssignId = resPaperAssignId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSubjectSort() {
        return subjectSort;
    }

    public void setSubjectSort(int subjectSort) {
        this.subjectSort = subjectSort;
    }

    public Object getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Object categoryId) {
        this.categoryId = categoryId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getArrangementDate() {
        return arrangementDate;
    }

    public void setArrangementDate(String arrangementDate) {
        this.arrangementDate = arrangementDate;
    }

    public String getArrangementTime() {
        return arrangementTime;
    }

    public void setArrangementTime(String arrangementTime) {
        this.arrangementTime = arrangementTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The submit time comes back as the stored String, with no parsing or null substitution.
     */
    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public Object getReportTime() {
        return reportTime;
    }

    public void setReportTime(Object reportTime) {
        this.reportTime = reportTime;
    }

    public Object getCorrectTime() {
        return correctTime;
    }

    public void setCorrectTime(Object correctTime) {
        this.correctTime = correctTime;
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

    public int getKnowledgeOrder() {
        return knowledgeOrder;
    }

    public void setKnowledgeOrder(int knowledgeOrder) {
        this.knowledgeOrder = knowledgeOrder;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns the stored user score unchanged; it is not checked against getScore.
     */
    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public Object getTotalRemarks() {
        return totalRemarks;
    }

    public void setTotalRemarks(Object totalRemarks) {
        this.totalRemarks = totalRemarks;
    }

    public String getRequireMent() {
        return requireMent;
    }

    public void setRequireMent(String requireMent) {
        this.requireMent = requireMent;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getBasicKnowledge() {
        return basicKnowledge;
    }

    public void setBasicKnowledge(Object basicKnowledge) {
        this.basicKnowledge = basicKnowledge;
    }

    public Object getPaperUserMarks() {
        return paperUserMarks;
    }

    public void setPaperUserMarks(Object paperUserMarks) {
        this.paperUserMarks = paperUserMarks;
    }

    public int getBasicSubmitFlag() {
        return basicSubmitFlag;
    }

    public void setBasicSubmitFlag(int basicSubmitFlag) {
        this.basicSubmitFlag = basicSubmitFlag;
    }

    public int getPreviewSubmitFlag() {
        return previewSubmitFlag;
    }

    public void setPreviewSubmitFlag(int previewSubmitFlag) {
        this.previewSubmitFlag = previewSubmitFlag;
    }

    public Object getFinanceTips() {
        return financeTips;
    }

    public void setFinanceTips(Object financeTips) {
        this.financeTips = financeTips;
    }

    public Object getRightNumStr() {
        return rightNumStr;
    }

    public void setRightNumStr(Object rightNumStr) {
        this.rightNumStr = rightNumStr;
    }

    public Object getRightPercent() {
        return rightPercent;
    }

    public void setRightPercent(Object rightPercent) {
        this.rightPercent = rightPercent;
    }

    /**
     * Returns the int as stored; the possible values are not limited here.
     */
    public int getCurrentCorrectFlag() {
        return currentCorrectFlag;
    }

    public void setCurrentCorrectFlag(int currentCorrectFlag) {
        this.currentCorrectFlag = currentCorrectFlag;
    }

    public String getSelfCorrectFlag() {
        return selfCorrectFlag;
    }

    public void setSelfCorrectFlag(String selfCorrectFlag) {
        this.selfCorrectFlag = selfCorrectFlag;
    }

    /**
     * Defaults to false when never set, and is not linked to getIsFinished or to any of the int
     * flags.
     */
    public boolean isCorrectEnd() {
        return correctEnd;
    }

    public void setCorrectEnd(boolean correctEnd) {
        this.correctEnd = correctEnd;
    }

    public Object getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Object difficulty) {
        this.difficulty = difficulty;
    }

    public Object getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Object isFinished) {
        this.isFinished = isFinished;
    }

    public Object getSubType() {
        return subType;
    }

    public void setSubType(Object subType) {
        this.subType = subType;
    }

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }

    /**
     * Returns the live list, so changes by the caller show in this record; it may be null.
     */
    public List<PaperUserAnswersBean> getPaperUserAnswers() {
        return paperUserAnswers;
    }

    public void setPaperUserAnswers(List<PaperUserAnswersBean> paperUserAnswers) {
        this.paperUserAnswers = paperUserAnswers;
    }

    /**
     * Hands out the stored list itself, not a copy, and may return null.
     */
    public List<AnswersFileIdsBean> getAnswersFileIds() {
        return answersFileIds;
    }

    public void setAnswersFileIds(List<AnswersFileIdsBean> answersFileIds) {
        this.answersFileIds = answersFileIds;
    }

}
