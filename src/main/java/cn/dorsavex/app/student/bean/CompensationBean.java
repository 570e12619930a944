/*
 * Serializable paper record with an id, a name, a status, owner and buyer user ids, and its
 * question groups. The id, the user ids and the group list have setters, so callers can fill or
 * replace them after loading; paperName and status are read-only.
 */
package cn.dorsavex.app.student.bean;

import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;

import java.io.Serializable;
import java.util.List;

public class CompensationBean implements Serializable {

    private String id;
    private String paperName;
    private String status;
    private String userId;
    private String buyUserId;
    /**
     * Serializing this bean also serializes this list and every QuestionGroupBean it holds.
     */
    private List<QuestionGroupBean> groupList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBuyUserId() {
        return buyUserId;
    }

    public void setBuyUserId(String buyUserId) {
        this.buyUserId = buyUserId;
    }

    public List<QuestionGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<QuestionGroupBean> groupList) {
        this.groupList = groupList;
    }
}
