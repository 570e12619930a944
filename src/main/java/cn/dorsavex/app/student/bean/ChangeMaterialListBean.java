/*
 * A named group of ChangeMaterialBean entries; content stays null if it is never filled.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class ChangeMaterialListBean {

    private String name;
    private List<ChangeMaterialBean> content;

    public String getName() {
        return name;
    }

    public List<ChangeMaterialBean> getContent() {
        return content;
    }
}
