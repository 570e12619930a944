/*
 * Serializable holder for a work or test record: a login id, a type string, the paper itself and
 * the user's result record for that paper. It has getters only, and each one returns its field as
 * stored.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.Serializable;

public class WorkTestBean implements Serializable {

    private String loginId;
    private String type;
    private PaperBean paper;
    private ResPaperUserBean resPaperUser;

    public String getLoginId() {
        return loginId;
    }

    public String getType() {
        return type;
    }

    public PaperBean getPaper() {
        return paper;
    }

    public ResPaperUserBean getResPaperUser() {
        return resPaperUser;
    }
}
