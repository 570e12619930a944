/*
 * One teacher's display data: name, image reference and subject name, all read-only strings.
 */
package cn.dorsavex.app.student.bean;

public class TeacherBean {

    private String teacherName;
    private String teacherImage;
    private String subjectName;

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
