/*
 * Holds one name and value pair, set once in the constructor and only read afterwards.
 */
package com.lornevik.xmlParser;

/**
 * One attribute of a parsed XML element.
 */
public class XmlAttrBean {
    private String attrName;
    private String attrValue;

    public XmlAttrBean(String attrName, String attrValue) {
        this.attrName = attrName;
        this.attrValue = attrValue;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }
}
