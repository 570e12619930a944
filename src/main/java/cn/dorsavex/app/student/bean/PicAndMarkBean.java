/*
 * Wraps a list of user mark files, each reduced to a single URL string; neither level provides
 * setters.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class PicAndMarkBean {

    private List<UserMarkFileListBean> userMarkFileList;

    public List<UserMarkFileListBean> getUserMarkFileList() {
        return userMarkFileList;
    }

    public static class UserMarkFileListBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
