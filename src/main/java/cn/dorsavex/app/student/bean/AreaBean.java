/*
 * A node in an area tree, holding an id, a name, a selection flag and child areas of the same
 * type.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class AreaBean {

    private String id;
    private String name;
    private boolean selected;
    /**
     * A recursive list; it is null for leaves and for objects built with the three-argument
     * constructor.
     */
    private List<AreaBean> child;

    public AreaBean() {
    }

    public AreaBean(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The selection flag is the only field that can change after construction.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<AreaBean> getChild() {
        return child;
    }
}
