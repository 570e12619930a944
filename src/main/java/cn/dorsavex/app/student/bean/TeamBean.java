/*
 * A team with a name, a studentNum count and a member list whose entries give only a name and an
 * avatar. studentNum is stored separately, so nothing here ties it to the list's size.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class TeamBean {

    private String name;
    private int studentNum;
    private List<UserListBean> userList;

    public String getName() {
        return name;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean {

        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
