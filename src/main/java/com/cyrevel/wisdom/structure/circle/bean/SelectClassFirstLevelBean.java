/*
 * Serves as one first-level row of the class picker through IClassBase, carrying scope, name, id
 * and grade text.
 */
package com.cyrevel.wisdom.structure.circle.bean;

/**
 * A first-level entry of the class selection: all, the school, a grade or a class.
 */
public class SelectClassFirstLevelBean implements IClassBase {

    private String scope = "";
    private String name = "";
    private String id = "";
    private String gradeStr = "";

    public SelectClassFirstLevelBean() {
    }

    /**
     * Sets all four fields. The no-argument constructor keeps them as "".
     */
    public SelectClassFirstLevelBean(String scope, String name, String id, String gradeStr) {
        this.scope = scope;
        this.name = name;
        this.id = id;
        this.gradeStr = gradeStr;
    }

    /**
     * A group header.
     */
    public SelectClassFirstLevelBean(String name, String id) {
        // Sets only name and id, so scope and gradeStr keep their initial "" and a header can be
        // told apart by its empty scope.
        this.name = name;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getScope() {
        return scope;
    }

    @Override
    public String getGradeStr() {
        return gradeStr;
    }
}
