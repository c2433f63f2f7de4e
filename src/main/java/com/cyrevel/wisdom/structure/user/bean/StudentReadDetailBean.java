/*
 * Carries one student's reading statistics for a single book. It holds book id, name and icon,
 * work count and score, correct rate, and parent, own and total reading counts. All fields are
 * plain values set and read through matching accessors.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.io.Serializable;

public class StudentReadDetailBean implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible across builds that change the class.
     */
    private static final long serialVersionUID = 201706231056L;
    private String bookIcon = "";
    private String bookName = "";
    private int workCount;
    private int workScore;
    private int parentReading;
    private int ownReading;
    /**
     * Stored on its own, not computed from parentReading plus ownReading; the setters do not keep
     * the three in step.
     */
    private int totalReading;
    private long bookId;
    /**
     * No range is enforced, so whatever scale the caller passes, fraction or percent, is kept as
     * is.
     */
    private float correctRate;

    public void setCorrectRate(float correctRate) {
        this.correctRate = correctRate;
    }

    public float getCorrectRate() {
        return correctRate;
    }

    public int getParentReading() {
        return parentReading;
    }

    public void setParentReading(int parentReading) {
        this.parentReading = parentReading;
    }

    public int getOwnReading() {
        return ownReading;
    }

    public void setOwnReading(int ownReading) {
        this.ownReading = ownReading;
    }

    public int getTotalReading() {
        return totalReading;
    }

    public void setTotalReading(int totalReading) {
        this.totalReading = totalReading;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getWorkCount() {
        return workCount;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public int getWorkScore() {
        return workScore;
    }

    public void setWorkScore(int workScore) {
        this.workScore = workScore;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }
}
