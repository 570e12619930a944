/*
 * Holds a type tag plus subject, material, knowledge and menu ids, a menu code and an index, all
 * as read-only strings. Because index is a string, any numeric use needs parsing, which can fail
 * on text that is not a number.
 */
package cn.dorsavex.app.student.bean;

public class QrCodeBeen {

    private String type;
    private String subjectId;
    private String materialId;
    private String knowledgeId;
    private String menuId;
    private String menuCode;
    private String index;

    public String getType() {
        return type;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public String getIndex() {
        return index;
    }
}
