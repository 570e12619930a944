/*
 * Describes one material along with its press and subject ids and names. Only materialName has a
 * setter, so it is the one field callers can rewrite after loading.
 */
package cn.dorsavex.app.student.bean;

public class ChangeMaterialBean {

    private String materialId;
    private String materialName;
    /**
     * alias is kept apart from materialName; neither one falls back to the other here.
     */
    private String alias;
    private String pressId;
    private String subjectId;
    private String subjectName;

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getAlias() {
        return alias;
    }

    public String getPressId() {
        return pressId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
