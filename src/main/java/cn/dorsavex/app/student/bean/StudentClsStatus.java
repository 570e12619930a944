/*
 * A student's standing in one class: the class id, code and name, the grade id and name, and a
 * joinStatus string. All fields are read-only and stay null when never set.
 */
package cn.dorsavex.app.student.bean;

public class StudentClsStatus {

    private String classId;
    private String classCode;
    private String className;
    private String gradeId;
    private String gradeName;
    private String joinStatus;

    public String getClassId() {
        return classId;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getJoinStatus() {
        return joinStatus;
    }
}
