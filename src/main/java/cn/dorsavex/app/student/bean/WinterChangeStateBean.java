/*
 * A status snapshot: status and isFinished are kept as strings, while unlockNum is an int that
 * reads 0 when absent.
 */
package cn.dorsavex.app.student.bean;

public class WinterChangeStateBean {

    private String status;
    private String isFinished;
    private int unlockNum;

    public String getStatus() {
        return status;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public int getUnlockNum() {
        return unlockNum;
    }
}
