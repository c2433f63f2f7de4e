package com.cyrevel.wisdom.structure.user.bean;

/**
 * The message the report page sends: its title, and whether it is the last page.
 */
public class ReportH5Bean {

    private String title = "";
    private boolean last;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
