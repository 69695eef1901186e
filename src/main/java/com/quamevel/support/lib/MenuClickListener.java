package com.quamevel.support.lib;

/**
 * Tap on a button of a row's swipe menu: the button's name and the row's position.
 */
public interface MenuClickListener {
    void menuClick(String itemName, int position);
}
