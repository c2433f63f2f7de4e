/*
 * Holds the two end points of a drawn line and a flag that marks it correct. The constructor
 * leaves isCorrect false until setCorrect is called.
 */
package com.cyrevel.wisdom.structure.practice.bean;

/**
 * A line between two options of a match topic.
 */
public class LinkViewBean {

    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public boolean isCorrect;

    public LinkViewBean(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }
}
