package com.lornevik.xmlParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One parsed XML element: its name, attributes in document order, its own text (the text
 * directly inside it, trimmed) and its child elements.
 */
public class XmlNodeBean {
    private String nodeName;
    private String text = "";
    private List<XmlAttrBean> attrBeans = new ArrayList<>();
    private List<XmlNodeBean> childNodes = new ArrayList<>();

    public XmlNodeBean(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<XmlAttrBean> getAttrBeans() {
        return attrBeans;
    }

    /**
     * The value of the named attribute, or null.
     */
    public String getAttrValue(String attrName) {
        for (XmlAttrBean attrBean : attrBeans) {
            if (attrBean.getAttrName().equals(attrName)) {
                return attrBean.getAttrValue();
            }
        }
        return null;
    }

    public List<XmlNodeBean> getChildNodes() {
        return childNodes;
    }
}
