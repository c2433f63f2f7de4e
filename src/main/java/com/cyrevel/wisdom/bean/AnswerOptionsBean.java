/*
 * Plain holder for one answer option: its text, a numeric id and an int correctness flag,
 * defaulting to empty text, 0 and 0.
 */
package com.cyrevel.wisdom.bean;

public class AnswerOptionsBean {

    private String optionContent = "";
    private int optionId = 0;
    private int isCorrect = 0;

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public int getOptionId() {
        return optionId;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

}
