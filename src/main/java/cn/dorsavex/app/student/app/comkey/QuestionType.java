/*
 * Holds question type codes as string constants; only cloze is defined.
 */
package cn.dorsavex.app.student.app.comkey;

/**
 * 试题类型
 */
public class QuestionType {
    public static final String CLOZE = "12"; //完形填空
}
