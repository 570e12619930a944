/*
 * A node of a recursive knowledge tree, holding its id, name, alias, level data and a list of
 * child nodes of the same type. Nodes link downward through childrens but upward only by the
 * parentId string, so a parent is an id to look up, not an object reference.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class KnowledgeTree {

    private String knowledgeId;
    private String name;
    private String alias;
    private String parentId;
    private String level;
    private String levelName;
    /**
     * Stays null until setChildrens is called or a value is set, so code that walks the tree must
     * treat null as a leaf.
     */
    private List<KnowledgeTree> childrens;

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public String getParentId() {
        return parentId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public List<KnowledgeTree> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<KnowledgeTree> childrens) {
        this.childrens = childrens;
    }
}
