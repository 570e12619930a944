/*
 * Empty holder class with no fields or methods.
 */
package cn.dorsavex.app.student.bean;

public class SaveSubjectivePicBean {
}
