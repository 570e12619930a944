/*
 * Name and level of an area entry, with a selection flag that can be changed.
 */
package cn.dorsavex.app.student.bean;

public class AreaTopBean {

    private String name;
    private String level;
    private boolean selected;

    /**
     * selected is not a parameter and starts out false.
     */
    public AreaTopBean(String name, String level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
