/*
 * Holds an unlock count, a subtype string and a finished flag, with plain accessors only.
 */
package cn.dorsavex.app.student.bean;

public class WinterCorrectBean {
    private int unlockNum;

    public int getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(int unlockNum) {
        this.unlockNum = unlockNum;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Here the finished flag is a String, unlike the boolean of the same name in StudentWork's
     * records, so compare it with equals.
     */
    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    private String subType;
    private String isFinished;
}
