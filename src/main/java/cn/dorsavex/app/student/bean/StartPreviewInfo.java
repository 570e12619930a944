/*
 * Holds a single int remaining time, 0 until set; the code fixes no unit for it.
 */
package cn.dorsavex.app.student.bean;

public class StartPreviewInfo {
    private int remainTime;

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }
}
