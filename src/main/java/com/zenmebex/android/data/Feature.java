package com.zenmebex.android.data;

/**
 * A row of a gathering's features table: one screen of the gathering, such as a page.
 */
public class Feature {
    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
