/*
 * A greenDAO entity that stores a user name and a head image as one local row, with a getter and
 * setter for each column.
 */
package cn.dorsavex.app.student.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 体验用户信息，本地库里只存一行。id 是本地库主键。
 */
@Entity
public class StudentExperienceInfo {

    /**
     * A nullable Long key: if left null, greenDAO assigns the next autoincrement value on insert;
     * if set, it identifies the row to update.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userName;
    private String headImg;

    public StudentExperienceInfo(Long id, String userName, String headImg) {
        this.id = id;
        this.userName = userName;
        this.headImg = headImg;
    }

    public StudentExperienceInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
