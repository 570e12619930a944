/*
 * A flat, serializable menu row that records its id, parent id, depth level and whether it has
 * children. A tree is rebuilt by matching parentId to id rather than through nested lists. After
 * construction, only expanded can change through a setter.
 */
package cn.dorsavex.app.student.bean;

import java.io.Serializable;

public class MenuTree implements Serializable {

    private String id;
    private String text;
    private String parentId;
    private boolean hasChild;
    private int level;
    private boolean expanded;
    private boolean selected;
    /**
     * These public fields are set by neither constructor, so callers assign them directly.
     */
    public String chapterName;
    public String resId;
    public String subjectId;

    /**
     * Leaves every field at its default: null strings, false flags and level 0.
     */
    public MenuTree() {
    }

    public MenuTree(String id, String text, String parentId, boolean hasChild, int level, boolean expanded, boolean selected) {
        this.id = id;
        this.text = text;
        this.parentId = parentId;
        this.hasChild = hasChild;
        this.level = level;
        this.expanded = expanded;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }
}
