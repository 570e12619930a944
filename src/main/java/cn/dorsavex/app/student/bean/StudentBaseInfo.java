/*
 * A greenDAO entity that holds one student's profile as a local table row: identity, contact,
 * school, join year and membership end date. Every column is a String except the Long key. Each
 * field has both a getter and a setter, so the whole record can be overwritten in place before it
 * is saved again.
 */
package cn.dorsavex.app.student.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 学生基本信息（appapi/student/classinfo/getUserStudentInfoById 的返回），本地库里只存一行。
 * id 是本地库主键，服务端不返回。
 */
@Entity
public class StudentBaseInfo {

    /**
     * A Long rather than a long so it can be null; on insert, greenDAO treats a null key as a
     * request to assign the next autoincrement value.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uuid;
    private String loginId;
    private String name;
    private String mobile;
    private String avatar;
    private String sex;
    private String schoolName;
    private String joinYear;
    /**
     * Kept as a string; nothing here parses it or compares it as a date.
     */
    private String vipEndDate;

    /**
     * Sets every column at once, in field declaration order; passing null for id leaves the key to
     * be assigned on insert.
     */
    public StudentBaseInfo(Long id, String uuid, String loginId, String name, String mobile, String avatar,
            String sex, String schoolName, String joinYear, String vipEndDate) {
        this.id = id;
        this.uuid = uuid;
        this.loginId = loginId;
        this.name = name;
        this.mobile = mobile;
        this.avatar = avatar;
        this.sex = sex;
        this.schoolName = schoolName;
        this.joinYear = joinYear;
        this.vipEndDate = vipEndDate;
    }

    /**
     * Leaves every field null, the key included, until it is set.
     */
    public StudentBaseInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getLoginId() {
        return this.loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getJoinYear() {
        return this.joinYear;
    }

    public void setJoinYear(String joinYear) {
        this.joinYear = joinYear;
    }

    public String getVipEndDate() {
        return this.vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }
}
