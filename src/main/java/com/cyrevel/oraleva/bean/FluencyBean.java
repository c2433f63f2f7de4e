/*
 * Holds the overall, pause and speed ints that EvaResultBean.ResultBean keeps as its fluency
 * field; each stays 0 if absent, and the class is Serializable so the result tree can be written
 * out.
 */
package com.cyrevel.oraleva.bean;

import java.io.Serializable;

public class FluencyBean implements Serializable{
    private static final long serialVersionUID = 20190426190112001L;

    private int overall;
    private int pause;
    private int speed;

    public int getOverall() {
        return overall;
    }

    public int getPause() {
        return pause;
    }

    public int getSpeed() {
        return speed;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public void setPause(int pause) {
        this.pause = pause;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
