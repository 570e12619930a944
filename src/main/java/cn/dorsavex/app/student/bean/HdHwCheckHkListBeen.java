/*
 * Holds one student's progress row for a holiday and subject: finished versus total subjects,
 * correct versus total questions, a ready-made correct-rate text, and two integer flags. Its
 * fields mirror the keys of the sample record above. They are read and written only through plain
 * getters and setters, with no checks and no derived values.
 */
package cn.dorsavex.app.student.bean;

public class HdHwCheckHkListBeen {


    /**
     * id : e01870c920ac8b6a788447wd24700001
     * studentId : e018018285689d93742gsk31de800000
     * studentName : 测试学生
     * finishSubjectCount : 0
     * allSubjectCount : 12
     * correctQuertionCount : 0
     * allQuertionCount : 6000
     * correctRate : 0.00%
     * notActive : 0
     * isCurStudent : 1
     * holidayId : e01870c920ac8b6acdf4480524e00000
     * subjectId : 13
     * classId : e01870be7067087347c089b2b7d00009
     * gradeId : null
     */

    private String id;
    private String studentId;
    private String studentName;
    /**
     * Counts are ints, so a key missing from the incoming data leaves 0 rather than null; the
     * sample has 0 of 12 subjects finished.
     */
    private int finishSubjectCount;
    private int allSubjectCount;
    /**
     * The question counts and correctRate are stored separately, and nothing here recomputes the
     * rate. In the sample, 0 correct out of 6000 arrives already formatted as the text 0.00%, so a
     * caller that changes a count must set the rate too.
     */
    private int correctQuertionCount;
    private int allQuertionCount;
    private String correctRate;
    /**
     * Kept as int flags; the sample shows notActive 0 and isCurStudent 1.
     */
    private int notActive;
    private int isCurStudent;
    private String holidayId;
    private String subjectId;
    private String classId;
    /**
     * Typed Object, so it can hold whatever value arrives without a fixed type; the sample carries
     * null, so callers must check it before casting.
     */
    private Object gradeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getFinishSubjectCount() {
        return finishSubjectCount;
    }

    public void setFinishSubjectCount(int finishSubjectCount) {
        this.finishSubjectCount = finishSubjectCount;
    }

    public int getAllSubjectCount() {
        return allSubjectCount;
    }

    public void setAllSubjectCount(int allSubjectCount) {
        this.allSubjectCount = allSubjectCount;
    }

    public int getCorrectQuertionCount() {
        return correctQuertionCount;
    }

    public void setCorrectQuertionCount(int correctQuertionCount) {
        this.correctQuertionCount = correctQuertionCount;
    }

    public int getAllQuertionCount() {
        return allQuertionCount;
    }

    public void setAllQuertionCount(int allQuertionCount) {
        this.allQuertionCount = allQuertionCount;
    }

    /**
     * Returns the rate text as stored, including its percent sign, so it is for display rather
     * than arithmetic.
     */
    public String getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    public int getNotActive() {
        return notActive;
    }

    public void setNotActive(int notActive) {
        this.notActive = notActive;
    }

    public int getIsCurStudent() {
        return isCurStudent;
    }

    public void setIsCurStudent(int isCurStudent) {
        this.isCurStudent = isCurStudent;
    }

    public String getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(String holidayId) {
        this.holidayId = holidayId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public Object getGradeId() {
        return gradeId;
    }

    public void setGradeId(Object gradeId) {
        this.gradeId = gradeId;
    }
}
