/*
 * Read-only pair: an answer code and its description text, both strings.
 */
package cn.dorsavex.app.student.bean;

public class CheckBeforeSubmitBean {

    private String answer;
    private String answerDesc;

    public String getAnswer() {
        return answer;
    }

    public String getAnswerDesc() {
        return answerDesc;
    }
}
