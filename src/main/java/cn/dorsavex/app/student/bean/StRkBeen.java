/*
 * Holds one student's row in a per-student summary: an id and name, finished versus total subject
 * counts, correct versus total question counts, a correctness rate and two int flags. It has no
 * logic, so each value is whatever the caller or deserializer sets; ints read 0 and strings null
 * until set.
 */
package cn.dorsavex.app.student.bean;

public class StRkBeen {
    private String studentId;
    private String studentName;
    private int finishSubjectCount;
    private int allSubjectCount;
    private int correctQuertionCount;
    private int allQuertionCount;
    /**
     * Kept as text and never derived from the two question counts here, so it can disagree with
     * them unless whoever fills the bean sets all three together.
     */
    private String correctRate;
    /**
     * This and the next field are int flags whose values have no meaning inside this class; 0 is
     * both the default and a possible real value.
     */
    private int notActive;
    private int isCurStudent;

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
}
