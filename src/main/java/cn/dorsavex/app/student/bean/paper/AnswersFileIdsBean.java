/*
 * A serializable pair of a file id and a URL, both read-only strings.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.Serializable;

public class AnswersFileIdsBean implements Serializable {

    private String fileId;
    private String url;

    public String getFileId() {
        return fileId;
    }

    public String getUrl() {
        return url;
    }
}
