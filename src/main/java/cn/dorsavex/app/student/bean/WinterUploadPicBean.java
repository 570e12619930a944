/*
 * Wraps a list of AnswersFileIdsBean entries, each pairing a file id with its URL.
 */
package cn.dorsavex.app.student.bean;

import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;

import java.util.List;

public class WinterUploadPicBean {

    private List<AnswersFileIdsBean> answersFileIds;

    public List<AnswersFileIdsBean> getAnswersFileIds() {
        return answersFileIds;
    }
}
