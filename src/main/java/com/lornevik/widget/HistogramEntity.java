package com.lornevik.widget;

/**
 * One bar of Histogram2View: its value and the label under it.
 */
public class HistogramEntity {
    private double value;
    private String name;

    public HistogramEntity(double value, String name) {
        this.value = value;
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
