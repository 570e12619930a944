/*
 * One serializable answer record: the user's answer, a result string and an int score. The answer
 * and result have setters, while score is read-only and defaults to 0.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.Serializable;

public class PaperUserAnswersBean implements Serializable {

    private String userAnswer;
    private String result;
    private int score;

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getScore() {
        return score;
    }
}
