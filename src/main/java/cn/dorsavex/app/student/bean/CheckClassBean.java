/*
 * Wraps a single result string and exposes it read-only.
 */
package cn.dorsavex.app.student.bean;

public class CheckClassBean {

    private String result;

    public String getResult() {
        return result;
    }
}
