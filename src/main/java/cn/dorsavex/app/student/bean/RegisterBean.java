/*
 * Gathers sign-up values: mobile, password, an SMS captcha, name, school id, join year and
 * channel. Every field has a setter, but only mobile and password can be read back through
 * getters.
 */
package cn.dorsavex.app.student.bean;

public class RegisterBean {

    private String mobile;
    private String password;
    private String smsCaptcha;
    private String name;
    private String schoolId;
    /**
     * Kept as a string, so no year range or format is checked here.
     */
    private String joinYear;
    private String channel;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCaptcha(String smsCaptcha) {
        this.smsCaptcha = smsCaptcha;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setJoinYear(String joinYear) {
        this.joinYear = joinYear;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
