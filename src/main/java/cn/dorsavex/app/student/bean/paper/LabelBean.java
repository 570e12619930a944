/*
 * A serializable label that pairs a questionType string with its content text, both read-only.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.Serializable;

public class LabelBean implements Serializable {

    private String questionType;
    private String content;

    public String getQuestionType() {
        return questionType;
    }

    public String getContent() {
        return content;
    }
}
