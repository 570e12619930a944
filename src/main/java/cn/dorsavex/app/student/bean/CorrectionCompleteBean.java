/*
 * Wraps one status string and exposes it read-only.
 */
package cn.dorsavex.app.student.bean;

public class CorrectionCompleteBean {

    private String status;

    public String getStatus() {
        return status;
    }
}
