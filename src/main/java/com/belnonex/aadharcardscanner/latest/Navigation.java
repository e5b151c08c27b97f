/*
 * Holds a title and a drawable resource id, both passed to the constructor and read back through
 * the two getters.
 */
package com.belnonex.aadharcardscanner.latest;

/**
 * One drawer row: its title and its icon's drawable resource.
 */
public class Navigation {
    String title;
    int icon;

    public Navigation(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
