/*
 * Read-only pair: a correct code and its description text, both strings.
 */
package cn.dorsavex.app.student.bean;

public class CheckBeforeCorrectBean {

    private String correct;
    private String correctDesc;

    public String getCorrect() {
        return correct;
    }

    public String getCorrectDesc() {
        return correctDesc;
    }
}
