/*
 * Holds one assigned paper in a student's list: what the paper is, who set it and when, the
 * student's score and time, submission flags and result fields. Its fields follow the keys of the
 * sample record above, with a few extra ones at the end, and every member is a plain getter or
 * setter with no checks or conversions. Keys that the sample shows as null are mostly typed
 * Object, so those getters return whatever value was stored, and callers must check for null and
 * for the type before use.
 */
package cn.dorsavex.app.student.bean;

public class HomeworkListBean {

    /**
     * id : e018b4be331f5bea1c10bd05d0f09457
     * type : 1
     * typeName : 考试
     * isMarked : 0
     * isOpen : 0
     * isReportOpen : 0
     * arrangementUser : 19
     * paperId : e018b4b367702d232d10bb636f800000
     * paperName : 三班模拟预科考试
     * resPaperAssignId : e018b4bf2bd2d4616f7988d0a2101e5d
     * userId : 635e12aa14e1003a1aa44b029b800000
     * classId : 15
     * subjectId : 1
     * subjectName : 英语
     * subjectSort : 1
     * categoryId : null
     * materialId : null
     * userName : 学生
     * arrangementDate : 2018/05/22
     * arrangementTime : 
     * startTime : null
     * submitTime : null
     * deadline : 2018/05/22 17:00
     * reportTime : null
     * correctTime : null
     * knowledgeId : null
     * knowledgeName : null
     * knowledgeOrder : 0
     * score : 90
     * userScore : 0
     * totalRemarks : null
     * requireMent : 1
     * useTime : 0
     * testTime : 123
     * status : notDone
     * paperUserAnswers : null
     * basicKnowledge : null
     * answersFileIds : null
     * paperUserMarks : null
     * basicSubmitFlag : 0
     * previewSubmitFlag : 0
     * financeTips : null
     * rightNumStr : null
     * rightPercent : null
     * currentCorrectFlag : 0
     * selfCorrectFlag : null
     */

    private String id;
    /**
     * type holds the code and typeName its display text; the sample pairs type 1 with an exam
     * label.
     */
    private String type;
    private String typeName;
    /**
     * These on/off flags are strings, so they compare against text such as "0", and an absent key
     * leaves null rather than 0.
     */
    private String isMarked;
    private String isOpen;
    private String isReportOpen;
    /**
     * Kept as a string, though the sample value is a bare number.
     */
    private String arrangementUser;
    private String paperId;
    private String paperName;
    private String resPaperAssignId;
    private String userId;
    private String classId;
    private String subjectId;
    private String subjectName;
    /**
     * An int, unlike the other subject fields, so it can be compared numerically; the sample has
     * 1.
     */
    private int subjectSort;
    /**
     * Object because the sample only shows null; code that expects a string id must cast it after
     * a null check.
     */
    private Object categoryId;
    private String materialId;
    private String userName;
    /**
     * The arrangement fields and deadline are plain strings and are never parsed here. The sample
     * gives a slash-separated day, with a time added for deadline, and arrangementTime can be an
     * empty string.
     */
    private String arrangementDate;
    private String arrangementTime;
    /**
     * These time fields are Object, and the sample shows each of them as null, so nothing here
     * fixes their format.
     */
    private Object startTime;
    private Object submitTime;
    private String deadline;
    private Object reportTime;
    private Object correctTime;
    /**
     * knowledgeId and knowledgeName are strings that the sample shows as null; knowledgeOrder is
     * an int that defaults to 0.
     */
    private String knowledgeId;
    private String knowledgeName;
    private int knowledgeOrder;
    /**
     * score and userScore are ints, so a missing value reads as 0; the sample has 90 against 0.
     */
    private int score;
    private int userScore;
    private Object totalRemarks;
    /**
     * Declared Object although the sample value is 1, so callers cannot assume an int and must
     * check the type of what was stored.
     */
    private Object requireMent;
    /**
     * useTime and testTime are ints with no unit set here; the sample has 0 and 123.
     */
    private int useTime;
    private int testTime;
    /**
     * Status text, such as notDone in the sample; HolidayListBean carries the same key.
     */
    private String status;
    /**
     * These answer, mark and result fields are Object and null in the sample, so nothing here
     * fixes their shape.
     */
    private Object paperUserAnswers;
    private Object basicKnowledge;
    private Object answersFileIds;
    private Object paperUserMarks;
    /**
     * The submit and correction flags are ints that default to 0; all of them are 0 in the sample.
     */
    private int basicSubmitFlag;
    private int previewSubmitFlag;
    private Object financeTips;
    private Object rightNumStr;
    private Object rightPercent;
    private int currentCorrectFlag;
    private Object selfCorrectFlag;
    /**
     * Primitive boolean, so it is false unless set.
     */
    private boolean correctEnd;
    /**
     * difficulty, isFinished and subType are not in the sample and are typed Object, unlike the
     * String versions of isFinished and subType in HolidayListBean.
     */
    private Object difficulty;
    private Object isFinished;
    private Object subType;
    /**
     * An int that is not in the sample, so it reads as 0 when absent.
     */
    private int unlockNum;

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

    /**
     * Returns the stored Object as is; it is null in the sample.
     */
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

    /**
     * Returns Object, null in the sample, so it must be checked before it is formatted as a time.
     */
    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Object submitTime) {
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

    /**
     * Returns the stored score; nothing here checks that userScore stays at or below it.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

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

    /**
     * Returns Object, so a caller reading it as a number must check and cast it.
     */
    public Object getRequireMent() {
        return requireMent;
    }

    public void setRequireMent(Object requireMent) {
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

    /**
     * Returns the raw status text, so comparisons must match its exact spelling and case.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getPaperUserAnswers() {
        return paperUserAnswers;
    }

    public void setPaperUserAnswers(Object paperUserAnswers) {
        this.paperUserAnswers = paperUserAnswers;
    }

    public Object getBasicKnowledge() {
        return basicKnowledge;
    }

    public void setBasicKnowledge(Object basicKnowledge) {
        this.basicKnowledge = basicKnowledge;
    }

    public Object getAnswersFileIds() {
        return answersFileIds;
    }

    public void setAnswersFileIds(Object answersFileIds) {
        this.answersFileIds = answersFileIds;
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

    public int getCurrentCorrectFlag() {
        return currentCorrectFlag;
    }

    public void setCurrentCorrectFlag(int currentCorrectFlag) {
        this.currentCorrectFlag = currentCorrectFlag;
    }

    public Object getSelfCorrectFlag() {
        return selfCorrectFlag;
    }

    public void setSelfCorrectFlag(Object selfCorrectFlag) {
        this.selfCorrectFlag = selfCorrectFlag;
    }

    /**
     * Returns false unless setCorrectEnd(true) was called.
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

    /**
     * Returns Object; a caller used to the String version in HolidayListBean must check the type
     * first.
     */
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

    /**
     * Returns 0 when never set.
     */
    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }
}
