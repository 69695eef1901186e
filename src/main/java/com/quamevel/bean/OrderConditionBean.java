package com.quamevel.bean;

/**
 * Whether an order may be executed early (advance).
 */
public class OrderConditionBean {
    private int advance;

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }
}
