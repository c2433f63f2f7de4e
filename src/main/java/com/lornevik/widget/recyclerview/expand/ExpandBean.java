package com.lornevik.widget.recyclerview.expand;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of an expandable list: its object, its level (0 at the top) and its child rows, which
 * show while the row is expanded.
 */
public class ExpandBean {
    private final int level;
    private final Object object;
    private final List<ExpandBean> children = new ArrayList<>();
    private boolean expand;

    public ExpandBean(Object object) {
        this(0, object);
    }

    public ExpandBean(int level, Object object) {
        this.level = level;
        this.object = object;
    }

    public void addChild(ExpandBean child) {
        children.add(child);
    }

    public List<ExpandBean> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return !children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getLevel() {
        return level;
    }

    public Object getObject() {
        return object;
    }
}
