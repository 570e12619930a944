/*
 * Serializable holder for one exam paper: its metadata, the question lines that make up its
 * content, and the flattened group list derived from them.
 * GroupBeanHtmlHelper.getQuestionGroupBeans reads questionLines and type and writes pageGroups.
 * The remaining fields are plain values with getters and setters.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.Serializable;
import java.util.List;

public class PaperBean implements Serializable {
    private String id;
    private String paperId;
    private String paperName;
    private String isMarked;
    //考试时长
    private int testTime;
    private int score;
    /**
     * Declared as Object, so it keeps whatever value was set, with no type applied.
     */
    private Object difficulty;
    private String url;
    private String practiceType;
    /**
     * Paper type code. The group builder compares it with the listening-test enum value, and when
     * it starts with "1" the builder leaves score text out of line titles.
     */
    private String type;
    private String editorId;
    private String filePath;
    private Object categoryId;
    private String subType;
    private String subjectId;
    private String subjectName;
    private Object materialId;
    /**
     * Source structure for rendering. When it is null or empty, the group builder returns an empty
     * list and leaves pageGroups unchanged.
     */
    private List<QuestionLinesBean> questionLines;
    /**
     * Null until getQuestionGroupBeans runs on this paper; after that it holds the same list that
     * call returned.
     */
    private List<QuestionGroupBean> pageGroups;

    public List<QuestionGroupBean> getPageGroups() {
        return pageGroups;
    }

    public void setPageGroups(List<QuestionGroupBean> pageGroups) {
        this.pageGroups = pageGroups;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(String isMarked) {
        this.isMarked = isMarked;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Object getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Object difficulty) {
        this.difficulty = difficulty;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(String practiceType) {
        this.practiceType = practiceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getEditorId() {
        return editorId;
    }

    public void setEditorId(String editorId) {
        this.editorId = editorId;
    }

    public Object getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Object getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Object categoryId) {
        this.categoryId = categoryId;
    }

    public Object getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public Object getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Object getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Object materialId) {
        this.materialId = materialId;
    }

    public List<QuestionLinesBean> getQuestionLines() {
        return questionLines;
    }

    public void setQuestionLines(List<QuestionLinesBean> questionLines) {
        this.questionLines = questionLines;
    }
}
