package com.quamevel.bean;

import java.util.List;

/**
 * Base of the paged list beans: total_number is the server's total, and each subclass says which
 * of its lists the pages merge into.
 */
public abstract class ListBean<T, L> {
    private int total_number;

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public abstract int getSize();

    public abstract T getItem(int position);

    public abstract List<T> getItemList();

    public abstract void addNewData(L newb);

    public abstract void addOldData(L oldb);
}
