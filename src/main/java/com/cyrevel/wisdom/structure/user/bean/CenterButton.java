package com.cyrevel.wisdom.structure.user.bean;

/**
 * A button of the user centre, as the server lists them.
 */
public class CenterButton {

    private int id;
    private String name = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
