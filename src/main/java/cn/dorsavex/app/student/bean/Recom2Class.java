/*
 * A class choice with a grade, a class name and a recommendation flag; isSelect is public and
 * mutable to hold selection state.
 */
package cn.dorsavex.app.student.bean;

public class Recom2Class {

    private String grade;
    private String className;
    private boolean hasRecommend;
    public boolean isSelect;

    public String getGrade() {
        return grade;
    }

    public String getClassName() {
        return className;
    }

    public boolean isHasRecommend() {
        return hasRecommend;
    }
}
