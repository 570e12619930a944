/*
 * Models a list of a student's assigned work in three levels: the outer object carries a text flag
 * and a list of groups, each group pairs a date string and a weekday string with its list of
 * records, and each record holds one paper's identifiers, subject, scheduling, scoring and state.
 * All three levels only get and set values; nothing validates, sorts or links them, so group and
 * record order is exactly the order of the lists set in. Unset ints read 0, booleans false and
 * references null, so a missing value cannot be told apart from a real zero or false.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class StudentWork {

    /**
     * String codes shared as public constants; a value built at run time, such as one read from a
     * response, is a different object from the constant even when the text matches, so compare
     * with equals rather than ==.
     */
    public static final String MW = "401";
    public static final String GX = "402";
    public static final String YW = "403";
    public static final String QK = "404";
    public static final String SP = "300";
    public static final String TEST_LISTENINGTEST = "203";
    public static final String ZB = "900";
    public static final String DWZ = "405";

    /**
     * The class does not interpret this text; any test of its value lives with the caller.
     */
    private String moreFlag;
    /**
     * Null until set; no empty list is created by default, so check for null before iterating.
     */
    private List<ResultMapBean> resultMap;

    public String getMoreFlag() {
        return moreFlag;
    }

    public void setMoreFlag(String moreFlag) {
        this.moreFlag = moreFlag;
    }

    public List<ResultMapBean> getResultMap() {
        return resultMap;
    }

    public void setResultMap(List<ResultMapBean> resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * One group of records; its dates are plain strings, so grouping, ordering and formatting are
     * left to whoever builds or reads the list.
     */
    public static class ResultMapBean {

        /**
         * Stored as given; the weekday string beside it is not computed from it, so the two can
         * disagree if set from different sources.
         */
        private String homeworkDate;
        private String weekOfDay;
        /**
         * Null until set, like the outer list; records keep the order in which they were placed in
         * the list.
         */
        private List<PaperUserListBean> paperUserList;

        public String getHomeworkDate() {
            return homeworkDate;
        }

        public void setHomeworkDate(String homeworkDate) {
            this.homeworkDate = homeworkDate;
        }

        public String getWeekOfDay() {
            return weekOfDay;
        }

        public void setWeekOfDay(String weekOfDay) {
            this.weekOfDay = weekOfDay;
        }

        public List<PaperUserListBean> getPaperUserList() {
            return paperUserList;
        }

        public void setPaperUserList(List<PaperUserListBean> paperUserList) {
            this.paperUserList = paperUserList;
        }

        /**
         * One assignment record whose state is spread over mixed forms: some flags are strings
         * (isMarked, isOpen, isReportOpen), some ints (basicSubmitFlag, previewSubmitFlag,
         * currentCorrectFlag) and some booleans (correctEnd, submitEnd, isFinished), so each has
         * to be tested in its own form and the string ones compared with equals.
         */
        public static class PaperUserListBean {

            private String requireMent;
            private String arrangementTime;
            private String typeName;
            /**
             * This and previewSubmitFlag are int flags with no meaning fixed in this class; 0 is
             * both the default and a possible real value.
             */
            private int basicSubmitFlag;
            private String subjectId;
            private String userName;
            private int previewSubmitFlag;
            /**
             * This and the other Object-typed fields accept any value, so a reader has to check
             * the runtime type before casting; a wrong cast fails with ClassCastException where it
             * is used, not when the value is set.
             */
            private Object selfCorrectFlag;
            /**
             * Deadline, arrangement date and time and the group date are strings, while start,
             * submit, report and correct times are Objects; nothing here converts between them or
             * checks their format.
             */
            private String deadline;
            private String knowledgeId;
            /**
             * To test this against one of the String constants above, call equals on the constant
             * rather than on this field, which is null when unset and would throw a
             * NullPointerException.
             */
            private String type;
            /**
             * The paper score and the student's userScore are separate ints; nothing checks that
             * one stays within the other or that either is non-negative.
             */
            private int score;
            private String paperId;
            private String paperName;
            /**
             * id, paperId and resPaperAssignId are three separate string identifiers; nothing ties
             * them together or checks that they are present.
             */
            private String id;
            private String arrangementUser;
            private String arrangementDate;
            private String resPaperAssignId;
            /**
             * Free text with no set of allowed values enforced here.
             */
            private String status;
            private String classId;
            private String isReportOpen;
            private String materialId;
            private String isMarked;
            private String subjectName;
            private String isOpen;
            /**
             * Neither this int nor knowledgeOrder is used for sorting in this file; any ordering
             * by them is up to the reader of the list.
             */
            private int subjectSort;
            private Object answersFileIds;
            private Object basicKnowledge;
            private Object correctTime;
            private Object difficulty;
            private Object financeTips;
            /**
             * The field name starts with "is" while its accessors are isFinished and setFinished,
             * so bean-style tools that go by accessors see a property named finished, whereas
             * tools that read fields directly see isFinished; renaming either side changes which
             * name maps to this value.
             */
            private boolean isFinished;
            private String categoryId;
            private Object paperUserAnswers;
            private Object paperUserMarks;
            /**
             * useTime and testTime are separate ints whose unit the code does not fix; the class
             * neither compares them nor derives one from the other.
             */
            private int useTime;
            /**
             * This and rightPercent are kept as preformatted text and are not derived from score,
             * userScore or any count here, so they can disagree with those if set separately.
             */
            private String rightNumStr;
            private String rightPercent;
            private int testTime;
            private String subType;
            /**
             * Stored as given with no bounds checked; a negative value is kept unchanged.
             */
            private int unlockNum;
            private int userScore;
            private Object totalRemarks;
            private Object reportTime;
            /**
             * knowledgeId, knowledgeName and knowledgeOrder are independent values; setting one
             * does not update the others.
             */
            private String knowledgeName;
            private int knowledgeOrder;
            private Object submitTime;
            private Object startTime;
            private String userId;
            /**
             * This and submitEnd default to false, so a record built without setting them reads as
             * not ended.
             */
            private boolean correctEnd;
            private boolean submitEnd;

            public boolean isSubmitEnd() {
                return submitEnd;
            }

            public void setSubmitEnd(boolean submitEnd) {
                this.submitEnd = submitEnd;
            }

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

            public String getRightNumStr() {
                return rightNumStr;
            }

            public void setRightNumStr(String rightNumStr) {
                this.rightNumStr = rightNumStr;
            }

            public String getRightPercent() {
                return rightPercent;
            }

            public void setRightPercent(String rightPercent) {
                this.rightPercent = rightPercent;
            }

            /**
             * Reads currentCorrectFlag, which is declared further down after these accessors; Java
             * allows this because a field's position in the class does not matter to methods.
             */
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
             * Declared among the methods rather than with the other fields; like the other int
             * flags it is 0 until set.
             */
            private int currentCorrectFlag;

            public boolean isCorrectEnd() {
                return correctEnd;
            }

            public void setCorrectEnd(boolean correctEnd) {
                this.correctEnd = correctEnd;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public Object getCorrectTime() {
                return correctTime;
            }

            public void setCorrectTime(Object correctTime) {
                this.correctTime = correctTime;
            }

            public Object getDifficulty() {
                return difficulty;
            }

            public void setDifficulty(Object difficulty) {
                this.difficulty = difficulty;
            }

            public boolean isFinished() {
                return isFinished;
            }

            /**
             * Assigns without "this." because the parameter is named finished and so does not
             * shadow the isFinished field.
             */
            public void setFinished(boolean finished) {
                isFinished = finished;
            }

            public String getSubType() {
                return subType;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }

            public int getUnlockNum() {
                return unlockNum;
            }

            public void setUnlockNum(int unlockNum) {
                this.unlockNum = unlockNum;
            }
        }
    }
}
