/*
 * Holds a user's membership state: a gift message, a VIP type, login permission, an expiry flag
 * and an end date. Values are only stored and returned.
 */
package cn.dorsavex.app.student.bean;

public class MemberBean {

    /**
     * vipPresent : 恭喜您开通一个月会员，赠送您金牌VIP30天。
     * vipType : 3
     * canLogin : 1
     * vipIsExpired : 0
     */

    private String vipPresent;
    private String vipType;
    private int canLogin;
    private int vipIsExpired;
    /**
     * vipEndDate is an int and is not in the sample, so when absent it reads as 0; canLogin and
     * vipIsExpired are also ints, while vipType stays text.
     */
    private int vipEndDate;

    public int getCanLogin() {
        return canLogin;
    }

    public void setCanLogin(int canLogin) {
        this.canLogin = canLogin;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public int getVipIsExpired() {
        return vipIsExpired;
    }

    public void setVipIsExpired(int vipIsExpired) {
        this.vipIsExpired = vipIsExpired;
    }

    public int getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(int vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public String getVipPresent() {
        return vipPresent;
    }

    public void setVipPresent(String vipPresent) {
        this.vipPresent = vipPresent;
    }
}
