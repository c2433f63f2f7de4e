/*
 * Pairs a code with a name; both default to empty strings.
 */
package com.cyrevel.wisdom.bean;

/**
 * A code and its name; the list shows the name, through toString.
 */
public class CodeNameBean {

    private String code = "";
    private String name = "";

    public CodeNameBean() {
    }

    public CodeNameBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns name as is, so a null name set through a setter yields null here, and the code never
     * appears in the text.
     */
    @Override
    public String toString() {
        return name;
    }
}
